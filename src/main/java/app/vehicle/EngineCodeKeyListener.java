package app.vehicle;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Raises typed letters of the engine code field to upper case.
 */
final class EngineCodeKeyListener extends KeyAdapter {
	private VehicleFormPanel owner;

	EngineCodeKeyListener(VehicleFormPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		// Shares its handler with the plate and chassis listeners, so all three fields behave
		// alike.
		VehicleFormPanel.uppercaseKeyTyped(owner, event);
	}
}
