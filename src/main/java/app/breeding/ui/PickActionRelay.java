package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unlike the other relays, forwards action events to TierSearchPanel.handlePick instead.
 */
final class PickActionRelay implements ActionListener {
	private TierSearchPanel panel;

	PickActionRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// handlePick ignores the action when no animal is marked.
		TierSearchPanel.handlePick(panel, e);
	}
}
