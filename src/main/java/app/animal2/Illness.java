/*
 * Stores health events of an animal in TIER_KRANKHEITEN, each with a type number, date and time,
 * vet, remarks and cost. typeChoices and typeName turn the fixed type numbers 1 to 8 into combo
 * box entries. save writes a record on the secondary connection, and the finders read records
 * through the private query helper on the main connection. totalCost sums the costs of one animal.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import app.model.ComboItem;

import java.util.ArrayList;
import java.util.Calendar;

public final class Illness {

	public Calendar date;

	public String remarks = new String();

	public String vet = new String();

	public int type;

	public float cost;

	public int id;

	public int animalId;

	/**
	 * Asks typeName for 1, 2, and so on until it returns null, capped at 10, which with the
	 * current names yields items 1 to 8. A non-null anyLabel adds a leading item with value 0.
	 */
	public static ArrayList typeChoices(String anyLabel) {
		ArrayList choices = new ArrayList();
		if (anyLabel != null) {
			choices.add(new ComboItem(0, anyLabel));
		}
		for (int nr = 1; true; nr++) {
			if (typeName(nr) == null) {
				break;
			}
			choices.add(new ComboItem(nr, typeName(nr)));
			if (nr >= 10) {
				break;
			}
		}
		return choices;
	}

	/**
	 * Any number outside 1 to 8 returns null, which typeChoices treats as its end marker.
	 */
	public static String typeName(int typeId) {
		if (typeId == 1) {
			return "Arztbesuch";
		} else if (typeId == 2) {
			return "Krankheitsverlauf";
		} else if (typeId == 3) {
			return "Impfung";
		} else if (typeId == 4) {
			return "Medikation";
		} else if (typeId == 5) {
			return "Operation";
		} else if (typeId == 6) {
			return "Sonstiges";
		} else if (typeId == 7) {
			return "Wurmkur";
		} else if (typeId == 8) {
			return "Flohbehandlung";
		} else {
			return null;
		}
	}

	/**
	 * Without GROUP BY the SUM query returns one row even when the animal has no records, so the
	 * 0.0 branch runs only if no row comes back at all.
	 */
	public static double totalCost(int animalId) {
		DbQuery query = Main.getConnection().createQuery();
		query.setSqlStatement("SELECT SUM(kosten) AS summe FROM TIER_KRANKHEITEN" + " WHERE id_tier=" + animalId);
		query.executeCurrent();
		if (query.nextRow()) {
			return query.getDouble("summe");
		} else {
			return 0.0;
		}
	}

	public final void save() {
		DbQuery query = Main.getSecondaryConnection();
		QueryBuilder builder = new QueryBuilder();
		builder.prepareWithId("TIER_KRANKHEITEN", id);
		builder.addIntField("ID_TIER", animalId);
		builder.addIntField("TYP", type);
		// DATUM is written with date and time, matching the read through getCalendarObject.
		builder.addDateTimeField("DATUM", date);
		builder.addStringSetting("BEMERKUNGEN", remarks);
		builder.addStringSetting("ARZT", vet);
		builder.addFloatField("KOSTEN", cost);
		builder.build();
		query.executeCommand(builder);
		id = builder.getId();
	}

	private static ArrayList query(String qString) {
		if (qString == null) {
			return null;
		}
		DbQuery query = Main.getConnection().createQuery();
		query.setSqlStatement(qString);
		query.executeCurrent();
		ArrayList list = new ArrayList();
		// animalId is not read from the row, so loaded records keep animalId 0.
		while (query.nextRow()) {
			Illness record = new Illness();
			record.date = query.getCalendarObject("DATUM");
			record.remarks = query.getText("BEMERKUNGEN");
			record.vet = query.getText("ARZT");
			record.type = query.getIntField("typ");
			record.cost = query.getFloat("kosten");
			record.id = query.getIntField("id");
			list.add(record);
		}
		return list;
	}

	public static Illness findById(int id) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_KRANKHEITEN WHERE id=");
		query.append(id);
		return first(query(query.toString()));
	}

	public static ArrayList findByAnimal(int animalId) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_KRANKHEITEN WHERE ID_TIER = ");
		query.append(animalId).append(" ORDER BY DATUM ASC");
		return query(query.toString());
	}

	/**
	 * Turns an empty or null list into null, since get(0) on an empty list and any call on null
	 * both throw.
	 */
	private static Illness first(ArrayList list) {
		try {
			return (Illness) list.get(0);
		} catch (Exception ex) {
			return null;
		}
	}
}
