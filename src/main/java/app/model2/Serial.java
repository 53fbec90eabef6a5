package app.model2;

import Control.AppPaths;
import Control.Bootstrap;
import Control.EditionManager;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;
import Tools.util.FileUtil;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import app.contacts.AppUtils;
import app.model.IdentifiedItem;
import app.model.LicenseModule;
import database.DbConfig;
import database.MysqlDbConfig;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Represents a serial number
 */
public final class Serial extends IdentifiedItem {

	/**
	 * Allowed characters on license keys (no 0 and O)
	 */
	private static char[] alphabet = {'1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
			'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

	/**
	 * Status set when serials are assigned to a customer.
	 */
	private static int assignedStatus = 2;

	/**
	 * Name of the database table
	 */
	public static String table = "serials";

	/**
	 * Serial value, without dashes.
	 */
	public String serial;

	/**
	 * Program identifier.
	 */
	public String program;

	/**
	 * Version number of the program.
	 */
	private int version;

	/**
	 * How many times the serial has been used. 0=unused
	 */
	public int usedTimes;

	/**
	 * Date when the serial was assigned to a licensee, or null for unused serials.
	 */
	public Calendar assignedDate;

	/**
	 * Name of the licensee.
	 */
	public String name;

	/**
	 * Status value: 0 for open serials, assignedStatus once assigned.
	 */
	public int status;

	/**
	 * Number of serials missing, used by generateSerials.
	 */
	private int missing;


	/**
	 * Cached modules of this serial, loaded on demand.
	 */
	private ArrayList modules;


	/**
	 * Save to database, insert or update
	 * @return The database id
	 */
	public final int save() {
		// Persists every field on each call; the id returned by the query replaces itemId, so a
		// new serial becomes an update on the next save.
		InsertUpdateQuery iu = new InsertUpdateQuery(this.itemId, table, true);
		iu.put("SERIAL", this.serial);
		iu.put("program", this.program);
		iu.put("usedtimes", this.usedTimes);
		iu.put("version", this.version);
		iu.put("vergabe", this.assignedDate, true);
		iu.put("status", this.status);
		iu.put("name", this.name);
		iu.setDatabase(DbConfig.getConnection(MysqlDbConfig.class));
		this.itemId = iu.getId();
		return this.itemId;
	}


	/**
	 * Returns an in-memory copy, or creates one
	 * @return The modules of this serial
	 */
	public final ArrayList getModules() {
		if(this.modules == null) {
			// Loaded once per instance and kept, so module changes saved elsewhere are not seen
			// until a new Serial is loaded.
			this.modules = LicenseModule.loadBySerial(this.serial);
		}
		return this.modules;
	}


	@Override
	public final String toString() {
		// A null program is shown as "ungültig", and "Mailer" is displayed as "CRM".
		String res = this.program == null ? "ungültig" : this.program.equals("Mailer") ? "CRM"
				: this.program;
		String n = EditionManager.getEditionName(this.program, this.version);
		res = TextUtil.joinNonEmpty(res, " - ", n, this.program);
		return res;
	}


	/**
	 * Read file SerialGenerator.csv on program folder (Root of the program) and
	 * generate additional Serials in the database.<br><br>
	 * CSV file contains comma separated lines:<br>
	 * "Program","hint",version,target count of open serials
	 */
	public static void generateSerials() {
		String filename = AppPaths.getInstallPath() + "/SerialGenerator.csv";

		File file = new File(filename);
		try {
			// Comma-separated with double quotes, starting at the first line, so the file has no
			// header row.
			CSVReader reader = new CSVReader(new FileReader(file), ',', '"', 0);
			ArrayList programs = new ArrayList();
			String[] line;
			// Reads until readNext returns null; empty lines are skipped. A line with fewer than
			// four fields throws, and the outer catch reports it.
			do {
				line = reader.readNext();
				if(line != null && line.length != 0) {
					String program = line[0];
					int version = NumberFormats.toInt(line[2]);
					int target = NumberFormats.toInt(line[3]);

					// Counts only serials that are still fully open: status 0, never used, never
					// assigned, and with an ID above 58000, the same filter that findUnused
					// applies.
					String qry = "SELECT COUNT(ID) AS ANZ FROM serials WHERE STATUS=0 AND VERSION=" + version + " AND PROGRAM='" + AppUtils.escapeSqlValue(program) + "' AND USEDTIMES=0 AND VERGABE IS NULL AND ID>58000";
					DbQuery sql = DbConfig.getConnection(MysqlDbConfig.class);
					sql.executeSqlLogged(qry);
					int i = -1;
					if(sql.nextRow()) {
						i = sql.getIntField("ANZ");
					}


					Serial ser = new Serial();
					ser.program = program;
					ser.version = version;
					// If one program's count cannot be read, the whole run stops. Nothing has been
					// saved yet, because all inserts happen after the confirmation below.
					if(i < 0) {
						AppUtils.showErrorMessage(null, "Anzahl vorhandener Serials kann nicht ermittelt werden.\nVorgang abgebrochen\n" + ser.toString());
						return;
					}
					// Only the shortfall is generated. For example, a target of 100 with 73 open
					// serials gives missing = 27. A program at or above its target is left out.
					if(i < target) {
						ser.missing = target - i;
						programs.add(ser);
					}
				}
			} while(line != null);

			if(programs.isEmpty()) {
				AppUtils.showInfoMessage(null, "Es müssen keine neuen Serials erstellt werden.");
				return;
			}

			// Lists each program with its missing count so the user can confirm before any rows
			// are written.
			HtmlBuilder hb = new HtmlBuilder(3);
			hb.appendHeading("Serials erstellen:");
			Iterator it = programs.iterator();
			while(it.hasNext()) {
				Serial ser = (Serial) it.next();
				hb.appendField(ser.toString(), ser.missing);
			}

			boolean ok = AppUtils.askConfirmation(null, hb.toHtml());
			if(!ok) {
				return;
			}
			it = programs.iterator();
			while(it.hasNext()) {
				Serial ser = (Serial) it.next();
				// Every code is saved as an open serial: status 0, usedTimes 0, no assigned date
				// and no name.
				ArrayList serials = generateCodes(ser.missing, ser.version);
				Iterator ik = serials.iterator();
				while(ik.hasNext()) {
					String serial = (String) ik.next();
					Serial n = new Serial();
					n.program = ser.program;
					n.version = ser.version;
					n.usedTimes = 0;
					n.serial = serial;
					n.status = 0;
					n.save();
				}

			}
			AppUtils.showInfoMessage(null, "Erstellung neuer Serials abgeschlossen.");
		} catch(Exception ex) {
			AppUtils.showErrorMessage(null, "Exception beim Auffüllen:\n" + ex.toString());
		}
	}


	/**
	 * Find an entry by serial
	 * @param s A Serial, with or without dashes.
	 * @return The serial found, or null
	 */
	public static Serial findBySerial(String s) {
		s = normalize(s);
		if(s == null || s.isEmpty()) {
			return null;
		}
		String qry = "SELECT * FROM " + table + " WHERE SERIAL='" + AppUtils.escapeSqlValue(s) + "'";
		try {
			// An empty result makes get(0) throw, and the catch turns that into null. When several
			// rows match, the first one wins.
			ArrayList al = queryList(qry);
			return (Serial) al.get(0);
		} catch(Exception ex) {
			return null;
		}
	}

	/**
	 * Find unused serials and return a short list
	 * @param count Maximum number of serials
	 * @param program Program identifier
	 * @param version Version number
	 * @param already IDs of serials already selected
	 */
	public static ArrayList findUnused(int count, String program, int version, ArrayList already) {

		// Returns null rather than an empty list for a non-positive count or a blank program.
		if(count <= 0 || TextUtil.isBlank(program)) {
			return null;
		}
		QueryBuilder qb = new QueryBuilder(table);
		qb.selectAll();
		qb.addComparison("PROGRAM", "=", program);
		qb.addComparison("VERSION", "=", version);
		qb.addComparison("STATUS", "=", 0);
		qb.addCondition("VERGABE IS NULL", false);
		qb.addCondition("USEDTIMES=0", false);
		qb.addCondition("ID>58000", false);
		// Excludes IDs already picked, so repeated calls can build a selection without duplicates.
		qb.addNotInList("ID", already, true);
		qb.enableLimitMode();
		qb.setRowLimit(count);

		String qry = qb.selectAll();
		return queryList(qry);
	}


	private static ArrayList queryList(String qry) {
		DbQuery sql = DbConfig.getConnection(MysqlDbConfig.class);
		sql.executeSqlLogged(qry);
		ArrayList res = new ArrayList();
		while(sql.nextRow()) {
			Serial ser = new Serial();
			ser.itemId = sql.getIntField("ID");
			ser.serial = sql.getText("SERIAL");
			ser.program = sql.getText("PROGRAM");
			ser.version = sql.getIntField("VERSION");
			// Rows without a stored version get the edition decoded from the serial text itself.
			if(ser.version <= 0) {
				ser.version = EditionManager.decodeEdition(ser.serial);
			}
			ser.usedTimes = sql.getIntField("USEDTIMES");
			ser.assignedDate = sql.getDateCalendar("VERGABE");
			ser.status = sql.getIntField("STATUS");
			ser.name = sql.getText("NAME");
			res.add(ser);
		}
		return res;
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Erstellt Seriennummern
	 * @param expected Anzahl erwartet
	 * @param version Version numerisch
	 * @return Liste neuer korrekter Seriennummern
	 */
	private static ArrayList generateCodes(int expected, int version) {
		Random r = new SecureRandom();
		ArrayList res = new ArrayList();
		for(int i = 0; i < expected; i++) {
			// Twelve random characters, each drawn from the 34-character alphabet. nextInt(34)
			// covers exactly the indices of alphabet.
			char[] part = new char[12];
			// Generate random part
			for(int b = 0; b < 12; b++) {
				int index = r.nextInt(34);
				part[b] = alphabet[index];
			}
			String s = new String(part);
			// The checksum suffix is appended to the random part. Its value depends on the
			// version, and decodeEdition below reads the edition back from the full string.
			String sum = checksum(s, version);
			s += sum;

			// Check whether the serial results in the desired edition
			int v1 = EditionManager.decodeEdition(s);
			// Every code is checked against the requested version before it is added to the list.
			if(v1 != version) {
				System.exit(0);
			}

			res.add(s);
		}
		return res;
	}


	/**
	 * Checksum of the first part: the sum of its character bytes plus the
	 * version, as upper-case hex string. A three digit result gets a leading X.
	 *
	 * @param s First part.
	 * @param version Edition value
	 * @return Checksum string
	 */
	private static String checksum(String s, int version) {
		int sum = 0;

		// Calculate checksum by adding all positions values
		byte[] b = s.getBytes();
		// Characters from the alphabet are ASCII, 49 ('1') to 90 ('Z'). Twelve of them therefore
		// sum to between 588 and 1080, before the version is added.
		for(byte bt : b) {
			sum += bt;
		}
		// Add the version and convert to hex string
		sum += version;
		String hex = Integer.toHexString(sum);
		String res = hex.toUpperCase();
		// Pads three-digit results to four characters, so the full serial is 16 characters long.
		// For example, twelve '1' characters with version 3 give 588 + 3 = 591 = 0x24F, which
		// becomes "X24F".
		if(res.length() == 3) {
			res = "X" + res;
		}
		return res;
	}

	// --------------------------------------------------------------------------------

	public final String getKey() {
		return EditionManager.getEditionName(this.program, this.version);
	}


	/**
	 * Set the selected licenses to 'assigned', save back to database.
	 * @param list Serials to assign
	 * @param customer
	 */
	public static void assignTo(ArrayList list, String customer) {
		if(list == null) {
			return;
		}
		Iterator it = list.iterator();
		while(it.hasNext()) {
			Serial ser = (Serial) it.next();
			// Every serial in the list gets the same customer and the current time. Each one is
			// saved separately, so an exception partway through leaves the earlier ones assigned.
			ser.status = assignedStatus;
			ser.assignedDate = Calendar.getInstance();
			ser.name = customer;
			ser.save();
		}
	}


	/**
	 * Create license documents for a list of Serials and print them unless exportOnly is set
	 * @param list
	 * @param exportOnly
	 * @param exportHtml
	 * @return false on error
	 */
	public static boolean printLicenses(ArrayList list, boolean exportOnly, boolean exportHtml) {
		if(list == null) {
			return false;
		}
		ArrayList pdfs = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()) {
			Serial ser = (Serial) it.next();

			// Load the license template
			OdtTemplate license = DocumentPrinter.load(AppPaths.getTemplateFile("admin", "Lizenz.odt"));
			if(license == null) {
				// A missing template stops the whole run with false, and documents exported so far
				// are not printed.
				return false;
			}
			// Write some fields
			license.replaceInDocument("Lizenz", ser.getFormattedSerial());
			String prog = ser.toString();
			license.replaceInDocument("Produkt", prog);
			// The "Zusatz" placeholder is always cleared.
			license.replaceInDocument("Zusatz", "");

			// Export the document
			File pdf = license.exportDocument("Lizenz " + ser.getFormattedSerial(), exportOnly, exportHtml, null);
			pdfs.add(pdf);
		}

		// With exportOnly the files are only exported, and the result is true.
		if(!exportOnly) {
			boolean printed = printFiles(pdfs);
			return printed;
		}
		return true;
	}


	/**
	 * Das Programm Adobe-Reader wird gestartet, um PDF-Dateien auf dem eingestellten Drucker zu drucken.
	 * Beispiel:<br>
	 * "READER" /t "FILENAME" "PRINTERNAME"
	 *
	 * @param list Liste mit PDF-Dateien
	 * @return Erfolg
	 */
	private static boolean printFiles(ArrayList list) {

		String reader = Bootstrap.getSetting("AdobeReader");
		// Both settings must be present, and the reader path must point to an existing file,
		// before any command is run.
		if(reader == null) {
			AppUtils.showErrorMessage(null, "Adobe-Reader-Pfad unbekannt");
			return false;
		}

		String drucker = Bootstrap.getSetting("PDFdrucker");
		if(drucker == null) {
			AppUtils.showErrorMessage(null, "Druckerbezeichnung fehlt");
			return false;
		}

		File fReader = new File(reader);
		if(!fReader.isFile()) {
			AppUtils.showErrorMessage(null, "Adobe-Reader-Pfad falsch\n" + reader);
			return false;
		}
		Iterator it = list.iterator();
		while(it.hasNext()) {
			File file = (File) it.next();

			// Each PDF becomes one command: "reader" /t "file" "printer", with every part quoted
			// so that paths containing spaces work.
			StringBuilder sb = new StringBuilder("\"" + fReader.getAbsolutePath() + '"' + " /t ");
			sb.append("\"" + file.getAbsolutePath() + '"' + " ");
			sb.append("\"" + drucker + '"');
			FileUtil.runCommand(sb.toString(), null, true, false, false);
		}
		return true;
	}


	/**
	 * Formats a serial with dashes
	 *
	 * @param s A Serial number
	 * @return Alfanumeric, split into groups of four characters by dashes, no spaces
	 */
	public static String formatWithDashes(String s) {
		// Not for empty strings
		if(s == null || s.isEmpty()) {
			return s;
		}
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < s.length(); i++) {
			// A dash goes before every fourth character except the first. For example,
			// "ABCDEFGHJKLM" becomes "ABCD-EFGH-JKLM". A trailing group may be shorter than four.
			if(i > 0 && i % 4 == 0) {
				sb.append("-");
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Nicely formatted serial number
	 * @return The serial number with dashes, for example 1234-ACDF-EFGH
	 */
	public final String getFormattedSerial() {
		return formatWithDashes(this.serial);
	}

	/**
	 * Bereinigt Lizenzeingaben
	 * - Bindestriche entfernen
	 * - Grossbuchstaben
	 *
	 * @param s Eingabe
	 * @return Bereinigte Lizenz
	 */
	public static String normalize(String s) {
		if(s == null) {
			return s;
		}
		// Removes all dashes before trimming, so "abcd-efgh " becomes "ABCDEFGH". This is the form
		// stored in the database and used by findBySerial.
		return s.replace("-", "").trim().toUpperCase();
	}


	/**
	 * Vergleicht alle Module mit den Modulen dieser Seriennummer.
	 *
	 * @return HashMap mit allen Modulen, true wenn das Modul der Seriennummer zugeordnet ist
	 */
	public final HashMap compareModules() {
		HashMap res = new HashMap();

		ArrayList mods = this.getModules();

		// Modules are matched by moduleCode. A module assigned to this serial is stored under its
		// own object with true. An unassigned catalog module is stored with false and gets this
		// serial attached, so it can be inserted later.
		ArrayList mo = LicenseModule.allModules();
		Iterator it = mo.iterator();
		while(it.hasNext()) {
			LicenseModule m = (LicenseModule) it.next();
			Iterator ik = mods.iterator();
			boolean found = false;
			while(ik.hasNext()) {
				LicenseModule m2 = (LicenseModule) ik.next();
				if(m.moduleCode == m2.moduleCode) {
					res.put(m2, true);
					found = true;
					break;
				}
			}
			if(!found) {
				m.serial = this.serial;
				res.put(m, false);
			}
		}
		return res;
	}


	/**
	 * Implement changes from compareModules
	 * @param hash
	 */
	public static void saveModules(HashMap hash) {
		if(hash == null) {
			return;
		}
		Iterator it = hash.keySet().iterator();
		while(it.hasNext()) {
			LicenseModule lm = (LicenseModule) it.next();
			// A value of true means the module should exist for the serial, and false means it
			// should not.
			boolean create = (Boolean) hash.get(lm);

			if(create) {
				// Create a new entry
				if(lm.itemId <= 0) {
					InsertUpdateQuery iu = new InsertUpdateQuery(0, LicenseModule.tableName, true);
					iu.put("SERIAL", lm.serial);
					iu.put("MODUL", lm.moduleCode);
					iu.setDatabase(DbConfig.getConnection(MysqlDbConfig.class));
					lm.itemId = iu.getId();
				}
			} else {
				// Delete an existing entry
				if(lm.itemId > 0) {
					DbQuery del = DbConfig.getConnection(MysqlDbConfig.class);
					del.executeSqlLogged("DELETE FROM " + LicenseModule.tableName + " WHERE ID=" + lm.itemId);
				}
			}
		}
	}


}
