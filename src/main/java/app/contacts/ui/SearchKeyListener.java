/*
 * Reruns the owning CitySearchPanel's search on every key release, so the list follows each typed
 * or deleted character.
 */
package app.contacts.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter {

    private CitySearchPanel owner;

    SearchKeyListener(CitySearchPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        owner.updateSearchResults();
    }

}
