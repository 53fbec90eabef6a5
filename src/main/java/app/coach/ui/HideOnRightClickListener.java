package app.coach.ui;

import Tools.daterange.Marker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hides a placed marker when it is right-clicked
 * 
 */
final class HideOnRightClickListener extends MouseAdapter {

	private Marker target;

	/**
	 * @param marker
	 *            the Marker, that should be handled
	 */
	HideOnRightClickListener(Marker marker) {
		target = marker;
	}

	/**
	 * A mouse click by the user results in:
	 * <ul>
	 * <li>Check whether it is the right mouse button - If yes, hide the object</li>
	 * </ul>
	 */
	public final void mouseClicked(MouseEvent mOne) {
		// Only the right button hides the marker; it stays in the layer, just invisible.
		if (mOne.getButton() == MouseEvent.BUTTON3)
			target.setVisible(false);
	}
}
