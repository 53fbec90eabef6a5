package app.contacts.ui;

import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JWindow;

/**
 * Borderless window that shows the details of the contact under the mouse in the contact list.
 */
final class PopupInfoWindow extends JWindow {

    private final ContactCardPanel detailPanel = new ContactCardPanel();

    PopupInfoWindow() {
        // Owned by the main frame, so the window follows that frame when it is minimized or
        // restored.
        super(MainFrame.getInstance());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(detailPanel, BorderLayout.CENTER);
        setSize(new Dimension(380, 420));
        // Never takes keyboard focus, so showing it leaves focus with the contact list.
        setFocusableWindowState(false);
    }

    /**
     * Shows the contact's details; the same contact is not rebuilt again while the mouse stays on
     * its row.
     */
    final void showContact(int contactId) {
        // Rebuilds when hidden or when a different id comes in, so a hidden window always reloads.
        if (!isVisible() || detailPanel.getContactId() != contactId) {
            detailPanel.showContact(contactId);
        }
        setVisible(true);
    }
}
