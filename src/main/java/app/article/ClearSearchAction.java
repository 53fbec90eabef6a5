/*
 * Keeps a final reference to the owning frame, set once in the constructor, and hands each button
 * press to it without inspecting the event.
 */
package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of clearSearchButton to ArticleCategoryFrame.clearSearchButtonActionPerformed.
 */
final class ClearSearchAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    ClearSearchAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.clearSearchButtonActionPerformed(evt);
    }
}
