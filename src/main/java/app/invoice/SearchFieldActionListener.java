/*
 * Runs the panel's search when the search field fires its action, which a JTextField does when
 * Enter is pressed.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchFieldActionListener implements ActionListener
{
	private UniversalSearchPanel owner;

	SearchFieldActionListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		owner.performSearch();
	}
}
