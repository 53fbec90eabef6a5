/*
 * Bridges the dialog's confirm action to its handler. The dialog is fixed at construction, and
 * each event is passed on unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to AddressChooserDialog.okButtonActionPerformed.
 */
final class OkButtonListener implements ActionListener {

    private final AddressChooserDialog host;

    OkButtonListener(AddressChooserDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.okButtonActionPerformed(e);
    }
}
