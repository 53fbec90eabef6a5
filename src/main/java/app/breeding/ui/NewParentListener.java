package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu entry "Neu Anlegen": creates a new animal as parent.
 */
final class NewParentListener implements ActionListener {
	private AnimalEditPanel panel;

	NewParentListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Same panel as the stock-select and remove entries of this menu.
		AnimalEditPanel.createParent(panel, e);
	}
}
