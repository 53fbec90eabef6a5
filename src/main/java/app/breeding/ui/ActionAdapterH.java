package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler H.
 */
final class ActionAdapterH implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterH(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionH(e);
	}
	
}
