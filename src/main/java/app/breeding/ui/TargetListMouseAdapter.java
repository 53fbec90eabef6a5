/*
 * When a click on the target quick-pick list is released, copies the selected flight's target
 * place, longitude and latitude (three decimals) into the dialog's input fields. An empty
 * selection changes nothing, and the info pane updates only when OK is pressed.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.NumberParser;
import app.animal.AnimalFlight;

final class TargetListMouseAdapter extends MouseAdapter {

	private LaunchSitePanel panel;
	
	// ###################################################################
	
	TargetListMouseAdapter(final LaunchSitePanel panel) {
		this.panel = panel;
	}
	
	// ###################################################################
	
	@Override
	public final void mouseReleased(final MouseEvent e) {
		AnimalFlight af;
		if ((af = LaunchSitePanel.getSelectedSite(this.panel.targetList)) != null) {
			this.panel.placeField.setText(af.targetPlace);
			this.panel.longitudeField.setText(NumberParser.format(af.targetLon, 3));
			this.panel.latitudeField.setText(NumberParser.format(af.targetLat, 3));
		}
	}

}
