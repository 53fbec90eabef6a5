/*
 * Collapsible form for one contact person. The constructor builds a header button and a hidden
 * detail form, copies the person's fields into the inputs and labels the header. The header
 * toggles the form through expand and collapse. save writes the inputs back into the Person object
 * passed in, not a copy, links it to the contact's id, stores it and relabels the header.
 */
package app.contacts.ui;

import Layouts.FormularLayout;

import app.contact.Contact;
import app.contact.Person;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Entry of one contact person in the contact persons tab: a header line with the person's name
 * that opens and closes the input fields below it. "Übernehmen" writes the fields to the person.
 */
final class AuthService extends JPanel {

    private final Person person;
    private final Contact contact;

    private final JButton headerButton = new JButton();
    private final JPanel detailPanel = new JPanel();
    /**
     * The selected index is the stored salutation number, so this array's order must match: 0
     * none, 1 Herr, 2 Frau, 3 Familie.
     */
    private final JComboBox salutationBox = new JComboBox(new String[] {"", "Herr", "Frau", "Familie"});
    private final JTextField titleField = new JTextField();
    private final JTextField firstNameField = new JTextField();
    private final JTextField lastNameField = new JTextField();
    private final JTextField departmentField = new JTextField();
    private final JTextField positionField = new JTextField();

    AuthService(Person person, Contact contact) {
        this.person = person;
        this.contact = contact;
        setLayout(new BorderLayout());

        headerButton.setHorizontalAlignment(JButton.LEFT);
        headerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (detailPanel.isVisible()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        add(headerButton, BorderLayout.NORTH);

        detailPanel.setLayout(new FormularLayout());
        detailPanel.add(new JLabel("Anrede"));
        detailPanel.add(salutationBox);
        detailPanel.add(new JLabel("Titel"));
        detailPanel.add(titleField);
        detailPanel.add(new JLabel("Vorname"));
        detailPanel.add(firstNameField);
        detailPanel.add(new JLabel("Name"));
        detailPanel.add(lastNameField);
        detailPanel.add(new JLabel("Abteilung"));
        detailPanel.add(departmentField);
        detailPanel.add(new JLabel("Position"));
        detailPanel.add(positionField);
        JButton saveButton = new JButton("Übernehmen");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        detailPanel.add(new JLabel());
        detailPanel.add(saveButton);
        add(detailPanel, BorderLayout.CENTER);

        // Values outside 0..3 fall back to the empty entry, because setSelectedIndex throws for an
        // index beyond the list; a salutation of 7 shows blank and is saved as 0.
        salutationBox.setSelectedIndex(person.salutation >= 0 && person.salutation <= 3 ? person.salutation : 0);
        titleField.setText(person.title);
        firstNameField.setText(person.firstName);
        lastNameField.setText(person.lastName);
        departmentField.setText(person.department);
        positionField.setText(person.position);
        updateHeader();
        // The form starts collapsed, so only the header line shows until it is clicked.
        detailPanel.setVisible(false);
    }

    final void expand() {
        detailPanel.setVisible(true);
        // revalidate makes the enclosing layout recompute sizes, so the panel grows or shrinks
        // with the form.
        revalidate();
    }

    final void collapse() {
        detailPanel.setVisible(false);
        revalidate();
    }

    /** Writes the fields to the person and stores it under the contact */
    final void save() {
        person.salutation = salutationBox.getSelectedIndex();
        person.title = titleField.getText();
        person.firstName = firstNameField.getText();
        person.lastName = lastNameField.getText();
        person.department = departmentField.getText();
        person.position = positionField.getText();
        // Setting contactId before storing ties the person to the contact given to the
        // constructor, whatever id it carried before.
        person.contactId = contact.itemId;
        person.save();
        updateHeader();
    }

    private void updateHeader() {
        String name = person.getFormalName();
        // A person with no name parts yields an empty formal name, so the header shows a
        // placeholder instead of an empty button.
        headerButton.setText(name.isEmpty() ? "(neue Kontaktperson)" : name);
    }
}
