package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the order button's action events to the dialog's orderButton handler.
 */
final class PositionDialogRelay700 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay700(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.orderButton_actionPerformed(event);
	}
}
