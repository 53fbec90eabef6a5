package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes every mouse move unchanged to mainTableMouseMoved on the owning frame.
 */
final class ToolbarMoveListener extends MouseMotionAdapter{
	private TrainingSessionFrame owner;
	
	ToolbarMoveListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void mouseMoved(MouseEvent arg0) {
		TrainingSessionFrame.mainTableMouseMoved(owner, arg0);
	}
}
