/*
 * Reacts to a MatchSetupDialog's internal-frame events only when the frame is opened, which Swing
 * reports the first time the frame is shown. The other six callbacks are required by
 * InternalFrameListener and do nothing.
 */
package app.ui2;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class MatchSetupOpenedForwarder implements InternalFrameListener {
    
    private MatchSetupDialog owner;
    
    MatchSetupOpenedForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    /**
     * Activation, closing and iconify events are ignored, so the dialog gets no close notice from
     * this listener.
     */
    @Override
    public final void internalFrameActivated(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameClosed(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameClosing(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameDeactivated(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameDeiconified(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameIconified(InternalFrameEvent e) {
        // empty
    }

    @Override
    public final void internalFrameOpened(InternalFrameEvent e) {
    	// Forwards the open event to the dialog through MatchSetupDialog.frameOpened.
    	MatchSetupDialog.frameOpened(owner, e);
    }           
}
