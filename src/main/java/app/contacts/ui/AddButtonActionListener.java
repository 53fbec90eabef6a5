/*
 * Routes each action of a button to the CustomerDataPanel given at construction, so the panel
 * itself needs no listener interface.
 */
package app.contacts.ui;

final class AddButtonActionListener implements java.awt.event.ActionListener {

    private CustomerDataPanel parent;

    AddButtonActionListener(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        this.parent.addButtonActionPerformed(evt);
    }

}
