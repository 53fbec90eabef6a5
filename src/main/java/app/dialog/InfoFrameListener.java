/*
 * Listens to an info frame's internal-frame events but acts only on the opened event, which
 * reloads the frame's schedule view; every other callback is empty.
 */
package app.dialog;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class InfoFrameListener implements InternalFrameListener {

    private InfoFrame frame;

    InfoFrameListener(InfoFrame frame) {
        this.frame = frame;
    }

    public final void internalFrameActivated(InternalFrameEvent e) {
        
    }

    public final void internalFrameClosed(InternalFrameEvent e) {
        
    }

    public final void internalFrameClosing(InternalFrameEvent e) {
        
    }

    public final void internalFrameDeactivated(InternalFrameEvent e) {
        
    }

    public final void internalFrameDeiconified(InternalFrameEvent e) {
        
    }

    public final void internalFrameIconified(InternalFrameEvent e) {
        
    }

    public final void internalFrameOpened(InternalFrameEvent e) {
        // reload sizes its slots from the view's current width, which is already laid out once the
        // frame has been packed and shown.
        frame.scheduleView.reload();
    }

}
