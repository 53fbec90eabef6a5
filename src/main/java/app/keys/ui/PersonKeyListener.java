/*
 * Sends each key release in the search field to PersonenPanel.searchFieldKeyReleased, which
 * decides whether a search runs.
 */
package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PersonKeyListener extends KeyAdapter {
    private PersonenPanel owner;
    PersonKeyListener(PersonenPanel p) {
        this.owner = p;
    }
    @Override
    public final void keyReleased (KeyEvent evt) {
        this.owner.searchFieldKeyReleased(evt);
    }
}
