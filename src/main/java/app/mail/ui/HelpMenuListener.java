/*
 * Only selecting the menu reaches MailClient. Deselecting or cancelling it does nothing, because
 * both of those methods are empty. The host is fixed at construction.
 */
package app.mail.ui;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Passes the menuSelected event on to MailClient.helpMenuMenuSelected.
 */
final class HelpMenuListener implements MenuListener {

    private final MailClient host;

    HelpMenuListener(MailClient host) {
        this.host = host;
    }

    @Override
    public void menuSelected(MenuEvent e) {
        host.helpMenuMenuSelected(e);
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }
}
