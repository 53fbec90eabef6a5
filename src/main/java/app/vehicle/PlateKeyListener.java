package app.vehicle;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Raises typed letters of the plate field to upper case.
 */
final class PlateKeyListener extends KeyAdapter {
	private VehicleFormPanel owner;

	PlateKeyListener(VehicleFormPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		// Uses the same static handler as the engine code and chassis number fields.
		VehicleFormPanel.uppercaseKeyTyped(owner, event);
	}
}
