package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button's action events to the dialog's saveButton handler.
 */
final class PositionDialogRelay100 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay100(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.saveButton_actionPerformed(event);
	}
}
