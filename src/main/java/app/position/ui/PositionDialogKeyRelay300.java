package app.position.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases in the price area to the dialog, once per released key.
 */
final class PositionDialogKeyRelay300 extends KeyAdapter {
	private PositionEditDialog owner;
	
	PositionDialogKeyRelay300(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void keyReleased(KeyEvent event) {
		owner.priceArea_keyReleased(event);
	}
}
