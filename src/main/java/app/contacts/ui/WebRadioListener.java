/*
 * Passes each action event to a new PhoneRadioListener for the same CustomerDataPanel, reacting
 * exactly as that listener does.
 */
package app.contacts.ui;

final class WebRadioListener implements java.awt.event.ActionListener {

    private CustomerDataPanel parent;

    WebRadioListener(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        new PhoneRadioListener(this.parent).actionPerformed(evt);
    }

}
