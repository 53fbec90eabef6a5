/*
 * Forwards each action event to the owning ArticleCategoryFrame's activeFilterActionPerformed, so
 * that frame handles it.
 */
package app.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener implements ActionListener {
    private ArticleCategoryFrame owner;

    DelegatingActionListener(ArticleCategoryFrame categoryFrame) {
        this.owner = categoryFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.activeFilterActionPerformed(event);
    }
}
