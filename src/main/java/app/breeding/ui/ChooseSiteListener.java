/*
 * Opens the launch-site dialog: centers it on screen, reloads both quick-pick lists from stored
 * flights, then shows it; because the dialog is modal, this call blocks until OK or cancel hides
 * it.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalFlight;

final class ChooseSiteListener implements ActionListener {

	private LaunchSitePanel panel;

	// ###################################################################
	
	ChooseSiteListener(final LaunchSitePanel panel) {
		this.panel = panel;
	}

	// ###################################################################
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.panel.dialog.setLocationRelativeTo(null);
		this.panel.presetList.setModel(AnimalFlight.startPlaces());
		this.panel.targetList.setModel(AnimalFlight.targetPlaces());
		this.panel.dialog.setVisible(true);
	}

}
