package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the jump button's action events to the dialog's jumpButton handler.
 */
final class PositionDialogRelay200 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay200(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.jumpButton_actionPerformed(event);
	}
}
