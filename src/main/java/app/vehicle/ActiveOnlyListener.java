/*
 * Reruns the owning frame's search whenever the active-only checkbox fires, so the table follows
 * the checkbox state at once.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActiveOnlyListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	ActiveOnlyListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	public final void actionPerformed(ActionEvent e) {
		frame.runSearch();
	}
}
