package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newArticleItem to ArticleCategoryFrame.newArticleItemActionPerformed.
 */
final class NewArticleItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    NewArticleItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Holds no state beyond the frame; newArticleItemActionPerformed gets the original event
        // with its source.
        owner.newArticleItemActionPerformed(evt);
    }
}
