package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the mouse-exited event unchanged to warmupTableMouseExited on the owning frame.
 */
final class WarmupTableMouseListener extends MouseAdapter{
	private TrainingSessionFrame owner;
	
	WarmupTableMouseListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	/**
	 * Only mouseExited is overridden; MouseAdapter leaves every other mouse event without effect.
	 */
	public final void mouseExited(MouseEvent arg0) {
		TrainingSessionFrame.warmupTableMouseExited(owner, arg0);
	}
}
