package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the vehicle button's action events to the tyre dialog.
 */
final class VehicleChooserListener implements ActionListener {
	private TireStorageDialog owner;

	VehicleChooserListener(TireStorageDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Instance call on the dialog; a null owner makes each click throw NullPointerException.
		owner.vehicleButtonActionPerformed(event);
	}
}
