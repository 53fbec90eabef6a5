/*
 * Reads and writes rows of the cash book table TIER_GEWINNVERLUST, where a positive amount counts
 * as income and a negative one as expense. Per-animal totals come from SUM queries. save writes
 * one row and keeps the id the builder reports, and findById maps a row back through the private
 * query helper. For charts, sumByCategory groups TIER_FINANZEN_VIEW by category within a date
 * range, and buildChartDataset calls it twice to fill an expense series and an income series.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Tools.FilterQuery;
import Tools.imagearchive.ui.ImageArchivePanel;

import app.animal.AnimalRecords;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public final class CashEntry {

	/**
	 * Title handed to the image archive when the receipt images of an entry are shown.
	 */
	public static String reportTitle = "Kassenbuch-Belege";

	public Calendar date;

	public String remarks = new String();

	public double amount;

	public int categoryId;

	public int animalId;

	public int id;

	/**
	 * Defaults the booking date to the current moment.
	 */
	public CashEntry() {
		super();
		this.date = Calendar.getInstance();
	}

	public CashEntry(int animalId) {
		super();
		this.date = Calendar.getInstance();
		this.animalId = animalId;
	}

	/**
	 * Net balance for one animal, with amounts summed with their signs, so an income of 100 and an
	 * expense of -30 give 70.
	 */
	public static double totalAmount(int animalId) {
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement("SELECT SUM(betrag) AS summe FROM TIER_GEWINNVERLUST" + " WHERE id_tier=" + animalId);
		query.executeCurrent();
		if (query.nextRow()) {
			return query.getDouble("summe");
		} else {
			return 0.0;
		}
	}

	public static double totalIncome(int animalId) {
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement(
				"SELECT SUM(betrag) AS einnahmen FROM TIER_GEWINNVERLUST" + " WHERE id_tier=" + animalId + " AND BETRAG>0");
		query.executeCurrent();
		if (query.nextRow()) {
			return query.getDouble("einnahmen");
		} else {
			return 0.0;
		}
	}

	/**
	 * Sums only negative amounts and returns the magnitude, so entries of -30 and -20 give 50
	 * rather than -50.
	 */
	public static double totalExpenses(int animalId) {
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement(
				"SELECT SUM(betrag) AS ausgaben FROM TIER_GEWINNVERLUST" + " WHERE id_tier=" + animalId + " AND BETRAG<0");
		query.executeCurrent();
		if (query.nextRow()) {
			double d = query.getDouble("ausgaben");
			return Math.abs(d);
		} else {
			return 0.0;
		}
	}

	public final void save() {
		DbQuery query = Main.getSecondaryConnection();
		QueryBuilder builder = new QueryBuilder();
		// The builder is prepared with the current id, and after the command runs, getId supplies
		// the id stored back into this entry.
		builder.prepareWithId("TIER_GEWINNVERLUST", id);
		builder.addIntField("ID_TIER", animalId);
		builder.addDateField("DATUM", date);
		builder.addDoubleField("BETRAG", amount);
		builder.addIntField("ID_KATEGORIE", categoryId);
		builder.addStringSetting("BEMERKUNGEN", remarks);
		// Tags the entry with the currently selected species, which sumByCategory later filters
		// on.
		builder.addStringSetting("TIERART", AnimalRecords.species);
		builder.build();
		query.executeCommand(builder);
		id = builder.getId();
	}

	private static ArrayList query(String qString) {
		if (qString == null) {
			return null;
		}
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement(qString);
		query.executeCurrent();
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			CashEntry record = new CashEntry();
			record.date = query.getDateCalendar("DATUM");
			record.animalId = query.getIntField("ID_TIER");
			record.amount = query.getDouble("BETRAG");
			record.categoryId = query.getIntField("ID_KATEGORIE");
			record.remarks = query.getText("BEMERKUNGEN");
			record.id = query.getIntField("id");
			list.add(record);
		}
		return list;
	}

	public static CashEntry findById(int id) {
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM TIER_GEWINNVERLUST WHERE id=");
			query.append(id);
			CashEntry record = (CashEntry) query(query.toString()).get(0);
			return record;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Expense sums arrive as magnitudes and are negated again, so expenses are drawn below zero
	 * and incomes above it, and zero sums are skipped. Example: a category with -40 in expenses
	 * gets 40 from sumByCategory and is added to the Ausgaben series as -40.
	 */
	public static CategoryDataset buildChartDataset(Calendar from, Calendar to) {
		DefaultCategoryDataset result = new DefaultCategoryDataset();
		HashMap<String, Double> expenses = sumByCategory(from, to, -1);
		for (Map.Entry<String, Double> row : expenses.entrySet()) {
			double value = row.getValue();
			if (value != 0) {
				String category = row.getKey();
				result.addValue(-value, "Ausgaben", category);
			}
		}
		HashMap<String, Double> incomes = sumByCategory(from, to, +1);
		for (Map.Entry<String, Double> row : incomes.entrySet()) {
			double value = row.getValue();
			if (value != 0) {
				String category = row.getKey();
				result.addValue(value, "Einnahmen", category);
			}
		}
		return result;
	}

	/**
	 * sign selects the rows: -1 keeps only negative amounts, +1 keeps only positive ones, and any
	 * other value keeps all amounts with their signed sum. With a non-zero sign each sum is
	 * returned as an absolute value.
	 */
	public static HashMap sumByCategory(Calendar from, Calendar to, int sign) {
		DbQuery query = Main.getSecondaryConnection();
		FilterQuery filter = new FilterQuery("TIER_FINANZEN_VIEW");
		filter.addDateFilter("DATUM", ">=", from);
		filter.addDateFilter("DATUM", "<=", to);
		if (sign == -1) {
			filter.addIntFilter("BETRAG", "<", 0);
		} else if (sign == +1) {
			filter.addIntFilter("BETRAG", ">", 0);
		}
		// Nur Buchungen der aktuellen Tierart oder Buchungen ohne Tierart
		FilterQuery subFilter = new FilterQuery();
		// Both conditions are joined with OR into a single clause, which is then added to the
		// outer date and amount filters as one raw condition.
		subFilter.addFilterIfPresent("TIERART", "=", AnimalRecords.species);
		subFilter.addRawCondition("TIERART IS NULL");
		String where = subFilter.buildWhereClause("OR");
		filter.addRawCondition(where);
		filter.groupBy = "kategorie";
		filter.orderBy = "kategorie ASC";
		String sql = filter.buildSelectColumns("kategorie, SUM(betrag) AS summe");
		query.executeSqlLogged(sql);
		HashMap<String, Double> result = new HashMap<String, Double>();
		while (query.nextRow()) {
			String label = query.getText("kategorie");
			// An empty category gets a fixed label and a leading underscore is stripped, so
			// "_Futter" becomes "Futter". If two rows end up with the same label, the later one
			// overwrites the earlier in the map.
			if (label.isEmpty()) {
				label = "keine Kategorie";
			}
			if (label.startsWith("_")) {
				label = label.substring(1);
			}
			double value = query.getDouble("summe");
			if (sign != 0) {
				value = Math.abs(value);
			}
			result.put(label, value);
		}
		return result;
	}

	/**Zeigt die Beleg-Bilder an.
	 * @param recordId ID des Buchungssatzes
	 */
	public static void showReport(int recordId) {
		// Ids of zero or below are ignored; a new CashEntry has id 0 until save assigns one.
		if (recordId <= 0) {
			return;
		}
		ImageArchivePanel.showImageArchive(reportTitle, recordId, "Kassenbuch-Belege", 800, 600);
	}
}
