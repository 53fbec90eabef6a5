/*
 * Forwards through a static ArticleDataTab method that takes the owner as its first argument,
 * rather than through an instance call on the owner.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of catalogCheck to ArticleDataTab.catalogCheckChanged.
 */
final class CatalogCheckListener implements java.awt.event.ActionListener {

    private final ArticleDataTab owner;

    CatalogCheckListener(ArticleDataTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleDataTab.catalogCheckChanged(owner, evt);
    }
}
