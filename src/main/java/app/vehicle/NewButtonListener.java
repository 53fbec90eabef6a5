/*
 * Creates a vehicle in two steps: a preliminary form, then the shared edit dialog, and reloads the
 * list only when both steps return true.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs2.EditDialog;
import Tools.dialogs.FormDialog;

final class NewButtonListener implements ActionListener {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	NewButtonListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The short-circuit && opens the edit dialog only when showForm returned true, passing the
		// vehicle taken from the form and the flag true, where the double-click path passes false.
		VehicleForm request = new VehicleForm(null);
		
		//Vorabfrage, dann Maske öffnen
		if (FormDialog.showForm(request)
				&& EditDialog.showDialog(frame, VehicleActions.class, request.getVehicle(), true, null, frame.isWritable())) {
			frame.runSearch();
		}
	}
}
