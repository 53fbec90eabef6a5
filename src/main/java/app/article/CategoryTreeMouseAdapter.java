/*
 * Forwards only mouse clicks on the category tree; presses, releases and motion keep
 * MouseAdapter's empty defaults, and selection changes go through CategoryTreeSelectionListener.
 */
package app.article;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of categoryTree to ArticleCategoryFrame.categoryTreeMouseClicked.
 */
final class CategoryTreeMouseAdapter extends java.awt.event.MouseAdapter {

    private final ArticleCategoryFrame owner;

    CategoryTreeMouseAdapter(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.categoryTreeMouseClicked(evt);
    }
}
