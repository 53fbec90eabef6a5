/*
 * Calls DocumentNumberPanel.onRangeFocus with the event whenever the watched component loses
 * focus; gaining focus does nothing here.
 */
package app.accounting.ui;

import java.awt.event.FocusEvent;

/**
 * Focus listener of DocumentNumberPanel: owner.onRangeFocus(evt);
 */
final class CopyArticleAction extends java.awt.event.FocusAdapter {

    private final DocumentNumberPanel owner;

    CopyArticleAction(DocumentNumberPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent evt) {
        owner.onRangeFocus(evt);
    }
}
