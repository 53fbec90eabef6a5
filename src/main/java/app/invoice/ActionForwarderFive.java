package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every button action to the shared static handler, which tells the sources apart itself.
 */
final class ActionForwarderFive implements ActionListener {
	private UpdateclubPanel owner;

	ActionForwarderFive(final UpdateclubPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		UpdateclubPanel.handleAction(owner, e);
	}
}
