package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newSubCategoryItem to ArticleCategoryFrame.newSubCategoryItemActionPerformed.
 */
final class NewSubCategoryItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    NewSubCategoryItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Holds only its frame; the frame's handler receives the unchanged event, including its
        // source.
        owner.newSubCategoryItemActionPerformed(evt);
    }
}
