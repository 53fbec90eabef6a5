package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A changed filter selection reruns the contact search.
 */
final class OpenKeyListener implements ActionListener {

    private final ContactsFrame host;

    OpenKeyListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event itself is ignored; any action from the filter reruns the search.
        host.refreshSearch();
    }
}
