/*
 * Hyperlink listener that hands every hyperlink event, whatever its type, unfiltered to the card
 * panel fixed at construction.
 */
package app.contacts.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Passes the event on to ContactCardPanel.htmlPaneHyperlinkUpdate.
 */
final class KeyBackupPanel implements HyperlinkListener {

    private final ContactCardPanel host;

    KeyBackupPanel(ContactCardPanel host) {
        this.host = host;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        host.htmlPaneHyperlinkUpdate(e);
    }
}
