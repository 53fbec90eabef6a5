package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleCategoryFrame: owner.activeFilterActionPerformed(evt);
 */
final class MaxRowsComboActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    MaxRowsComboActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The row limit combo also runs the shared filter handler, so changing it reapplies the
        // filters.
        owner.activeFilterActionPerformed(evt);
    }
}
