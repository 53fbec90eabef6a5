/*
 * On a button press, runs SyncLogEntry.syncAll with a null argument, then reloads the window's
 * table to show the resulting data.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SyncAllListener implements ActionListener {

	private SyncTestWindow frame;

	SyncAllListener(SyncTestWindow frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final SyncTestWindow w = frame;
		SyncLogEntry.syncAll(null);
		/* refresh data */
		w.syncSession.reload();
	}
}
