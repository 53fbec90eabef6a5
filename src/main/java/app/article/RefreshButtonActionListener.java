package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of refreshButton to ArticleCategoryFrame.refreshButtonActionPerformed.
 */
final class RefreshButtonActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    RefreshButtonActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Forwards the event unchanged; refreshButtonActionPerformed on the frame decides what is
        // reloaded.
        owner.refreshButtonActionPerformed(evt);
    }
}
