package app.contacts.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse moves over the contact table show the hover info.
 */
final class IssueDialog extends MouseMotionAdapter {

    private final ContactsFrame host;

    IssueDialog(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        host.contactTableMouseMoved(e);
    }
}
