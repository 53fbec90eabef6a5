package app.article;

import java.awt.event.ActionEvent;

/**
 * Action listener of ArticleCategoryFrame: owner.activeFilterActionPerformed(evt);
 */
final class DeleteListener2 implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    DeleteListener2(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.activeFilterActionPerformed(evt);
    }
}
