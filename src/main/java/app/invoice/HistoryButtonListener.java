/*
 * Lets the user pick an earlier search term from the panel's history and runs the search again
 * with it.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.SearchDialog;

final class HistoryButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	HistoryButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		String txt = (String) SearchDialog.choose("Such-History", owner.searchHistory);
		// A null choice leaves the search field and the tables as they were.
		if (txt != null)
		{
			owner.searchField.setText(txt);
			owner.performSearch();
		}
	}
}
