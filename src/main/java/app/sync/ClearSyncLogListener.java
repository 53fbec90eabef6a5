/*
 * On a button press, passes a statement that deletes every row of sync_log to
 * SyncHelper.existsInDatabase; the window's table is not reloaded afterwards.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSyncLogListener implements ActionListener {

	private SyncTestWindow frame;

	ClearSyncLogListener(SyncTestWindow frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object c = null;
		String	sql = "DELETE FROM sync_log";
		SyncHelper.existsInDatabase(sql);
	}
}
