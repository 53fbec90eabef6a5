package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to MainFrame via access$800.
 */
final class ActionForwarderE implements ActionListener {
	private MainFrame owner;
	ActionForwarderE(MainFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.access$800(owner, event);
	}
}
