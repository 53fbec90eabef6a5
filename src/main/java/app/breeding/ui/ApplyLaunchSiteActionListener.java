/*
 * Handles the launch-site dialog's OK button: it hides the dialog, shows the typed place and
 * parsed coordinates in the panel's info pane and, when a FlightRouteEditor is registered, asks it
 * to refresh its detail fields.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyLaunchSiteActionListener implements ActionListener {

	private LaunchSitePanel panel;
	
	// ###################################################################
	
	ApplyLaunchSiteActionListener(final LaunchSitePanel panel) {
		this.panel = panel;
	}
	
	// ###################################################################
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.panel.dialog.setVisible(false);
		this.panel.showDetails(this.panel.placeField.getText(), this.panel.getLongitude(), this.panel.getLatitude());
		if (this.panel.listener != null) {
			this.panel.listener.updateDetailFields();
		}
	}
	
}
