/*
 * Internal-frame listener for a training-session frame in which only the opened event acts, and it
 * does so through a static frame method that takes the owner as an argument.
 */
package app.ui2;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class ToolbarFrameListener implements InternalFrameListener {
	private TrainingSessionFrame owner;
	
	ToolbarFrameListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	/**
	 * Activation, closing, iconifying and the other events are ignored, and each of these six
	 * methods has an empty body.
	 */
	public final void internalFrameActivated(InternalFrameEvent arg0) {
		
	}
	
	public final void internalFrameClosed(InternalFrameEvent arg0) {
		
	}
	
	public final void internalFrameClosing(InternalFrameEvent arg0) {
		
	}
	
	public final void internalFrameDeactivated(InternalFrameEvent arg0) {
		
	}
	
	public final void internalFrameDeiconified(InternalFrameEvent arg0) {
		
	}
	
	public final void internalFrameIconified(InternalFrameEvent arg0) {
		
	}
	
	/**
	 * Fires once, when the internal frame is first shown, and passes the event on to
	 * formInternalFrameOpened.
	 */
	public final void internalFrameOpened(InternalFrameEvent arg0) {
		TrainingSessionFrame.formInternalFrameOpened(owner, arg0);	
	}
}
