/*
 * Forwards every mouse click on a search table row to the static TierSearchPanel.handleRowClick,
 * passing the owning panel and the event.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * listens to clicks on a table row
 */
final class AnimalRowClickListener extends MouseAdapter {
	private TierSearchPanel panel;

	AnimalRowClickListener( TierSearchPanel owner )
	{
		panel = owner;
	}

	public void mouseClicked( MouseEvent e )
	{
		TierSearchPanel.handleRowClick(panel, e);


	}
}
