/*
 * Forwards each action event, unchanged, to deleteEntryClicked of the FinancePanel given at
 * construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteEntryClickedActionAdapter implements ActionListener
{
	private FinancePanel owner;

	DeleteEntryClickedActionAdapter(FinancePanel pPanel) {
		owner=pPanel;
	}
        @Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.deleteEntryClicked(e);
	}
}
