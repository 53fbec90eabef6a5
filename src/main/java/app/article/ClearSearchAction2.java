package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of clearSearchButton to ArticleCategoryFrame.clearSearchButtonActionPerformed.
 */
final class ClearSearchAction2 implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    ClearSearchAction2(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.clearSearchButtonActionPerformed(evt);
    }
}
