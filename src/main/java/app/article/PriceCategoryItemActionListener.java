package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of priceCategoryItem to ArticleCategoryFrame.priceCategoryItemActionPerformed.
 */
final class PriceCategoryItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    PriceCategoryItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Kept apart from the incl. item's listener; each of the two goes to its own frame
        // handler.
        owner.priceCategoryItemActionPerformed(evt);
    }
}
