/*
 * On a button press, calls SyncLogEntry.applyInserts with a null argument, then reloads the
 * window's table so the result becomes visible.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InsertCommitListener implements ActionListener {

	private SyncTestWindow frame;

	InsertCommitListener(SyncTestWindow frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final SyncTestWindow w = frame;
		SyncLogEntry.applyInserts(null);
		/* refresh data */
		w.syncSession.reload();
	}
}
