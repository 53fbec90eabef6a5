package app.vehicle;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Raises typed letters of the chassis number field to upper case and updates its length counter.
 */
final class VinKeyListener extends KeyAdapter {
	private VehicleFormPanel owner;

	VinKeyListener(VehicleFormPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		VehicleFormPanel.uppercaseKeyTyped(owner, event);
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		// AWT delivers keyTyped before keyReleased, so the case is changed first and the counter
		// is updated afterwards.
		VehicleFormPanel.chassisKeyReleased(owner, event);
	}
}
