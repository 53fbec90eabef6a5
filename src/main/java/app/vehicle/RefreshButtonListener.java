/*
 * Reruns the frame's search when the toolbar refresh button is pressed, reloading the table with
 * the current filter state.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	RefreshButtonListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
