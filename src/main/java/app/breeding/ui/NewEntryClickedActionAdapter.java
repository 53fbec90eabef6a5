/*
 * An ActionListener that hands each action event unchanged to newEntryClicked of the FinancePanel
 * passed at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewEntryClickedActionAdapter implements ActionListener
{
	private FinancePanel owner;

	NewEntryClickedActionAdapter(FinancePanel pPanel) {
		owner=pPanel;
	}
        @Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.newEntryClicked(e);
	}
}
