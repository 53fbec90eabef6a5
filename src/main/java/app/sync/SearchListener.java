/*
 * Reloads the frame's customer table with its current query each time the search button fires.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchListener implements ActionListener
{
    private SyncTestFrame frame;

	SearchListener(SyncTestFrame elternFrame)
	{
		this.frame = elternFrame;
	}

	public final void actionPerformed(ActionEvent event)
{
		frame.syncRequest.reload();
}
}
