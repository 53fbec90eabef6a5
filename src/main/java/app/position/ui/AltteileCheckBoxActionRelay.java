package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the old-part tax check box's action events to the position dialog.
 */
final class AltteileCheckBoxActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	AltteileCheckBoxActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The relay holds only the dialog reference; all handling of the check box is in the
		// dialog.
		owner.altteileCheckBoxActionPerformed(event);
	}
}
