/*
 * Reruns the frame's search when the own-vehicles checkbox fires, so runSearch adds or drops its
 * ID_KONTAKT condition right away.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnVehiclesListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	OwnVehiclesListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
