package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler C.
 */
final class ActionAdapterC implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterC(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionC(e);
	}
	
}
