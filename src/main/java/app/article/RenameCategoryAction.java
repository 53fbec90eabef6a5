package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of renameCategoryItem to ArticleCategoryFrame.renameCategoryItemActionPerformed.
 */
final class RenameCategoryAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    RenameCategoryAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only relays; the frame's renameCategoryItemActionPerformed handles the rename and any
        // input for it.
        owner.renameCategoryItemActionPerformed(evt);
    }
}
