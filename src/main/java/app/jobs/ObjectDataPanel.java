/*
 * Shows and edits a Property's number, title, street, zip, city and remarks as a grid of label and
 * field rows. buildView lays out the six rows, loadData copies the Property from getData into the
 * text components, and clear copies the edited text back into that same Property. Both loadData
 * and clear cast getData to Property, so the page only works when the dialog's data is a Property.
 */
package app.jobs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import Tools.dialogs2.TabPanel;
import estate.maintenance.Property;

/* Seite "Allgemeine Daten" im Objekt-Dialog: Nummer, Bezeichnung, Adresse und Bemerkungen des Objekts. */
public class ObjectDataPanel extends TabPanel {

    private final JTextField numberField = new JTextField(10);
    private final JTextField titleField = new JTextField(30);
    private final JTextField streetField = new JTextField(30);
    private final JTextField zipField = new JTextField(6);
    private final JTextField cityField = new JTextField(24);
    private final JTextArea remarksArea = new JTextArea(6, 30);

    @Override
    protected final String getTitle() {
        return "Allgemeine\nDaten";
    }

    @Override
    protected final void buildView() {
        // Emptying the panel first lets buildView run again without adding a second set of rows.
        removeAll();
        setLayout(new GridBagLayout());
        addRow(0, "Nr.", numberField);
        addRow(1, "Bezeichnung", titleField);
        addRow(2, "Straße", streetField);
        addRow(3, "PLZ", zipField);
        addRow(4, "Ort", cityField);
        // With word wrapping on, long remarks break at word boundaries inside the area's width, so
        // the scroll pane only has to scroll vertically.
        remarksArea.setLineWrap(true);
        remarksArea.setWrapStyleWord(true);
        addRow(5, "Bemerkungen", new JScrollPane(remarksArea));
    }

    private void addRow(int row, String label, JComponent field) {
        // The label is added first in the row and the field then goes to column 1; only the field
        // gets weightx 1, so extra width goes to the fields, not the labels.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 8, 4, 8);
        c.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Only row 5, the remarks, also takes extra height and fills both ways, so a taller dialog
        // grows the remarks area while the one-line fields keep their height.
        if (row == 5) {
            c.weighty = 1;
            c.fill = GridBagConstraints.BOTH;
        }
        add(field, c);
    }

    /** Fills the fields from the Property */
    @Override
    protected final void loadData() {
        // A null value in any Property field just leaves that component empty, since setText
        // accepts null.
        Property property = (Property) getData();
        numberField.setText(property.number);
        titleField.setText(property.title);
        streetField.setText(property.street);
        zipField.setText(property.zip);
        cityField.setText(property.city);
        remarksArea.setText(property.remarks);
    }

    /** Writes the fields back into the Property before it is saved */
    @Override
    protected final void clear() {
        // getText returns a string, possibly empty, so after this a field that was null when
        // loaded holds an empty string instead.
        Property property = (Property) getData();
        property.number = numberField.getText();
        property.title = titleField.getText();
        property.street = streetField.getText();
        property.zip = zipField.getText();
        property.city = cityField.getText();
        property.remarks = remarksArea.getText();
    }
}
