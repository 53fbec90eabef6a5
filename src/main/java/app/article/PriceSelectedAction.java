package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of priceSelectedItem to ArticleCategoryFrame.priceSelectedItemActionPerformed.
 */
final class PriceSelectedAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    PriceSelectedAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The class name differs from the item's name, but the target is
        // priceSelectedItemActionPerformed.
        owner.priceSelectedItemActionPerformed(evt);
    }
}
