package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the mouse-exited event unchanged to mainTableMouseExited on the owning frame.
 */
final class MainTableMouseListener extends MouseAdapter{
	private TrainingSessionFrame owner;
	
	MainTableMouseListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	/**
	 * Only mouseExited is overridden; every other mouse callback keeps MouseAdapter's empty body.
	 */
	public final void mouseExited(MouseEvent arg0) {
		TrainingSessionFrame.mainTableMouseExited(owner, arg0);
	}
}
