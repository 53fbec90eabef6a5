/*
 * One row of an import screen: a text fragment, a combo choosing which contact field it belongs
 * to, and a split button. On construction it fills the combo and pre-selects a field from simple
 * rules on the text. The split button, or Enter in the text field, passes this row to
 * CatalogListener.splitClicked. splitAtCaret cuts the text at the caret, keeps and reclassifies
 * the left part, and returns the right part to its caller. getSelectedContact and
 * getSelectedCategory read the chosen field back out.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import Control.data.ContactImporter;
import Tools.util.NumberFormats;
import app.model.ComboItem;

public final class TestObject extends javax.swing.JPanel {

    private JTextField textField;

    private JSeparator separator;
    /**
     * Assigned last in the constructor, after the text has been classified.
     */
    CatalogListener listener;
    JButton splitButton;
    private JComboBox typeCombo;

    private class SplitClickListener implements ActionListener {

        private final TestObject host;

        SplitClickListener(TestObject tr) {
            this.host = tr;
        }

        public void actionPerformed(ActionEvent e) {
            host.listener.splitClicked(host);
        }
    }

    // Enter in the text field triggers the split button
    private class SplitEnterListener implements ActionListener {

        private final TestObject host;

        SplitEnterListener(TestObject tr) {
            this.host = tr;
        }

        public void actionPerformed(ActionEvent e) {
            // Enter clicks the button by code, so Enter and a mouse click follow the same path to
            // the listener.
            host.splitButton.doClick();
        }
    }

    /**
     * Writes the current text into the selected combo item's label and returns that same item, so
     * the model entry itself changes; null when the selection is not a ComboItem.
     */
    public final ComboItem getSelectedContact() {
        Object x = typeCombo.getSelectedItem();

        if (x instanceof ComboItem) {
            ComboItem item = (ComboItem) x;
            item.label = textField.getText();
            return item;
        }

        return null;
    }

    public TestObject(String text, CatalogListener listener) {

        textField = new JTextField();
        typeCombo = new JComboBox<>();
        separator = new JSeparator();
        splitButton = new JButton();
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.textField.addActionListener(new SplitEnterListener(this));

        // Shows up to 15 field types before the drop-down list scrolls.
        this.typeCombo.setMaximumRowCount(15);

        splitButton.setText("Trennen");
        splitButton.setToolTipText("Trennt den Text  am Cursor in zwei Felder auf (Enter)");
        splitButton.setFocusable(false);
        splitButton.addActionListener(new SplitClickListener(this));
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(
                        separator,
                        GroupLayout.Alignment.LEADING,
                        GroupLayout.DEFAULT_SIZE,
                        502, Short.MAX_VALUE)
                .addGroup(
                        GroupLayout.Alignment.LEADING,
                        layout.createSequentialGroup()
                        .addComponent(
                                textField,
                                GroupLayout.DEFAULT_SIZE,
                                259,
                                Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(splitButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING
                ).addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(
                        textField,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                .addComponent(splitButton)
                .addComponent(
                        typeCombo,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(
                        separator,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)));

        // The model has to be filled before classifyText, because setCategory selects an entry
        // within it.
        this.typeCombo.setModel(ContactImporter.createFieldModel());
        classifyText(text);
        this.listener = listener;

    }

    private void classifyText(String text0) {
        this.textField.setText(text0);

        String text = textField.getText();

        int z = NumberFormats.toInt(text);

        if (z > 0) {
            // A number of 4 or 5 characters and a longer number go to different categories;
            // shorter ones keep the current selection.
            if (text.length() >= 4 && text.length() <= 5) {
                setCategory(13);
            } else if (text.length() > 5) {
                setCategory(20);
            }

            return;
        }

        if (text.equals("D") || text.equals("Deutschland")) {
            setCategory(16);
            return;
        }

        if (text.equals("Dr.") || text.equals("Prof.")) {
            setCategory(4);
            return;
        }

        if (text.equals("Herr") || text.equals("Frau")) {
            setCategory(3);
            return;
        }

        if (text.contains("traße") || text.contains("trasse") || text.contains("str.")) {
            setCategory(11);
            return;
        }

        if (text.contains("@")) {
            setCategory(23);
        }
    }

    /**
     * Splits at the caret. Example: "Herr Müller" with the caret at 4 leaves "Herr" in the field,
     * reclassified as 3, and returns "Müller". If either side is blank, for instance with the
     * caret at 0 or at the end, it returns null and the field stays unchanged.
     */
    public final String splitAtCaret() {
        int ix = textField.getCaretPosition();

        String text = textField.getText();

        String p0 = text.substring(0, ix);

        String p1 = text.substring(ix);

        if (p0.trim().isEmpty() || p1.trim().isEmpty()) {
            return null;
        }

        // The left part is trimmed and classified again, because its content may now call for a
        // different field.
        classifyText(p0.trim());

        return p1.trim();
    }

    public final void setCategory(int id) {
        // The selection is chosen through the item ids in the combo model.
        ComboItem.selectById(id, typeCombo);
    }

    /**
     * Returns the itemId of the selected entry, or 0 when the selection is not a ComboItem.
     */
    public final int getSelectedCategory() {
        Object x = typeCombo.getSelectedItem();

        if (x instanceof ComboItem) {
            ComboItem item = (ComboItem) x;
            return item.itemId;
        }
        return 0;
    }

}
