package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reruns the search when the tire storage box is toggled.
 */
final class TireStorageListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	TireStorageListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
