package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article search button's action events to the position dialog.
 */
final class PositionDialogRelay500 implements ActionListener {
	private PositionEditDialog owner;
	
	PositionDialogRelay500(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.searchButtonActionPerformed(event);
	}
}
