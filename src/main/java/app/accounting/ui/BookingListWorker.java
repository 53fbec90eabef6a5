package app.accounting.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.SwingWorker;

import Control.AppPaths;
import Tools.QueryBuilder;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtil;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.PartialBooking;
import app.contacts.AppUtils;
import app.report.doc.ReportDocument;
import app.report.templates.Templates;
import Tools.util.NumberFormats;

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
		// Mode 0 exports the selected accounts, mode 1 every account of the table.
		ArrayList accountIdList = null;
		if (mode == 0) {
			accountIdList = accountIds;
		}
		else if (mode == 1) {
			accountIdList = allAccountIds;
		}
		progress.setMaxValue(accountIdList.size());
		progress.setTitle("Buchungslisten erstellen");
		progress.setMessage(owner.getTitle());
		// One folder per day: runs on the same day write into the same folder.
		String mainDir = AppPaths.getPrintDirPath() + "/Buchungslisten " + AppUtils.toSqlDateString(Calendar.getInstance());
		File mainFolder = new File(mainDir);
		for (Iterator i=accountIdList.iterator(); i.hasNext(); ) {
			int id = (Integer) i.next();
			// Counted before the cancel check, so the bar includes the account about to run.
			progress.increment();
			if (progress.isCancelled()) {
				// Cancelling returns null and opens no folder.
				return null;
			}
			Account account = Account.findById(id, true);
			// Ids with no account are skipped but still counted.
			if (account != null) {
				progress.setMessage("Buchungen laden... " + account.toString());
				QueryBuilder filter = new QueryBuilder(Booking.viewName);
				filter.addComparison("ID_KONTO", "=", id);
				// Reads the window's current date and period filter while the list is built.
				filter.addCondition(owner.buildBookingFilter(), false);
				filter.setOrderBy("DATUM ASC, ID ASC");
				ArrayList bookings = PartialBooking.query(filter.selectAll());
				progress.setMessage("Liste erstellen (" + bookings.size() + " Buchungen)... " + account.toString());
				boolean success = exportAccountBookings(bookings, account, mainFolder);
				if (!success) {
					// The first failed export ends the run with false, which the window reports.
					progress.cancelWork();
					return false;
				}
				AppUtils.sleepMillis(1000);
			}
		}
		// Opened only after every account was exported.
		FileUtil.openFolderNamed(mainDir);
		return true;
	}
	/**
	 * Writes the booking list of one account (template Buchhaltung/Buchungsliste.odt, one row per
	 * partial booking) as PDF, with a copy of the document in the folder; false if it fails.
	 */
	private static boolean exportAccountBookings(ArrayList bookings, Account account, File folder) {
		ReportDocument document = Templates.load("Buchhaltung", "Buchungsliste.odt");
		if (document == null) {
			return false;
		}
		// Created only once a template has loaded.
		folder.mkdirs();
		document.setField("Konto", account.toString());
		document.beginTable("Buchungstext");
		for (Iterator i = bookings.iterator(); i.hasNext(); ) {
			PartialBooking line = (PartialBooking) i.next();
			Booking booking = Booking.findById(line.bookingId);
			// Lines whose booking no longer exists are left out.
			if (booking == null) {
				continue;
			}
			document.setCell("Datum", AppUtils.formatDate(booking.date));
			document.setCell("Periode", booking.getPeriodYear());
			document.setCell("Nr", booking.getNumber());
			document.setCell("Buchungstext", booking.text);
			document.setCell("Betrag", NumberFormats.formatFraction((Object) booking.amount, 2));
			document.setCell("Steuer", booking.getTaxRateText());
			document.setCell("S/H", line.getSideLabel());
			document.setCell("SHBetrag", NumberFormats.formatFraction((Object) line.amount, 2));
			document.setCell("Konto", account.toString());
			document.nextRow();
		}
		document.endTable();
		// Named after the account number; a null result counts as failure.
		return document.saveAsPdf("Konto " + account.getNumberText(), folder) != null;
	}
	private int mode;
	private ArrayList accountIds;
	private ArrayList allAccountIds;
	private ProgressDialog progress;
	private BalanceWindow owner;
}
