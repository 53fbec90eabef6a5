package app.ui2;

import java.awt.event.MouseEvent;

import Tools.daterange.Marker;

//both overrides only hand the mouse events on to the superclass

final class NamedMouseMotionComponent extends Marker{
	
	/**
	 * Only the string is passed on to the superclass constructor; the frame argument is not
	 * stored.
	 */
	NamedMouseMotionComponent(RosterFrame arg0,String arg1){
		super(arg1);
	}
	
	protected final void processMouseMotionEvent(MouseEvent arg0) {
		super.processMouseMotionEvent(arg0);
	}
	
	protected final void processMouseEvent(MouseEvent arg0) {
		super.processMouseEvent(arg0);
	}
}
