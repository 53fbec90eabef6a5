/*
 * Re-runs the panel's filtered query on every key release in the search field, so the results
 * follow typing.
 */
package Tools.archive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter
{
	private FileArchivePanel panel;

	SearchKeyListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void keyReleased(final KeyEvent e)
	{
		panel.refresh();
	}
}
