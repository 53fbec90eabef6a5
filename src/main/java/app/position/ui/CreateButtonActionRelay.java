package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article create button's action events to the position dialog.
 */
final class CreateButtonActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	CreateButtonActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The dialog's handler is an instance method; the relay keeps no state of its own.
		owner.createButtonActionPerformed(event);
	}
}
