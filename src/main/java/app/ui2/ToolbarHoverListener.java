package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes every mouse move unchanged to warmupTableMouseMoved on the owning frame.
 */
final class ToolbarHoverListener extends MouseMotionAdapter{
	private TrainingSessionFrame owner;
	
	ToolbarHoverListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void mouseMoved(MouseEvent arg0) {
		TrainingSessionFrame.warmupTableMouseMoved(owner, arg0);
	}
}
