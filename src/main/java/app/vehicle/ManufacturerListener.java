package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the models of the selected manufacturer into the model picker of the vehicle form.
 */
final class ManufacturerListener implements ActionListener {
	private VehicleForm owner;

	ManufacturerListener(VehicleForm owner) {
		this.owner = owner;
	}

	/**
	 * Runs on each action of the manufacturer picker, so the model list follows every new
	 * selection.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Models are stored under their manufacturer's entry id, as Vehicle.loadFromKfzTable
		// inserts them.
		owner.modelPicker.configure("Modelle bearbeiten", "Kfz-Modelle",
				owner.manufacturerPicker.getSelectedId(), 0, "Liste der Modelle bearbeiten");
	}
}
