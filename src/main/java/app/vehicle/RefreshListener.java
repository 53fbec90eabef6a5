/*
 * Reruns the frame's search when the date range panel fires an action, so a changed range is
 * applied at once.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	RefreshListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
