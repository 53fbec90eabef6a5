package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the discount menu item's action events to the editor panel.
 */
final class DiscountActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	DiscountActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Passes the fixed owner to the static handler along with the unchanged event.
		PositionEditorPanel.discountActionPerformed(owner, event);
	}
}
