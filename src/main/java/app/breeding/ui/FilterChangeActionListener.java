package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh action to the animal picker, which filters its list again.

 */
final class FilterChangeActionListener implements ActionListener {
	private TierSearchPanel panel;

	FilterChangeActionListener( TierSearchPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		// Shares handleFilterChange with the filter buttons, so every change filters again through
		// one path.
		TierSearchPanel.handleFilterChange( panel, e );

	}
}
