package app.mail.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the mail selected in a MailListPanel once the selection has settled.
 */
final class MailSelectionListener implements ListSelectionListener {

    private final MailListPanel host;

    MailSelectionListener(MailListPanel host) {
        this.host = host;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events sent while a selection is being changed, so mailSelected
        // runs once per settled selection.
        if (!e.getValueIsAdjusting()) {
            host.mailSelected();
        }
    }
}
