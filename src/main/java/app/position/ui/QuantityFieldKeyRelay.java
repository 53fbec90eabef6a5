package app.position.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards the quantity field's key releases to the position dialog.
 */
final class QuantityFieldKeyRelay extends KeyAdapter {
	private PositionEditDialog owner;
	
	QuantityFieldKeyRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void keyReleased(KeyEvent event) {
		// Called on key release, after the typed character has already reached the field.
		owner.quantityFieldKeyReleased(event);
	}
}
