/*
 * Bridges the copy button to the frame; which article is copied, and how, is decided entirely by
 * the owner's handler.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of copyButton to ArticleCategoryFrame.copyButtonActionPerformed.
 */
final class CopyArticleAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    CopyArticleAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.copyButtonActionPerformed(evt);
    }
}
