/*
 * Carries no state but the owning frame and passes every press of the delete button on unchanged,
 * so any check before deleting belongs to the owner's handler.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteButton to ArticleCategoryFrame.deleteButtonActionPerformed.
 */
final class DeleteButtonActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    DeleteButtonActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
