/*
 * Loads stored-tyre records from the R_KFZ_REIFEN table over the secondary connection. Both public
 * lookups build a SQL string and hand it to queryTyres, which maps the result rows onto Tyre
 * objects. findById keeps only the first row.
 */
package app.vehicle2;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;
import java.util.Calendar;

public final class Tyre
{
	public int id;
	public int contactId;
	public int vehicleId;
	public int quantity;
	public String name;
	public String size;
	public Calendar storedDate;
	public Calendar paidUntil;
	public String storageLocation;
	public String remarks;

	/**
	 * Runs the query and copies each row's columns into a new Tyre, keeping row order; no rows
	 * gives an empty list rather than null.
	 */
	private static ArrayList queryTyres(String sql)
	{
		DbQuery db = Main.getSecondaryConnection();
		db.executeSqlLogged(sql);
		ArrayList list = new ArrayList();
		while(db.nextRow()) {
			Tyre tyre = new Tyre();
			tyre.id = db.getIntField("ID");
			tyre.contactId = db.getIntField("ID_KONTAKT");
			tyre.vehicleId = db.getIntField("ID_KFZ");
			tyre.name = db.getText("BEZEICHNUNG");
			tyre.quantity = db.getIntField("ANZAHL");
			tyre.size = db.getText("GROESSE");
			tyre.storedDate = db.getDateCalendar("EINGELAGERT");
			tyre.paidUntil = db.getDateCalendar("BEZAHLT_BIS");
			tyre.storageLocation = db.getText("LAGERUNG");
			tyre.remarks = db.getText("BEMERKUNGEN");
			list.add(tyre);
		}
		return list;
	}

	public static Tyre findById(int id)
	{
		String sql = "SELECT * FROM R_KFZ_REIFEN WHERE ID=" + id;
		try {
			// An empty result makes get(0) throw IndexOutOfBoundsException, which the catch turns
			// into null, as it does any other failure while querying.
			return (Tyre)queryTyres(sql).get(0);
		} catch(Exception e) {
			return null;
		}
	}

	public static ArrayList listByContact(int contactId)
	{
		String sql = "SELECT * FROM R_KFZ_REIFEN WHERE ID_KONTAKT=" + contactId;
		return queryTyres(sql);
	}
}
