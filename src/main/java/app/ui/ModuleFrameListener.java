/*
 * Receives the internal-frame lifecycle events of the ModuleFrame that registers it in its
 * constructor. Each of the seven callbacks has an empty body, so activating, closing or iconifying
 * the frame triggers nothing here.
 */
package app.ui;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Reagiert auf Lifecycle-Ereignisse eines ModuleFrames.
 */
final class ModuleFrameListener implements InternalFrameListener {

    /** der ueberwachte ModuleFrame */
    private ModuleFrame frame;

    /**
     * Konstruktor
     */
    ModuleFrameListener(ModuleFrame frame) {
        // Each ModuleFrame creates its own listener and passes itself in.
        this.frame = frame;
    }

    @Override
    public final void internalFrameActivated(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameClosed(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameClosing(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameDeactivated(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameIconified(InternalFrameEvent e) {
    }

    @Override
    public final void internalFrameOpened(InternalFrameEvent e) {
    }
}
