package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler D.
 */
final class ActionAdapterD implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterD(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionD(e);
	}
	
}
