package app.contacts.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the contact selected in the contact list in the detail box beside it.
 */
final class ColumnChangeListener implements ListSelectionListener {

    private final ContactsFrame host;

    ColumnChangeListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events while a selection is still changing, so each contact loads
        // once per change.
        if (!e.getValueIsAdjusting()) {
            host.detailPanel.showContact(host.contactList.getSelectedId());
        }
    }
}
