/*
 * Passes each action event to a new PhoneRadioListener for the same CustomerDataPanel, so this
 * listener reacts exactly as that one does.
 */
package app.contacts.ui;

final class MobileRadioListener implements java.awt.event.ActionListener {

    /**
     * The parent panel.
     */
    private CustomerDataPanel parent;

    MobileRadioListener(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        new PhoneRadioListener(this.parent).actionPerformed(evt);
    }

}
