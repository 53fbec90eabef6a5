package app.vehicle;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Runs the HSN/TSN search of the vehicle form after each key release in the key field.
 */
final class KeySearchListener extends KeyAdapter {
	private VehicleForm owner;

	KeySearchListener(VehicleForm owner) {
		this.owner = owner;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		// Fires on every key release, including arrows and modifiers, not only on text changes.
		owner.searchByKey(event);
	}
}
