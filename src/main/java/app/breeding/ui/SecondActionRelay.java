package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to TierSearchPanel.handleAction for the panel passed at construction.
 */
final class SecondActionRelay implements ActionListener {
	private TierSearchPanel panel;

	SecondActionRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TierSearchPanel.handleAction(panel, e);
	}
}
