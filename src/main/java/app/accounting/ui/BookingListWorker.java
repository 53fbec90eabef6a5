package app.accounting.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.SwingWorker;

import Control.AppPaths;
import Tools.QueryBuilder;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtils2;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.PartialBooking;
import app.contacts.AppUtils;

/**
 * A swing worker to create booking lists in the background
 */
final class BookingListWorker extends SwingWorker {
	/**
	 * Create a swing worker
	 * @param caller the calling window
	 * @param mode 0 = selected accounts, 1 = all accounts of the table
	 * @param actIds IDs of the selected accounts
	 * @param allIds IDs of all accounts in the table
	 * @param progress a progress dialog
	 */
	BookingListWorker (BalanceWindow caller, int mode, ArrayList actIds, ArrayList allIds, ProgressDialog progress) {
		this.owner = caller;
		this.mode = mode;
		this.accountIds = actIds;
		this.allAccountIds = allIds;
		this.progress = progress;
	}
	@Override
	protected final Object doInBackground () {
		ArrayList accountIdList = null;
		if (mode == 0) {
			accountIdList = accountIds;
		}
		else if (mode == 1) {
			accountIdList = allAccountIds;
		}
		progress.setMaximum(accountIdList.size());
		progress.setTitle("Buchungslisten erstellen");
		progress.setMessage(owner.title);
		String mainDir = AppPaths.getPrintDirPath() + "/Buchungslisten " + AppUtils.toSqlDateString(Calendar.getInstance());
		File mainFolder = new File(mainDir);
		for (Iterator i=accountIdList.iterator(); i.hasNext(); ) {
			int id = (Integer) i.next();
			progress.increment();
			if (progress.isCancelled()) {
				return null;
			}
			Account account = Account.findById(id, true);
			if (account != null) {
				progress.setMessage("Buchungen laden... " + account.toString());
				QueryBuilder filter = new QueryBuilder(Booking.viewName);
				filter.addComparison("ID_KONTO", "=", id);
				filter.addClause(owner.buildBookingFilter(), false);
				filter.orderBy("DATUM ASC, ID ASC");
				ArrayList bookings = PartialBooking.query(filter.toSql());
				progress.setMessage("Liste erstellen (" + bookings.size() + " Buchungen)... " + account.toString());
				boolean success = AppUtils.exportAccountBookings(bookings, account, mainFolder);
				if (!success) {
					progress.abort();
					return false;
				}
				AppUtils.sleepMillis(1000);
			}
		}
		FileUtils2.deleteFileNamed(mainDir);
		return true;
	}
	private int mode;
	private ArrayList accountIds;
	private ArrayList allAccountIds;
	private ProgressDialog progress;
	private BalanceWindow owner;
}
