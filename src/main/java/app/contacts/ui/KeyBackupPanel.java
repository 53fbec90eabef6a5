package app.contacts.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Passes the event on to ContactDetailPanel2.htmlPaneHyperlinkUpdate.
 */
final class KeyBackupPanel implements HyperlinkListener {

    private final ContactDetailPanel2 host;

    KeyBackupPanel(ContactDetailPanel2 host) {
        this.host = host;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        host.htmlPaneHyperlinkUpdate(e);
    }
}
