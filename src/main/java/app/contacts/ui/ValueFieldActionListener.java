/*
 * Action listener that forwards each action event to the panel's inputActionPerformed, the handler
 * RemarkFieldActionListener also calls.
 */
package app.contacts.ui;

final class ValueFieldActionListener implements java.awt.event.ActionListener {

    private CustomerDataPanel parent;

    ValueFieldActionListener(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        this.parent.inputActionPerformed(evt);
    }

}
