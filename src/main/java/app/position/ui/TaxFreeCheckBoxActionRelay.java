package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the tax-free check box's action events to the position dialog.
 */
final class TaxFreeCheckBoxActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	TaxFreeCheckBoxActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Called on each toggle of the check box; the dialog reads the new state itself.
		owner.taxFreeCheckBoxActionPerformed(event);
	}
}
