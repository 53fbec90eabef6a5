package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action events to the dialog's cancelButton handler.
 */
final class PositionDialogRelay0 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay0(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.cancelButton_actionPerformed(event);
	}
}
