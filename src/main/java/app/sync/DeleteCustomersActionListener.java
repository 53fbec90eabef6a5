/*
 * Toolbar handler that has the frame's customer table delete its selected rows, and reloads the
 * table only when deleteSelected reports true.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteCustomersActionListener implements ActionListener
{
    private SyncTestFrame frame;

	DeleteCustomersActionListener(SyncTestFrame elternFrame)
	{
		this.frame = elternFrame;
	}

	public final void actionPerformed(ActionEvent event)
{
		// Asks, then deletes the selected customers.
		if (frame.syncRequest.deleteSelected(frame))
			frame.syncRequest.reload();
}
}
