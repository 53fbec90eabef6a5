/*
 * Watches key releases in the search field; for Ctrl with key char 'z' it clicks the search
 * button, whose listener opens the search history.
 */
package app.invoice;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchFieldKeyListener extends KeyAdapter
{
	private UniversalSearchPanel owner;

	SearchFieldKeyListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void keyReleased(KeyEvent evt)
	{
		// Ctrl+z opens the search history
		if (evt.isControlDown() && evt.getKeyChar() == 'z')
		{
			System.err.println("*************");
			owner.searchButton.doClick();
		}
	}
}
