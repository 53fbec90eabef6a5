package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh action to the animal picker, which filters its list again.

 */
final class RefreshListener2 implements ActionListener {
	private TierSearchPanel panel;

	RefreshListener2( TierSearchPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		TierSearchPanel.handleAction( panel, e );

	}
}
