/*
 * Routes each action to the static ArticleGroupingPanel.addArticle with the owning panel passed
 * in; it keeps no state beyond that panel reference.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleGroupingPanel: ArticleGroupingPanel.addArticle(owner, evt);
 */
final class GroupAddListener implements java.awt.event.ActionListener {

    private final ArticleGroupingPanel owner;

    GroupAddListener(ArticleGroupingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleGroupingPanel.addArticle(owner, evt);
    }
}
