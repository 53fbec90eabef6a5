package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newButton to ArticleCategoryFrame.newButtonActionPerformed.
 */
final class NewButtonActionListener implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    NewButtonActionListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Forwards the event unchanged; the frame's newButtonActionPerformed does the work for the
        // button.
        owner.newButtonActionPerformed(evt);
    }
}
