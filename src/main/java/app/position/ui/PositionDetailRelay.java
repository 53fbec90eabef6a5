/*
 * Opens the edit dialog for the vehicle or property behind a header panel when its edit button
 * fires. A positive objectId is looked up as a Vehicle first; otherwise a positive stockId is
 * looked up as a Property. With neither set, nothing happens.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs2.EditDialog;
import app.jobs.ObjectForm;
import app.vehicle.VehicleActions;
import app.vehicle2.Vehicle;
import estate.maintenance.Property;

final class PositionDetailRelay implements ActionListener {
	private PositionDetailPanel owner;
	
	PositionDetailRelay(PositionDetailPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionDetailPanel panel = owner;
		if (panel.objectId > 0) {
			Vehicle vehicle;
            vehicle = Vehicle.findById(panel.objectId);
            EditDialog.showDialog(null, VehicleActions.class, vehicle, false, null, true);
		}
		else if (panel.stockId > 0) {
			Property property;
            property = Property.findById(panel.stockId);
            EditDialog.showDialog(null, ObjectForm.class, property, false, null, true);
		}
	}
}
