/*
 * Passes each action event, with the panel given at construction, to the static
 * AnimalEditPanel.editBreeds.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor of the breed list.
 */
final class BreedEditListener implements ActionListener {
	private AnimalEditPanel panel;

	BreedEditListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AnimalEditPanel.editBreeds(panel, e);
	}
}
