/*
 * Represents one egg of a pairing, stored in TIER_EIER. save writes all fields through an
 * InsertUpdateQuery keyed by the current id and keeps the resulting record id. findById and
 * findByPairing run SELECTs whose rows the private query helper maps back into objects. An egg
 * with an animal id set is marked with " (B)" in its display text.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;
import java.util.Calendar;

public final class EggClutch {

	public Calendar hatchDate;

	public Calendar layDate;

	public String label = new String();

	public int id;

	public int pairingId;

	public int animalId;

	public String remarks;

	public Calendar incubationStart;

	public boolean fertilized;

	public boolean dead;

	public final void save() {
		InsertUpdateQuery query = new InsertUpdateQuery(id, "TIER_EIER");
		query.put("ID_PAARUNG", Integer.valueOf(pairingId));
		query.put("LEGEDATUM", (Object) layDate);
		query.put("SCHLUPFDATUM", (Object) hatchDate);
		query.put("BEZEICHNUNG", label);
		query.put("ID_TIER", animalId, true);
		query.put("BEMERKUNGEN", remarks);
		query.put("DATUM_BRUTBEGINN", (Object) incubationStart);
		query.put("BEFRUCHTET", fertilized);
		query.put("ABGESTORBEN", dead);
		// The id is taken from recordId after calling getId, not from the value getId returns.
		query.getId();
		this.id = query.recordId;
	}

	private static ArrayList query(String qString) {
		if (qString == null) {
			return null;
		}
		DbQuery query = Main.getConnection().createQuery();
		query.executeSqlLogged(qString);
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			EggClutch record = new EggClutch();
			record.pairingId = query.getIntField("ID_PAARUNG");
			record.layDate = query.getDateCalendar("LEGEDATUM");
			record.hatchDate = query.getDateCalendar("SCHLUPFDATUM");
			record.label = query.getText("BEZEICHNUNG");
			record.animalId = query.getIntField("ID_TIER");
			record.id = query.getIntField("id");
			record.remarks = query.getText("BEMERKUNGEN");
			record.incubationStart = query.getDateCalendar("DATUM_BRUTBEGINN");
			record.fertilized = query.getBoolean("BEFRUCHTET");
			record.dead = query.getBoolean("ABGESTORBEN");
			list.add(record);
		}
		return list;
	}

	/**
	 * An unknown id leaves the list empty, so get(0) throws and null is returned.
	 */
	public static EggClutch findById(int id) {
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM TIER_EIER WHERE id=");
			query.append(id);
			EggClutch record = (EggClutch) query(query.toString()).get(0);
			return record;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * There is no ORDER BY, so the eggs come back in whatever order the database delivers.
	 */
	public static ArrayList findByPairing(int pairingId) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_EIER WHERE ID_PAARUNG = ");
		query.append(pairingId);
		return query(query.toString());
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer(label);
		// An animalId above zero links the egg to an animal, and such eggs show the label plus "
		// (B)", for example "Ei 3 (B)".
		if (animalId > 0) {
			sb.append(" (B)");
		}
		return sb.toString();
	}
}
