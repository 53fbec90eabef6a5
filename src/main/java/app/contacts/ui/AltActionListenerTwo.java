package app.contacts.ui;

/**
 * Also routes action events to the alternative handler, just as the other alternative listener
 * does.
 */
final class AltActionListenerTwo implements java.awt.event.ActionListener {

    private CustomerDataPanel parent;

    AltActionListenerTwo(final CustomerDataPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent evt) {
        this.parent.inputActionPerformed(evt);
    }

}
