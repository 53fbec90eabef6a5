package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to deleteButtonActionPerformed together with the owning editor.
 */
final class UpdateclubPanelDeleteButtonActionForwarder implements ActionListener {
	/**
	 * A class with the same simple name exists in app.invoice; only the package keeps the two
	 * apart.
	 */
	private PositionEditor owner;

	UpdateclubPanelDeleteButtonActionForwarder(PositionEditor pe2) {
		this.owner = pe2;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.deleteButtonActionPerformed(event);
	}
}
