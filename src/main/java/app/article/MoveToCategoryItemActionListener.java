package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of moveToCategoryItem to ArticleCategoryFrame.moveToCategoryItemActionPerformed.
 */
final class MoveToCategoryItemActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    MoveToCategoryItemActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Passes the event unchanged; the owner frame must be non-null, or the first click fails.
        owner.moveToCategoryItemActionPerformed(evt);
    }
}
