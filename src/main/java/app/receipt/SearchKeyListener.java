/*
 * Reloads the owner's receipt table on every key release in the search field, so the filter
 * follows the text as it is typed.
 */
package app.receipt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Startet Suche wenn Sucheintrag geändert wurde.
 *
 */
final class SearchKeyListener extends KeyAdapter {

    private ReceiptsFrame owner;

    SearchKeyListener(final ReceiptsFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void keyReleased(final KeyEvent ev) {
        owner.refreshContent();
    }
}
