/*
 * Holds one ArticleEditDialog fixed at construction and hands each ActionEvent to it unchanged; a
 * null owner makes actionPerformed throw.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `ArticleEditDialog#handleAction`.
 */
final class AboPanelActionListener implements ActionListener {

    private ArticleEditDialog owner;

    AboPanelActionListener(ArticleEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.handleAction(e);
    }

}
