/*
 * Modal dialog offering to create a contact for a given name. The constructor builds the form,
 * shows it and returns only once the dialog is hidden by "Anlegen" with a non-blank name, by
 * "Abbrechen" or by closing. Only "Anlegen" runs save, which builds a company or person contact,
 * stores it and flags the contact list for refresh. Callers then read the id through the getters.
 */
package app.contacts.ui;

import app.contact.Company;
import app.contact.Contact;
import app.contact.Person;
import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asks whether a contact of the given name (e.g. found in imported data but not among the
 * contacts) is to be created, as a person ("Vorname Nachname") or a group contact (company,
 * association). The constructor blocks until the dialog is closed; with "Anlegen" the contact is
 * stored and its id is available.
 */
public final class ContactInsertDialog extends javax.swing.JDialog {

    private final JTextField nameField = new JTextField(30);
    private final JRadioButton personButton = new JRadioButton("Einzelperson", true);
    private final JRadioButton groupButton = new JRadioButton("Gruppen-Kontakt (Firma, Behörde, Verein usw.)");
    private int savedId;

    public ContactInsertDialog(String name) {
        super(MainFrame.getInstance(), "Kontakt anlegen", true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        nameField.setText(name);
        ButtonGroup typeGroup = new ButtonGroup();
        typeGroup.add(personButton);
        typeGroup.add(groupButton);

        JPanel form = new JPanel(new GridLayout(4, 1, 0, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Kontakt nicht gefunden. Neuen Kontakt anlegen?"));
        form.add(nameField);
        form.add(personButton);
        form.add(groupButton);

        JButton saveButton = new JButton("Anlegen");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A blank name keeps the dialog open without saving, so no nameless contact is
                // created here.
                if (!nameField.getText().trim().isEmpty()) {
                    save();
                    setVisible(false);
                }
            }
        });
        JButton cancelButton = new JButton("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
        // The dialog is modal, so setVisible(true) blocks until it is hidden or closed; the
        // getters are meaningful only after the constructor returns.
        setVisible(true);
    }

    private void save() {
        String name = nameField.getText().trim();
        Contact contact;
        // A group contact is built as Contact(1) holding a Company, a single person as Contact(2)
        // holding a Person.
        if (groupButton.isSelected()) {
            contact = new Contact(1);
            Company company = new Company();
            company.name = name;
            contact.setCompany(company);
        } else {
            contact = new Contact(2);
            Person person = new Person();
            // The last blank splits the name: "Anna Maria Muster" gives first name "Anna Maria"
            // and last name "Muster"; without a blank the whole name becomes the last name.
            int blank = name.lastIndexOf(' ');
            if (blank > 0) {
                person.firstName = name.substring(0, blank).trim();
                person.lastName = name.substring(blank + 1).trim();
            } else {
                person.lastName = name;
            }
            contact.person = person;
        }
        contact.save(false);
        // savedId stays 0 if save never runs; otherwise it takes whatever itemId the save left,
        // and isSaved treats only a positive id as stored.
        savedId = contact.itemId;
        // The static flag tells ContactsFrame that its contact list needs reloading.
        ContactsFrame.refreshPending = true;
    }

    /** Id of the contact stored by this dialog, 0 when none was stored */
    public final int getSavedId() {
        return savedId;
    }

    public final boolean isSaved() {
        return savedId > 0;
    }

    /**
     * Returns the same value as getSavedId.
     */
    public final int getResultId() {
        return savedId;
    }
}
