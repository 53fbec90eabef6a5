/*
 * Shows the row's popup menu directly below its menu button.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PositionRowMenuAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowMenuAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		// centres the popup, taken as 127 px wide, below the button
		int width = 127;
		int width2 = panel.menuButton.getWidth();
		// A 65 px wide button gives delta (127 - 65) / 2 = 31, which shifts the popup 31 px left
		// of the button's x. A button wider than 127 px gives a negative delta.
		int delta = (width - width2) / 2;
		panel.popupMenu.show(
				panel.menuButton, 
				panel.menuButton.getX() - delta,
				panel.menuButton.getY() + panel.menuButton.getHeight());
	}
}
