/*
 * Ignores the event and calls searchObjects on each key release, so the object search reruns after
 * every keystroke; presses and typed events do nothing.
 */
package app.jobs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to ObjectManagementPanel.searchObjects.
 */
final class ObjectTenantKeyListener extends KeyAdapter {

    private final ObjectManagementPanel host;

    ObjectTenantKeyListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchObjects();
    }
}
