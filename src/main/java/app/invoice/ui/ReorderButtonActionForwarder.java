package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to reorderButtonActionPerformed together with the owning editor.
 */
final class ReorderButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	ReorderButtonActionForwarder(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		// Called on the stored editor instance; the event is passed through without inspection.
		this.owner.reorderButtonActionPerformed(event);
	}
}
