package app.article;

import java.awt.event.KeyEvent;

/**
 * Passes the key event of searchField to ArticleCategoryFrame.searchFieldKeyReleased.
 */
final class SearchFieldKeyListener extends java.awt.event.KeyAdapter {

    private final ArticleCategoryFrame owner;

    SearchFieldKeyListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        // Runs on every key release, arrows and modifiers included, not only when the text
        // changes.
        owner.searchFieldKeyReleased(evt);
    }
}
