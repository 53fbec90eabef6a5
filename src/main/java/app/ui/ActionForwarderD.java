package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to MainFrame.
 */
final class ActionForwarderD implements ActionListener {
	private MainFrame owner;
	ActionForwarderD(MainFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.globalSettingsItemActionPerformed(event);
	}
}
