/*
 * Forwards every selection change on the tree, whether made by mouse, keyboard or code, to the
 * owner; clicks on the tree arrive separately through CategoryTreeMouseAdapter.
 */
package app.article;

import javax.swing.event.TreeSelectionEvent;

/**
 * Passes the treeselection event of categoryTree to ArticleCategoryFrame.categoryTreeValueChanged.
 */
final class CategoryTreeSelectionListener implements javax.swing.event.TreeSelectionListener {

    private final ArticleCategoryFrame owner;

    CategoryTreeSelectionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(TreeSelectionEvent evt) {
        owner.categoryTreeValueChanged(evt);
    }
}
