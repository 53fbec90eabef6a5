package app.article;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of printLabelItem to ArticleCategoryFrame.printLabelItemActionPerformed.
 */
final class PrintLabelAction implements java.awt.event.ActionListener {

    private final ArticleCategoryFrame owner;

    PrintLabelAction(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The frame must be non-null at construction; otherwise the first print click fails.
        owner.printLabelItemActionPerformed(evt);
    }
}
