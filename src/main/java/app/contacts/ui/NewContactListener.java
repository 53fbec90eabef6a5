/*
 * Sends each action event to ContactPersonPanel.handleAddAction together with the panel given at
 * construction; that panel's add button uses it.
 */
package app.contacts.ui;

final class NewContactListener implements java.awt.event.ActionListener {

    private ContactPersonPanel parent;

    NewContactListener(final ContactPersonPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e) {
        ContactPersonPanel.handleAddAction(this.parent, e);
    }
}
