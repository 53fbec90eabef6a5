package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article create button's action events to the position dialog.
 */
final class PositionDialogRelay600 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay600(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.createButtonActionPerformed(event);
	}
}
