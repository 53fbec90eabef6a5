package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.issueKey; the listener holds no state beyond
 * its owner.
 */
final class IssueKeyActionHandler implements ActionListener {

    private KeyManagerPanel owner;

    IssueKeyActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Static call with the owner as argument; the event is forwarded without inspection or
        // filtering.
        KeyManagerPanel.issueKey(owner, e);
    }
}
