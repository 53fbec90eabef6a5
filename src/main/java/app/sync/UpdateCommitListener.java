/*
 * On a button press, calls SyncLogEntry.applyUpdates with a null argument, then reloads the
 * window's table so the result becomes visible.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateCommitListener implements ActionListener {

	private SyncTestWindow frame;

	UpdateCommitListener(SyncTestWindow frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final SyncTestWindow w = frame;
		SyncLogEntry.applyUpdates(null);
		/* refresh data */
		w.syncSession.reload();
	}
}
