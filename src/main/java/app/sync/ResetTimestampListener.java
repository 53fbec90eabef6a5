/*
 * Asks the user for confirmation and, only on a yes, passes a statement that sets ts_commit to
 * null on every sync_log row to SyncHelper.existsInDatabase; declining does nothing.
 */
package app.sync;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetTimestampListener implements ActionListener {

	private SyncTestWindow frame;

	ResetTimestampListener(SyncTestWindow frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final boolean b = AppUtils.askConfirmation(null, "Commit-Timestamp für alle SyncLog-Objekte auf null setzen?");
		if (b) {
			Object c = null;
			String	sql = "update sync_log set ts_commit=null";
			SyncHelper.existsInDatabase(sql);
		}
	}
}
