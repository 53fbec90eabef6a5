package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the old-part price button's action events to the position dialog.
 */
final class CalcButtonActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	CalcButtonActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwards the event unchanged, so the dialog can still read its source and modifiers.
		owner.calcButtonActionPerformed(event);
	}
}
