/*
 * Action listener that forwards each action event to the panel's inputActionPerformed, the same
 * handler ValueFieldActionListener calls.
 */
package app.contacts.ui;

final class RemarkFieldActionListener implements java.awt.event.ActionListener {

    private CustomerDataPanel parent;

    RemarkFieldActionListener(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        this.parent.inputActionPerformed(evt);
    }

}
