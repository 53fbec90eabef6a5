/*
 * Every selection event is forwarded, including those where getValueIsAdjusting is true, so the
 * handler can run several times during one drag selection.
 */
package app.mail.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes the event on to RecipientPanel.recipientListsViewValueChanged.
 */
final class RecipientListSelectionListener implements ListSelectionListener {

    private final RecipientPanel host;

    RecipientListSelectionListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        host.recipientListsViewValueChanged(e);
    }
}
