package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newSubCategoryItem to ArticleCategoryFrame.newSubCategoryItemActionPerformed.
 */
final class InvoiceFrame implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    InvoiceFrame(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.newSubCategoryItemActionPerformed(evt);
    }
}
