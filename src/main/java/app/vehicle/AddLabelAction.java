package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.vehicle2.Vehicle;

/**
 * Called when the number check finds a vehicle with the entered number: opens that vehicle in the
 * dialog instead of keeping a duplicate number.
 */
final class AddLabelAction implements ActionListener {
	private VehicleFormPanel owner;

	AddLabelAction(VehicleFormPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Looks the vehicle up by the id the number field found, then hands it to the dialog for
		// editing.
		Vehicle existing = Vehicle.findById(owner.numberField.getFoundId());
		owner.getDialog().edit(existing);
	}
}
