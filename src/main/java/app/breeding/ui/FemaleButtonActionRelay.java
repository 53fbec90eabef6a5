package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to TierSearchPanel.handleFilterChange for the panel passed at construction.
 */
final class FemaleButtonActionRelay implements ActionListener {
	private TierSearchPanel panel;

	FemaleButtonActionRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Same static handler as the All button relay; the panel is passed explicitly.
		TierSearchPanel.handleFilterChange(panel, e);
	}
}
