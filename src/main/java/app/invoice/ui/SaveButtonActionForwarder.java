package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to saveButtonActionPerformed together with the owning editor.
 */
final class SaveButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	/**
	 * The editor reference is stored once and never replaced; all save actions go to it.
	 */
	SaveButtonActionForwarder(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.saveButtonActionPerformed(event);
	}
}
