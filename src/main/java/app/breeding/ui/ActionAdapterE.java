package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the summary chart's handler E.
 */
final class ActionAdapterE implements ActionListener
{
	private SummaryChart owner;
	
	ActionAdapterE(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.onActionE(e);
	}
	
}
