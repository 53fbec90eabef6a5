package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler G.
 */
final class ActionAdapterG implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterG(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionG(e);
	}
	
}
