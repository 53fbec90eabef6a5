package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of priceCategoryInclItem to ArticleCategoryFrame.priceCategoryInclItemActionPerformed.
 */
final class PriceCategoryInclItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    PriceCategoryInclItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A separate listener from PriceCategoryItemActionListener, so each menu item reaches its
        // own frame handler.
        owner.priceCategoryInclItemActionPerformed(evt);
    }
}
