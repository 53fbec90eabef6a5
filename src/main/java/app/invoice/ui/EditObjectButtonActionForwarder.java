package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to editObjectButtonActionPerformed together with the owning editor.
 */
final class EditObjectButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	EditObjectButtonActionForwarder(PositionEditor value) {
		owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		// Calls an instance handler on the editor, with the event passed unchanged.
		owner.editObjectButtonActionPerformed(event);
	}
}
