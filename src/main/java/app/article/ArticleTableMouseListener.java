/*
 * Forwards only clicks, and the handler gets the raw MouseEvent, so it has to check the click
 * count or button itself because nothing is filtered here.
 */
package app.article;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of articleTable to ArticleCategoryFrame.articleTableMouseClicked.
 */
final class ArticleTableMouseListener extends java.awt.event.MouseAdapter {

    private final ArticleCategoryFrame owner;

    ArticleTableMouseListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.articleTableMouseClicked(evt);
    }
}
