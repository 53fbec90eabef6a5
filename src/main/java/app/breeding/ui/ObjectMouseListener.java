package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the animal picture of the main data tab.
 */
final class ObjectMouseListener extends MouseAdapter {
	private AnimalEditPanel panel;

	ObjectMouseListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Every click, single or double, goes to imageClicked.
		AnimalEditPanel.imageClicked(panel, e);
	}
}
