/*
 * Blanks the search text, clears both dates and unchecks tire storage, then reruns the search; the
 * active, own-vehicle and customer-vehicle checkboxes keep their current state.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSearchListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	ClearSearchListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.searchField.setText(null);
		frame.dateFilter.setDates(null, null);
		frame.tireStorageBox.setSelected(false);
		frame.runSearch();
	}
}
