package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of activeFilter to ArticleCategoryFrame.activeFilterActionPerformed.
 */
final class ActiveFilterAction2 implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    ActiveFilterAction2(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.activeFilterActionPerformed(evt);
    }
}
