/*
 * Forwards each menu item activation to the frame's handler; the listener neither reads the event
 * nor checks which category is selected.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteCategoryItem to ArticleCategoryFrame.deleteCategoryItemActionPerformed.
 */
final class DeleteCategoryItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    DeleteCategoryItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.deleteCategoryItemActionPerformed(evt);
    }
}
