/*
 * Adds no logic of its own: the event reaches the owner untouched, so all label handling and its
 * checks live in ArticleCategoryFrame.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of addToLabelItem to ArticleCategoryFrame.addToLabelItemActionPerformed.
 */
final class AddLabelAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    AddLabelAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.addToLabelItemActionPerformed(evt);
    }
}
