/*
 * Loads dunning entries from table R_MAHNUNG and manages the text templates for each dunning
 * level. Every query runs on the secondary connection from Main. The single-record finders build
 * their SQL around queryAll, take the first row, and turn any exception, including an empty
 * result, into null. The level-text methods build a template name from a level and an above/below
 * flag, then look the template up or save it through TextBlock.
 */
package app.billing;

import Control.Main;
import Control.data.DbQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * Ausfuehrung einer Mahnung
 * 
 * 
 */
public final class DunningRecord
{

	public int rowId;
	public int documentId;
	public Calendar date;
	public int level;

	public BigDecimal fee;

	/**
	 * Eine Mahnung nach ID.
	 */
	public static DunningRecord findById(int recordId)
	{
		try {
			// An empty result makes get(0) throw, and the catch turns that into null, just as it
			// does for any database error.
			return (DunningRecord) DunningRecord.queryAll(
					"SELECT * FROM R_MAHNUNG WHERE ID=" + recordId)
					.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Zu einem bestimmten Dokumente die Mahngebuehren addieren.
	 */
	public static BigDecimal sumFeesForDocument(int documentId)
	{
		DbQuery dbQuery = Main.getSecondaryConnection();
		// SUM over no matching rows gives SQL NULL, so the loop falls through to the zero return;
		// a document without dunning entries yields 0, not null.
		String sql = "SELECT SUM(GEBUEHR) AS SUMME FROM R_MAHNUNG WHERE ID_DOKUMENT="
				+ documentId;
		dbQuery.executeSqlLogged(sql);
		while (dbQuery.nextRow()) {
			BigDecimal sum = dbQuery.getDecimal("SUMME");
			if (sum != null) {
				return sum;
			}
		}
		return new BigDecimal(0);
	}

	/**
	 * Runs the given SQL and maps each row into a new DunningRecord, keeping result order; an
	 * empty result gives an empty list, never null.
	 */
	private static ArrayList queryAll(String sql)
	{
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(sql);
		ArrayList result = new ArrayList();

		while (query.nextRow()) {
			DunningRecord record = new DunningRecord();
			record.rowId = query.getIntField("ID");
			record.documentId = query.getIntField("ID_DOKUMENT");
			record.fee = query.getDecimal("GEBUEHR");
			record.date = query.getDateCalendar("DATUM");
			record.level = query.getIntField("STUFE");
			result.add(record);
		}
		return result;
	}

	public static int maxLevelForDocument(int documentId)
	{
		DbQuery query = Main.getSecondaryConnection();
		// FIRST 1 with descending STUFE reads only the highest level; a document without entries
		// gets 0.
		String sql = "SELECT FIRST 1 STUFE FROM "
				+ "R_MAHNUNG WHERE ID_DOKUMENT="
				+ documentId + " ORDER BY STUFE DESC";
		query.executeSqlLogged(sql);
		if (query.nextRow()) {
			return query.getIntField("STUFE");
		}
		return 0;
	}

	/**
	 * Die letzte/dringlichste Mahnung, also mit der hoechsten Stufe und
	 * Sortierung nach Datum.
	 */
	public static DunningRecord findLatestForDocument(int documentId)
	{
		// STUFE is sorted first, so the newest date only decides among records that share the
		// highest level.
		String sql = "SELECT FIRST 1 * FROM "
				+ "R_MAHNUNG WHERE ID_DOKUMENT="
				+ documentId + " ORDER BY STUFE DESC, DATUM DESC";
		System.out.println(sql);

		try {
			return (DunningRecord) DunningRecord.queryAll(sql).get(0);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Den Text der aktuellen Mahnstufe anzeigen lassen.
	 */
	public static String getLevelText(int documentId, boolean above)
	{
		// A document without dunning entries asks for the level-0 template; a missing template
		// makes the result null.
		int level = DunningRecord.maxLevelForDocument(documentId);
		TextBlock template = findLevelTemplate(level, above);
		if (template != null) {
			return template.text;
		}
		return null;
	}

	public static TextBlock findLevelTemplate(int level, boolean above)
	{
		String upperBelow = buildLevelLabel(level, above);
		TextBlock template = TextBlock.findByName(upperBelow);
		return template;
	}

	/**
	 * Name der Textvorlage zu einer Mahnstufe, oberer oder unterer Teil.
	 */
	private static String buildLevelLabel(int level, boolean above)
	{
		// The trailing space here and the leading space of the suffix both remain, so level 2 with
		// above=true gives "Mahnstufe 2  oben" with two spaces; saveLevelText builds the name the
		// same way, so saves and lookups agree.
		String upperBelow = "Mahnstufe " + level + " ";
		if (above) {
			upperBelow += " oben";
		} else {
			upperBelow += " unten";
		}
		return upperBelow;
	}

	/**
	 * Text einer Mahnstufe speichern, die Vorlage wird bei Bedarf angelegt.
	 */
	public static void saveLevelText(int level, boolean above, String newText)
	{
		// An existing template is updated in place; otherwise a new TextBlock is created, named
		// and saved.
		TextBlock template = findLevelTemplate(level, above);
		if (template == null) {
			template = new TextBlock();
		}

		// Neuen Name, falls beliebiges Template vorher
		template.name = buildLevelLabel(level, above);

		template.text = newText;
		template.save();
	}

}
