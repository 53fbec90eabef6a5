package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newArticleItem to ArticleCategoryFrame.newArticleItemActionPerformed.
 */
final class ContactCard implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    ContactCard(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.newArticleItemActionPerformed(evt);
    }
}
