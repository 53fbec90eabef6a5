/*
 * Reacts only to activation of the internal frame; opening, closing, iconifying and deactivation
 * keep InternalFrameAdapter's empty defaults and reach no handler here.
 */
package app.article;

import javax.swing.event.InternalFrameEvent;

/**
 * InternalFrame listener of ArticleCategoryFrame: owner.formInternalFrameActivated(evt);
 */
final class FrameActivationListener extends javax.swing.event.InternalFrameAdapter {

    private final ArticleCategoryFrame owner;

    FrameActivationListener(ArticleCategoryFrame owner) {
        this.owner = owner;
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent evt) {
        owner.formInternalFrameActivated(evt);
    }
}
