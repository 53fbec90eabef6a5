package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A changed filter selection reruns the contact search.
 */
final class BalanceWindow implements ActionListener {

    private final ContactsFrame host;

    BalanceWindow(ContactsFrame host) {
        this.host = host;
    }

    /**
     * Every action event reruns the search, whatever the selection changed to.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        host.refreshSearch();
    }
}
