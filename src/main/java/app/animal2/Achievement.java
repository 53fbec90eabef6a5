/*
 * Maps rows of the TIER_ERFOLGE table to Achievement objects. The private query helper runs a SQL
 * string on the main connection and copies each row's columns into a new instance. The two finders
 * build that SQL for one id, or for all rows of one animal sorted by date. The display text is the
 * placement label looked up by placementId.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;

import app.ui.database.LookupPanel;

import java.util.ArrayList;
import java.util.Calendar;

public final class Achievement {

	public Calendar date;

	public String event = new String();

	public String remarks = new String();

	public String judge = new String();

	public int id;

	public int animalId;

	public int placementId;

	/**
	 * Returns null for a null statement and an empty list when no row matches; the list is raw, so
	 * callers cast each element to Achievement.
	 */
	private static ArrayList query(String qString) {
		if (qString == null) {
			return null;
		}
		DbQuery query = Main.getConnection().createQuery();
		query.setSqlStatement(qString);
		query.executeCurrent();
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			Achievement record = new Achievement();
			record.date = query.getDateCalendar("DATUM");
			record.animalId = query.getIntField("ID_TIER");
			record.placementId = query.getIntField("ID_PLATZIERUNG");
			record.event = query.getText("VERANSTALTUNG");
			record.judge = query.getText("RICHTER");
			record.remarks = query.getText("BEMERKUNGEN");
			record.id = query.getIntField("id");
			list.add(record);
		}
		return list;
	}

	public static Achievement findById(int id) {
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM TIER_ERFOLGE WHERE id=");
			query.append(id);
			// An unknown id leaves the list empty, get(0) then throws, and the catch turns that
			// into null instead of an exception.
			Achievement record = (Achievement) query(query.toString()).get(0);
			return record;
		} catch (Exception ex) {
			return null;
		}
	}

	public static ArrayList findByAnimal(int animalId) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_ERFOLGE WHERE ID_TIER = ");
		query.append(animalId).append(" ORDER BY DATUM ASC");
		return query(query.toString());
	}

	/**
	 * Resolves placementId against the TIER_COMBOS lookup table and returns its trimmed VAL
	 * column.
	 */
	public final String getPlacementLabel() {
		return LookupPanel.getTrimmedValue("TIER_COMBOS", placementId, false, "VAL");
	}

	@Override
	public final String toString() {
		return getPlacementLabel();
	}
}
