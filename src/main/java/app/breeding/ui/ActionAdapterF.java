package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler F.
 */
final class ActionAdapterF implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterF(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionF(e);
	}
	
}
