/*
 * Holds only the owning frame and forwards each event unchanged; HideNoStockAction,
 * HideZeroStockActionListener, IncludeSubcategoriesAction and MaxRowsComboActionListener call the
 * same handler.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of activeFilter to ArticleCategoryFrame.activeFilterActionPerformed.
 */
final class ActiveFilterAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    ActiveFilterAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.activeFilterActionPerformed(evt);
    }
}
