/*
 * Handles the dialog's cancel button by only hiding the dialog; the info pane stays unchanged, but
 * text already placed in the input fields is kept.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelLaunchSiteActionListener implements ActionListener {

	private LaunchSitePanel panel;
	
	// ###################################################################
	
	CancelLaunchSiteActionListener(final LaunchSitePanel panel) {
		this.panel = panel;
	}

	// ###################################################################

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.panel.dialog.setVisible(false);
	}
}
