/*
 * Funnels clicks, presses and releases alike into the single forwardMouseEvent of the panel fixed
 * at construction. Entry and exit keep MouseAdapter's empty defaults, so they never reach the
 * panel.
 */
package app.contacts.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the text pane's mouse events on to the panel.
 */
final class EditorMouseListener extends MouseAdapter {

    private final ContactCardPanel host;

    EditorMouseListener(ContactCardPanel host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.forwardMouseEvent(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        host.forwardMouseEvent(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        host.forwardMouseEvent(e);
    }
}
