/*
 * Loads, stores and advances recurring billing records kept in table R_ABO, each tied to a
 * template document. Rows are read through queryList into public-field objects, and save writes
 * the same columns back through InsertUpdateQuery. computeNextDate and shiftDate derive the next
 * billing date and the service period, clamping the day to the month's length. createInvoices
 * drives the cycle: for each id it loads the record, checks whether it is due (asking once for
 * confirmation), copies the template document with the new date and service period, then advances
 * lastDate and nextDate and saves the record.
 */
package app.billing;

import app.billing.documents.Document;
import Control.Main;

import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.widget.Dialogs;
import Tools.calendarui.CalendarPicker;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class Subscription {

	public int id;
	public int documentId;
	public int month;
	public int day;
	public Calendar lastDate;
	public Calendar nextDate;
	public Calendar endDate;
	public int serviceFromDay;
	public int serviceToDay;
	public int serviceFromMonth;
	public int serviceToMonth;

	/**
	 * Returns the first matching row, or null when the document has no subscription row; further
	 * rows for the same document are ignored.
	 */
	public static Subscription findByDocumentId(int documentId) {
		String query;
		return firstOrNull(queryList(
				query = new StringBuilder("SELECT * FROM  R_ABO WHERE ID_DOKUMENT=").append(documentId).toString()));
	}

	/**
	 * Any exception, including the index error for an empty list, yields null, so callers only
	 * need a null check.
	 */
	private static Subscription firstOrNull(ArrayList list) {
		try {
			return (Subscription) list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Runs the query on the secondary connection and builds one object per result row; the loop
	 * adds each object after its fields are filled.
	 */
	private static ArrayList queryList(String query) {
		Subscription subscription;
		DbQuery dbQuery;
		(dbQuery = Main.getSecondaryConnection()).executeSqlLogged(query);
		ArrayList resultList = new ArrayList();
		for (; dbQuery.nextRow(); resultList.add(subscription)) {
			subscription = new Subscription();
			subscription.id = dbQuery.getIntField("ID");
			subscription.documentId = dbQuery.getIntField("ID_DOKUMENT");
			subscription.month = dbQuery.getIntField("MONAT");
			subscription.day = dbQuery.getIntField("TAG");
			subscription.lastDate = dbQuery.getDateCalendar("LETZTE");
			subscription.nextDate = dbQuery.getDateCalendar("NAECHSTE");
			subscription.endDate = dbQuery.getDateCalendar("ENDE");
			subscription.serviceFromDay = dbQuery.getIntField("LEISTUNG_VON_TAG");
			subscription.serviceToDay = dbQuery.getIntField("LEISTUNG_BIS_TAG");
			subscription.serviceFromMonth = dbQuery.getIntField("LEISTUNG_VON_MONAT");
			subscription.serviceToMonth = dbQuery.getIntField("LEISTUNG_BIS_MONAT");
		}

		return resultList;
	}

	/**
	 * Writes every column except ID; the key id is handed to InsertUpdateQuery instead of being
	 * put as a column.
	 */
	public final void save() {
		InsertUpdateQuery query;
		(query = new InsertUpdateQuery(id, "R_ABO")).put("ID_DOKUMENT", Integer.valueOf(documentId));
		query.put("ENDE", (Object) endDate);
		query.put("TAG", Integer.valueOf(day));
		query.put("MONAT", Integer.valueOf(month));
		query.put("LETZTE", (Object) lastDate);
		query.put("NAECHSTE", (Object) nextDate);
		query.put("LEISTUNG_VON_TAG", Integer.valueOf(serviceFromDay));
		query.put("LEISTUNG_BIS_TAG", Integer.valueOf(serviceToDay));
		query.put("LEISTUNG_VON_MONAT", Integer.valueOf(serviceFromMonth));
		query.put("LEISTUNG_BIS_MONAT", Integer.valueOf(serviceToMonth));
		query.save();
	}

	public final Calendar computeServiceStart(Calendar calendar) {
		return shiftDate(calendar, serviceFromDay, serviceFromMonth);
	}

	public final Calendar computeServiceEnd(Calendar calendar) {
		return shiftDate(calendar, serviceToDay, serviceToMonth);
	}

	/**
	 * Returns a copy of calendar moved by offset months with its day set to day, clamped to the
	 * target month's length; null for a null calendar or a day outside 1..31.
	 */
	private static Calendar shiftDate(Calendar calendar, int day, int offset) {
		if (calendar == null)
			return null;
		if (day <= 0 || day > 31)
			return null;
		Calendar newCalendar;
		(newCalendar = Calendar.getInstance()).setTimeInMillis(calendar.getTimeInMillis());
		int baseMonth = calendar.get(Calendar.MONTH);
		// Day 1 is set before the month change so that a start such as 31 January plus one month
		// does not roll into March before clamping.
		newCalendar.set(Calendar.DATE, 1);
		newCalendar.set(Calendar.MONTH, baseMonth + offset);
		int maxDay = newCalendar.getActualMaximum(Calendar.DATE);
		// For example, 15 March with day 31 and offset 1 gives 30 April.
		if (day > maxDay)
			day = maxDay;
		newCalendar.set(Calendar.DATE, day);
		return newCalendar;
	}

	/**
	 * The next billing date lies month+1 months after lastDate, on day, clamped to the month's
	 * length, or is null past endDate. Example: lastDate 31 January, month 0 and day 31 target
	 * February, whose last day caps the result.
	 */
	public final Calendar computeNextDate(Calendar lastDate) {
		if (lastDate == null)
			return null;
		int currentMonth;
		int targetMonth = (currentMonth = lastDate.get(Calendar.MONTH)) + (month + 1);
		Calendar calendar;
		(calendar = Calendar.getInstance()).setTimeInMillis(lastDate.getTimeInMillis());
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, targetMonth);
		int maxDay;
		// targetMonth is reused to hold day, so this keeps the smaller of the month's length and
		// day.
		if ((maxDay = calendar.getActualMaximum(Calendar.DATE)) > (targetMonth = day))
			maxDay = targetMonth;
		calendar.set(Calendar.DATE, maxDay);
		// A date after endDate ends the cycle by returning null.
		if (endDate != null && calendar.getTimeInMillis() > endDate.getTimeInMillis())
			return null;
		return calendar;
	}

	public final boolean isValid() {
		if (documentId <= 0)
			return false;
		if (day <= 0 || day > 31)
			return false;
		// Rejects a service period that has an end but no start for the current nextDate.
		if (computeServiceStart(nextDate) == null && computeServiceEnd(nextDate) != null)
			return false;
		return month >= 0 && month <= 100;
	}

	/**
	 * Takes a list of subscription ids, each of which must be an Integer, and returns the created
	 * documents, or null for null input. Ids with no row are skipped silently.
	 */
	public static ArrayList createInvoices(ArrayList invoice) {
		if (invoice == null) {
			return null;
		}
		ArrayList resultList = new ArrayList();
		// -1: not asked yet, 1: create invoices that are not due, 0: skip them
		int invoiceFlag = -1;
		for (Integer subscriptionId : (ArrayList<Integer>) invoice) {
			int id = subscriptionId;
			Subscription subscription;
			if ((subscription = firstOrNull(queryList(
					(new StringBuilder("SELECT * FROM  R_ABO WHERE ID=")).append(id).toString()))) != null) {
				// The reference moment for the due check is built from now through
				// CalendarPicker.addField. A record is due when this moment is past its computed
				// due date, or when no due date exists.
				Calendar currentCalendar = CalendarPicker.addField(Calendar.getInstance(), 0, 5);
				Calendar dueDate = subscription.computeNextDate(subscription.lastDate);
				boolean calsubscriptionflag = dueDate == null
						|| currentCalendar.getTimeInMillis() > dueDate.getTimeInMillis();
				// The user is asked at most once per call; the answer then applies to every later
				// record that is not yet due.
				if (!calsubscriptionflag && invoiceFlag == -1) {
					if (Dialogs.confirm(
							"Der F\u00E4lligkeitstermin f\u00FCr eine oder mehrere Aborechnung(en) ist noch nicht erreicht.\nDiese Rechnung(en) trotzdem anlegen?"))
						invoiceFlag = 1;
					else
						invoiceFlag = 0;
				}
				if (!calsubscriptionflag && invoiceFlag == 0) {
					continue;
				}
				Document created;
				Document doc2;
				if ((doc2 = Document.findById(subscription.documentId)) == null) {
					created = null;
				} else if (!subscription.isValid()) {
					created = null;
				} else {
					Calendar date;
					// A null here, for example when the next date lies beyond endDate, creates
					// nothing, even though such a record passed the due check above.
					if ((date = subscription.computeNextDate(subscription.lastDate)) == null) {
						created = null;
					} else {
						Document doc3;
						(doc3 = AppUtils.copyWithCurrency(doc2, 0)).date = date;
						// The service period comes from the stored nextDate before nextDate is
						// advanced below, so it covers the period being billed now.
						doc3.serviceFrom = subscription.computeServiceStart(subscription.nextDate);
						doc3.serviceTo = subscription.computeServiceEnd(subscription.nextDate);
						// The copy is saved first; only then are lastDate and nextDate advanced
						// and the subscription saved.
						doc3.save();
						subscription.lastDate = date;
						subscription.nextDate = subscription.computeNextDate(subscription.lastDate);
						subscription.save();
						created = doc3;
					}
				}
				if (created != null)
					resultList.add(created);
			}
		}

		return resultList;
	}

}
