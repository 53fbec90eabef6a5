package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the owner contact with the own-breeding box.
 */
final class OwnBreedingListener implements ActionListener {
	private AnimalEditPanel panel;

	OwnBreedingListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Same relay pattern as the own-animal box, but for the owner contact.
		AnimalEditPanel.ownBreedingChanged(panel, e);
	}
}
