/*
 * When a click on the start-place quick-pick list is released, copies the selected flight's start
 * place, longitude and latitude (three decimals) into the dialog's input fields. An empty
 * selection changes nothing, and the info pane updates only on OK.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.NumberParser;
import app.animal.AnimalFlight;

final class PresetListMouseAdapter extends MouseAdapter {

	private LaunchSitePanel panel;
	
	// ###################################################################
	
	PresetListMouseAdapter(final LaunchSitePanel panel) {
		this.panel = panel;
	}
	
	// ###################################################################
	
	@Override
	public final void mouseReleased(final MouseEvent e) {
		AnimalFlight af;
		if ((af = LaunchSitePanel.getSelectedSite(this.panel.presetList)) != null) {
			this.panel.placeField.setText(af.startPlace);
			this.panel.longitudeField.setText(NumberParser.format(af.startLon, 3));
			this.panel.latitudeField.setText(NumberParser.format(af.startLat, 3));
		}
	}

}
