/*
 * Asks the table model to delete the current selection and reloads the list only when
 * deleteSelected returns true; on false the table stays unchanged.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	DeleteButtonListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (frame.tableModel.deleteSelected()) {
			frame.runSearch();
		}
	}
}
