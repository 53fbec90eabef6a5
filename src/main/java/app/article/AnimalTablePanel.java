package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteButton to ArticleCategoryFrame.deleteButtonActionPerformed.
 */
final class AnimalTablePanel implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    AnimalTablePanel(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
