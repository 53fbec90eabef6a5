package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of moveButton to ArticleCategoryFrame.moveButtonActionPerformed.
 */
final class MoveButtonActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    MoveButtonActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each action of the move button goes unchanged to the frame's handler.
        owner.moveButtonActionPerformed(evt);
    }
}
