package Tools.combo;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Stellt die Dropdown-Auswahlliste ComboData (ComboEntry) der Datenbank dar
 */
public final class ComboEntry {

	/**
	 * Row ID in COMBODATA; 0 marks the synthetic default entry added by fillComboBox.
	 */
	public int id;
	public String text;

	public String ident;
	public int typ;

	/** external id (EXT_ID) */
	public int extId;

	/** optionally filter by parent id */
	public int parentId;


	/**
	 * Fill the JComboBox with entries from database and return them
	 * @param ident : ComboEntry Object IDENT filter
	 * @param parentId : ID of the parent entry (use the ID of a ComboEntry as filter)
	 * @param extId : Entity ID of the data object
	 * @param defaultText : use this default text for the first entry (ID 0), if null then don't add such an entry
	 */
	public static ArrayList fillComboBox(JComboBox comboBox, String ident, int parentId, int extId, String defaultText) {

		// Clear the selection before the model is replaced so no stale item stays selected.
		comboBox.setSelectedIndex(-1);

		QueryBuilder filter = new QueryBuilder("COMBODATA");
		filter.addComparison("IDENT", "=", ident);
		// Values of 0 or below mean no parent filter, so entries of every parent are listed.
		if (parentId > 0) {
			filter.addComparison("PARENT_ID", "=", parentId);
		}
		if (extId > 0) {
			filter.addComparison("EXT_ID", "=", extId);
		}
		filter.setOrderBy("TEXT ASC");

		// Rows are read on the shared main connection; parentId and extId are not filled from the
		// row.
		ArrayList entries = queryEntries(filter.selectAll());

		if (defaultText != null) {
			// add default entry at first position
			ComboEntry entry = new ComboEntry();
			entry.id = 0;
			entry.text = defaultText;
			// Inserted at index 0 so the default entry stays first, ahead of the alphabetical TEXT
			// ordering.
			entries.add(0, entry);
		}

		comboBox.setModel(new DefaultComboBoxModel(entries.toArray()));

		return entries;
	}

	/**
	 * Lädt einen Eintrag anhand der ID
	 * @param id : ID in COMBODATA
	 * @return ComboEntry Instanz oder null
	 */
	public static ComboEntry findById(int id) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM COMBODATA WHERE ID=");
		sb.append(id);

		ComboEntry entry;
		try {
			// An empty result makes get(0) throw, which is caught and turned into null.
			entry = (ComboEntry) queryEntries(sb.toString()).get(0);
		} catch (Exception e) {
			entry = null;
		}

		return entry;
	}

	/**
	 * For a missing entry, returns null when nullDefault is set, otherwise an empty string.
	 */
	public static String getTextById(int id, boolean nullDefault) {
		ComboEntry entry = findById(id);
		if (entry == null) {
			// new String() gives a fresh empty string, so callers that compare with == never see
			// it equal a literal.
			return (nullDefault) ? null : new String();
		} else {
			return entry.text;
		}
	}


	/**
	 * Runs the query and maps each row to a ComboEntry with ID, TEXT, TYP and IDENT only.
	 */
	private static ArrayList queryEntries(String query) {
		DbQuery conn = Main.getConnection();
		conn.executeSqlLogged(query);

		ArrayList entries = new ArrayList();
		while (conn.nextRow()) {
			ComboEntry entry = new ComboEntry();
			entry.id = conn.getIntField("ID");
			entry.text = conn.getText("TEXT");
			entry.typ = conn.getIntField("TYP");
			entry.ident = conn.getText("IDENT");
			entries.add(entry);
		}

		return entries;
	}

	/**
	 * True if an entry with this text and ident exists in the same parent scope; extId and id are
	 * not compared.
	 */
	public final boolean exists() {

		QueryBuilder filter = new QueryBuilder("COMBODATA");

		// LIKE rather than =, so a text containing % or _ matches as a pattern.
		filter.addComparison("TEXT", "LIKE", text);
		filter.addComparison("IDENT", "=", ident);

		if (parentId > 0) {
			filter.addComparison("PARENT_ID", "=", parentId);
		}

		ArrayList list = queryEntries(filter.selectAll());
		if (list.isEmpty()) {
			return false;
		}

		return true;
	}


	/**
	 * Returns the ID of the entry with the given text, inserting a new entry if none exists and
	 * allowTextCreate is set; otherwise 0 is returned for a missing entry
	 */
	public static int findOrInsert(String text, String ident, int parentId, int extId, boolean allowTextCreate) {

		QueryBuilder filter = new QueryBuilder("COMBODATA");
		filter.addComparison("TEXT", "=", text);
		filter.addComparison("IDENT", "=", ident);
		if (parentId > 0) {
			filter.addComparison("PARENT_ID", "=", parentId);
		}
		filter.setRowLimit(1);

		String sql = filter.buildSelect("ID");
		// The secondary connection keeps this lookup from disturbing a result set still being read
		// on the main connection.
		DbQuery cqr = Main.getSecondaryConnection();
		cqr.executeSqlLogged(sql);

		if (cqr.nextRow()) {
			return cqr.getIntField("ID");
		}

		if (!allowTextCreate) {
			return 0;
		}

		// Id 0 makes InsertUpdateQuery create a new row; getId returns the id assigned to it.
		InsertUpdateQuery iq = new InsertUpdateQuery(0, "COMBODATA");
		iq.put("TEXT", text);
		iq.put("IDENT", ident);
		if (parentId > 0) {
			iq.put("PARENT_ID", parentId);
		}
		if (extId > 0) {
			iq.put("EXT_ID", extId);
		}
		iq.put("TYP", 0);
		return iq.getId();
	}

	@Override
	public final String toString() {
		// The JComboBox shows this text for each item.
		return text;
	}

}
