package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the variant combo's action events to the position dialog.
 */
final class VariantComboActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	VariantComboActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Each action event of the combo is forwarded one to one to the dialog's handler.
		owner.variantComboActionPerformed(event);
	}
}
