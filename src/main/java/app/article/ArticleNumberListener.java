package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of articleNumberInput (number already taken, open that article) to
 * ArticleDataTab.articleNumberFound.
 */
final class ArticleNumberListener implements java.awt.event.ActionListener {

    private final ArticleDataTab owner;

    ArticleNumberListener(ArticleDataTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The handler is static, so the tab is passed explicitly, since this listener is not an
        // inner class.
        ArticleDataTab.articleNumberFound(owner, evt);
    }
}
