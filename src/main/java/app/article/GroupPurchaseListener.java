/*
 * Shares ArticleGroupingPanel.applyTotal with GroupGrossListener and GameLabelClickListener; the
 * event is passed unchanged, together with the owning panel.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleGroupingPanel: ArticleGroupingPanel.applyTotal(owner, evt);
 */
final class GroupPurchaseListener implements java.awt.event.ActionListener {

    private final ArticleGroupingPanel owner;

    GroupPurchaseListener(ArticleGroupingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ArticleGroupingPanel.applyTotal(owner, evt);
    }
}
