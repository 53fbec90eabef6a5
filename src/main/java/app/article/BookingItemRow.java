package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newButton to ArticleCategoryFrame.newButtonActionPerformed.
 */
final class BookingItemRow implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    BookingItemRow(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.newButtonActionPerformed(evt);
    }
}
