package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unlike the other relays, forwards action events to TierSearchPanel.handleSecondAction instead.
 */
final class FifthActionRelay implements ActionListener {
	private TierSearchPanel panel;

	FifthActionRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TierSearchPanel.handleSecondAction(panel, e);
	}
}
