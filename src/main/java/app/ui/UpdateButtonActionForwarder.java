/*
 * Relays each action event unchanged to the MainFrame given at construction, so that frame holds
 * all the handling.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to MainFrame.
 */
final class UpdateButtonActionForwarder implements ActionListener {
	private MainFrame owner;
	UpdateButtonActionForwarder(MainFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.updateButtonActionPerformed(event);
	}
}
