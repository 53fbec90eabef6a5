/*
 * Mouse adapter for an AddressChooserDialog: every click, single or double, is passed on, while
 * other mouse events do nothing through MouseAdapter's defaults.
 */
package app.contacts.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to AddressChooserDialog.addressListMouseClicked.
 */
final class AddressMouseListener extends MouseAdapter {

    private final AddressChooserDialog host;

    AddressMouseListener(AddressChooserDialog host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.addressListMouseClicked(e);
    }
}
