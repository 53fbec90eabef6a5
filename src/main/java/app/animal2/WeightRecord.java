/*
 * Holds dated measurements of an animal from TIER_GEWICHT: weight, size and two further values
 * with configurable labels. The finders build SELECTs that the private query helper maps to
 * records, and first turns an empty result into null. labelFor names each kind of measurement,
 * loading the two configurable labels from user settings once and caching them in static fields.
 * setLabel updates the cache and the setting together.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;

import app.animal.AnimalRecords;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public final class WeightRecord {

	public Calendar timestamp;

	public String remarks = new String();

	public BigDecimal weight;

	public BigDecimal size;

	public BigDecimal value1;

	public BigDecimal value2;

	public int id;

	public int animalId;

	/**Gewicht*/
	public static int KIND_WEIGHT = 0;

	/**Größe*/
	public static int KIND_SIZE = 1;

	/**Wert 1, für Pferde standardmäßig Röhrbein.*/
	public static int KIND_LABEL_1 = 3;

	/**Wert 2, für Pferde standardmäßig Brust.*/
	public static int KIND_LABEL_2 = 4;

	/**
	 * Cache for labelFor; stays null until first requested, then holds the stored setting or its
	 * default.
	 */
	private static String label1Cache;

	private static String label2Cache;

	private static ArrayList query(String qString) {
		if (qString == null) {
			return null;
		}
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(qString);
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			WeightRecord record = new WeightRecord();
			// animalId is not read from the row, so loaded records keep 0.
			record.timestamp = query.getCalendarObject("ZEITPUNKT");
			record.remarks = query.getText("BEMERKUNGEN");
			record.weight = query.getDecimal("GEWICHT");
			record.size = query.getDecimal("GROESSE");
			record.value1 = query.getDecimal("WERT1");
			record.value2 = query.getDecimal("WERT2");
			record.id = query.getIntField("id");
			list.add(record);
		}
		return list;
	}

	public static WeightRecord findById(int id) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_GEWICHT WHERE id=");
		query.append(id);
		return first(query(query.toString()));
	}

	public static ArrayList findByAnimal(int animalId) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM TIER_GEWICHT WHERE ID_TIER = ");
		query.append(animalId).append(" ORDER BY ZEITPUNKT ASC");
		return query(query.toString());
	}

	public static WeightRecord findLatest(int animalId) {
		StringBuilder query = new StringBuilder();
		// FIRST 1 combined with descending time returns only the most recent measurement of the
		// animal.
		query.append("SELECT FIRST 1 * FROM TIER_GEWICHT WHERE ID_TIER=");
		query.append(animalId);
		query.append(" ORDER BY ZEITPUNKT DESC");
		return first(query(query.toString()));
	}

	private static WeightRecord first(ArrayList list) {
		try {
			return (WeightRecord) list.get(0);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Kinds 0 and 1 have fixed names, kinds 3 and 4 load their label on first use, and any other
	 * kind, including 2, gives null.
	 */
	public static String labelFor(int kind) {
		if (kind == 0) {
			return "Gewicht";
		} else if (kind == KIND_SIZE) {
			return "Größe";
		} else if (kind == KIND_LABEL_1) {
			if (label1Cache == null) {
				label1Cache = loadLabel(1);
			}
			return label1Cache;
		} else if (kind == KIND_LABEL_2) {
			if (label2Cache == null) {
				label2Cache = loadLabel(2);
			}
			return label2Cache;
		} else {
			return null;
		}
	}

	/**
	 * Without a stored setting, horses default to Röhrbein for 1 and Brust for 2, and other
	 * species get "Wert 1" or "Wert 2".
	 */
	private static String loadLabel(int nr) {
		String value = Settings.getUserStringOrNull("GewichtGroesseLabel" + nr, true);
		if (value == null) {
			if (AnimalRecords.isHorse()) {
				if (nr == 1) {
					return "Röhrbein";
				} else if (nr == 2) {
					return "Brust";
				}
			} else {
				value = "Wert " + nr;
			}
		}
		return value;
	}

	/**
	 * kind is 1 or 2 here, matching the setting key loadLabel reads, so setLabel(1, x) changes
	 * what labelFor(KIND_LABEL_1) returns without a reload.
	 */
	public static void setLabel(int kind, String value) {
		if (kind == 1) {
			label1Cache = value;
		} else if (kind == 2) {
			label2Cache = value;
		}
		Settings.saveUserValue("GewichtGroesseLabel" + kind, value);
	}
}
