package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to TierSearchPanel.handleAction for the panel passed at construction.
 */
final class FirstActionRelay implements ActionListener {
	private TierSearchPanel panel;

	FirstActionRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TierSearchPanel.handleAction(panel, e);
	}
}
