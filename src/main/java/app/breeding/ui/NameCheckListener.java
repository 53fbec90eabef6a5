package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks whether the entered name is already used in the species.
 */
final class NameCheckListener implements ActionListener {
	private AnimalEditPanel panel;

	NameCheckListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The name check runs only when this action fires, not on each key.
		AnimalEditPanel.checkName(panel, e);
	}
}
