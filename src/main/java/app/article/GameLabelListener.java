/*
 * Forwards each action to the static ArticleGroupingPanel.deleteArticle, passing the owning panel
 * explicitly; the listener itself decides nothing about which article is removed.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleGroupingPanel: ArticleGroupingPanel.deleteArticle(owner, evt);
 */
final class GameLabelListener implements java.awt.event.ActionListener {

    private final ArticleGroupingPanel owner;

    GameLabelListener(ArticleGroupingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleGroupingPanel.deleteArticle(owner, evt);
    }
}
