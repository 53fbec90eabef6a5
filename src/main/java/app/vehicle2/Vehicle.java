/*
 * Models a customer vehicle stored in R_KFZ and reads and writes it over the secondary connection.
 * The static finders build SQL and route it through queryVehicles, which maps each row to a
 * Vehicle; save writes the fields back through InsertUpdateQuery. The text methods combine
 * combo-entry names, the dates computed by the getNext...Date methods and role flags from
 * InvoiceConfig. A separate KBA lookup database, opened lazily and kept in a static field, serves
 * findByKbaCode and loadFromKfzTable.
 */
package app.vehicle2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.combo.ComboEntry;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import billing.invoice.InvoiceConfig;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.model.IdentifiedItem;

import java.util.ArrayList;
import java.util.Calendar;

public final class Vehicle extends IdentifiedItem
{
	/**
	 * Shared by findByKbaCode and loadFromKfzTable; it stays null until AppUtils.getKfzDatabase
	 * returns a connection, so each call tries again while it is unavailable.
	 */
	private static DbQuery database;

	public String plateNumber;
	/**
	 * Type and kind ids are private and only travel between queryVehicles and save.
	 */
	private int vehicleTypeId;
	private int vehicleKindId;

	public int contactId;
	public int manufacturerId;
	public int modelId;
	public int colorId;

	public boolean inactive = false;
	public int mileage;
	public Calendar mileageDate;

	public Calendar firstRegistrationDate;

	public Calendar mainInspectionDate; // HU (TÜV)
	public Calendar emissionTestDate; // AU
	public Calendar brakeTestDate;

	public int nextMainInspectionMonths;
	public int nextEmissionTestMonths;
	public int nextBrakeTestMonths;
	public int nextBrakeTestKm;
	public String power;
	public String displacement;
	public String operatingHours;
	public String buildYear;

	public String engineCode;
	public String radioCode;
	public String licensePlate; // license plate number
	public String vin; // vehicle identification number (FIN)
	public String key2;
	public String key3;
	public String colorCode;

	public String remarks;

	public static Vehicle findById(int id)
	{
		// Non-positive ids return null without touching the database.
		if(id <= 0) return null;
		String sql = "SELECT * FROM R_KFZ WHERE ID=" + id;
		try {
			// No matching row makes get(0) throw, and the catch maps that to null.
			return (Vehicle)queryVehicles(sql).get(0);
		} catch(Exception e) {
			return null;
		}
	}

	public static ArrayList listByContact(int contactId, boolean onlyActive)
	{
		QueryBuilder sql = new QueryBuilder("R_KFZ");
		// A positive contactId filters to that contact, 0 selects vehicles without a contact, and
		// a negative value adds no contact filter, so vehicles of every contact are returned;
		// results come highest ID first.
		if(contactId > 0)
			sql.addComparison("ID_KONTAKT", "=", contactId);
		else if(contactId == 0)
			sql.addCondition("ID_KONTAKT IS NULL", false);
		if(onlyActive)
			sql.addCondition("INAKTIV=0", false);
		sql.setOrderBy("ID DESC");
		return queryVehicles(sql.selectAll());
	}

	public static Vehicle findCurrentByContact(int contactId)
	{
		// Picks the single active vehicle with the highest ID for the contact; an empty result
		// becomes null through the catch.
		String sql = "SELECT FIRST 1 * FROM R_KFZ WHERE ID_KONTAKT="+contactId+" AND INAKTIV=0 ORDER BY ID DESC";
		try {
			return (Vehicle)queryVehicles(sql).get(0);
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * Maps every row to a new Vehicle in row order; no rows gives an empty list.
	 */
	private static ArrayList queryVehicles(String sql)
	{
		DbQuery db = Main.getSecondaryConnection();
		db.executeSqlLogged(sql);
		ArrayList list = new ArrayList();
		while(db.nextRow()) {
			Vehicle vehicle = new Vehicle();
			// itemId is inherited from IdentifiedItem and holds the primary key used by save.
			vehicle.itemId = db.getIntField("ID");
			vehicle.plateNumber = db.getText("NR");
			vehicle.inactive = db.getBoolean("INAKTIV");
			vehicle.vehicleTypeId = db.getIntField("ID_TYP");
			vehicle.vehicleKindId = db.getIntField("ID_ART");
			vehicle.contactId = db.getIntField("ID_KONTAKT");
			vehicle.manufacturerId = db.getIntField("ID_HERSTELLER");
			vehicle.mileage = db.getIntField("KM_STAND");
			vehicle.colorId = db.getIntField("ID_FARBE");
			vehicle.colorCode = db.getText("FARBCODE");
			vehicle.mileageDate = db.getDateCalendar("DATUM_KM_STAND");
			vehicle.modelId = db.getIntField("ID_MODEL");
			vehicle.firstRegistrationDate = db.getDateCalendar("DATUM_ERSTZULASSUNG");
			vehicle.mainInspectionDate = db.getDateCalendar("DATUM_HU");
			vehicle.emissionTestDate = db.getDateCalendar("DATUM_AU");
			vehicle.brakeTestDate = db.getDateCalendar("DATUM_DURCHSICHT");
			vehicle.licensePlate = db.getText("KENNZEICHEN");
			vehicle.remarks = db.getText("BEMERKUNGEN");
			vehicle.vin = db.getText("FAHRGESTELLNR");
			vehicle.nextEmissionTestMonths = db.getIntField("NEXT_AU"); // -> month count
			vehicle.nextMainInspectionMonths = db.getIntField("NEXT_HU"); // -> month count
			vehicle.nextBrakeTestKm = db.getIntField("NEXT_DURCHSICHT_KM"); // kilometers
			vehicle.nextBrakeTestMonths = db.getIntField("NEXT_DURCHSICHT"); // -> month count
			vehicle.key2 = db.getText("SCHLUESSEL2");
			vehicle.key3 = db.getText("SCHLUESSEL3");
			vehicle.power = db.getText("LEISTUNG");
			vehicle.displacement = db.getText("HUBRAUM");
			vehicle.engineCode = db.getText("MOTORCODE");
			vehicle.radioCode = db.getText("RADIOCODE");
			vehicle.operatingHours = db.getText("BETRIEBSSTUNDEN");
			vehicle.buildYear = db.getText("BAUJAHR");
			list.add(vehicle);
		}
		return list;
	}

	public final int save()
	{
		// Writes every field into R_KFZ keyed by itemId; the (Object) casts below select the
		// Object overload of put for the Calendar fields.
		InsertUpdateQuery d = new InsertUpdateQuery(this.itemId, "R_KFZ");
		d.put("ID_TYP", this.vehicleTypeId);
		d.put("NR", this.plateNumber);
		d.put("INAKTIV", this.inactive);
		d.put("ID_ART", this.vehicleKindId);
		d.put("ID_KONTAKT", this.contactId, true);
		d.put("ID_HERSTELLER", this.manufacturerId);
		d.put("ID_MODEL", this.modelId);
		d.put("ID_FARBE", this.colorId, true);
		d.put("FARBCODE", this.colorCode);
		d.put("KENNZEICHEN", this.licensePlate);
		d.put("BEMERKUNGEN", this.remarks);
		d.put("FAHRGESTELLNR", this.vin);
		d.put("KM_STAND", this.mileage);
		d.put("DATUM_KM_STAND", (Object) this.mileageDate);
		d.put("DATUM_ERSTZULASSUNG", (Object) this.firstRegistrationDate);
		d.put("DATUM_HU", (Object) this.mainInspectionDate);
		d.put("DATUM_AU", (Object) this.emissionTestDate);
		d.put("DATUM_DURCHSICHT", (Object) this.brakeTestDate);
		d.put("NEXT_HU", this.nextMainInspectionMonths);
		d.put("NEXT_AU", this.nextEmissionTestMonths);
		d.put("NEXT_DURCHSICHT", this.nextBrakeTestMonths);
		d.put("NEXT_DURCHSICHT_KM", this.nextBrakeTestKm);
		d.put("SCHLUESSEL2", this.key2);
		d.put("SCHLUESSEL3", this.key3);
		d.put("LEISTUNG", this.power);
		d.put("HUBRAUM", this.displacement);
		d.put("MOTORCODE", this.engineCode);
		d.put("RADIOCODE", this.radioCode);
		d.put("BETRIEBSSTUNDEN", this.operatingHours);
		d.put("BAUJAHR", this.buildYear);
		// The id reported by the query is stored back in itemId and returned, so the object
		// carries the id of the written row.
		this.itemId = d.getId();
		return this.itemId;
	}

	public final String getManufacturerName()
	{
		return ComboEntry.getTextById(this.manufacturerId, false);
	}

	public final String getModelName()
	{
		return ComboEntry.getTextById(this.modelId, false);
	}

	/**
	 * @return 'Manufacturer' and 'Model' in a single string
	 */
	public final String getDisplayName()
	{
		String separator = " ";
		String txt = this.getManufacturerName();
		txt += separator + this.getModelName();
		// trim removes the separator when one name lookup yields empty text, e.g. "" + " " + "X"
		// becomes "X".
		return txt.trim();
	}

	/**
	 * @return multi-lined text representation with all details relevant
	 * for the current user role
	 */
	public final String getDetailText()
	{
		final String separator = "\n";
		TextUtil txt = new TextUtil();
		txt.append(this.getDisplayName());
		// Only one branch runs: role seven, else role eight, else the default layout, and each
		// labels licensePlate and vin differently; role seven shows the main-inspection and
		// emission-test dates under its own labels.
		if(InvoiceConfig.isRoleSeven()) {
			txt.appendIfNotEmpty(separator + "EBA-Nr.: ", this.licensePlate, null);
			txt.appendIfNotEmpty(separator + "Betreiber-Nr.: ", this.vin, null);

			Calendar date = this.getNextMainInspectionDate();
			txt.appendIfNotEmpty(separator + "nächste PZB: ", AppUtils.formatDate(date), null);
			date = this.getNextEmissionTestDate();
			txt.appendIfNotEmpty(separator + "nächste GSM-R: ", AppUtils.formatDate(date), null);
		} else if(InvoiceConfig.isRoleEight()) {
			txt.appendIfNotEmpty(separator, this.licensePlate, null);
			txt.appendIfNotEmpty(separator + "Serien-Nr.: ", this.vin, null);
		} else {
			// Kennzeichen (falls vorhanden)
			txt.appendIfNotEmpty(separator + "Kennzeichen: ", this.licensePlate, null);

			// Kilometerstand, falls vorhanden
			if(this.mileage > 0) {
				txt.append(separator + "km: " + this.mileage);
				txt.appendIfNotEmpty(" (am ", AppUtils.formatDate(this.mileageDate), ")");
			}

			// Erstzulassung
			txt.appendIfNotEmpty(separator + "Erstzulassung: ", AppUtils.formatDate(this.firstRegistrationDate), null);

			if(InvoiceConfig.isOfferRole() || InvoiceConfig.isRoleThree()) {
				txt.appendIfNotEmpty(separator + "Baujahr: ", this.buildYear, null);
				txt.appendIfNotEmpty(separator + "Betriebsstd.: ", this.operatingHours, null);
			}
			// VIN bei Angeboten immer als "Serien-Nr" bezeichnen
			if(InvoiceConfig.isOfferRole())
				txt.appendIfNotEmpty(separator + "Serien-Nr: ", this.vin, null);
			else
				txt.appendIfNotEmpty(separator + "Fahrg.-Nr: ", this.vin, null);

			// key2 and key3 are joined with "/"; a null result skips the key line.
			String key = TextUtil.joinNonEmpty(this.key2, "/", this.key3, null);
			if(key != null)
				txt.appendIfNotEmpty(separator + "Schlüssel-Nr: ", key, null);

			Calendar main = this.getNextMainInspectionDate();
			Calendar emission = this.getNextEmissionTestDate();
			// The offer role shows only the main date, labelled as the next UVV; otherwise equal
			// HU and AU days share one line, else each non-null date gets its own line.
			if(InvoiceConfig.isOfferRole())
			{
				if(main != null)
					txt.appendIfNotEmpty(separator + "Nächste UVV: ", AppUtils.formatDate(main), null);
			}
			else if(CalendarPicker.sameDay(emission, main))
				txt.appendIfNotEmpty(separator + "Nächste HU/AU: ", AppUtils.formatDate(main), null);
			else {
				if(main != null)
					txt.appendIfNotEmpty(separator + "Nächste HU: ", AppUtils.formatDate(main), null);
				if(emission != null)
					txt.appendIfNotEmpty(separator + "Nächste AU: ", AppUtils.formatDate(emission), null);
			}
		}
		return txt.toString();
	}

	/**
	 * Calculates the date of the next main inspection based on
	 * the date of the last main inspection and the inspection
	 * interval in months.
	 * @return date of next main inspection (may be null)
	 */
	public final Calendar getNextMainInspectionDate()
	{
		// Both a last date and a positive interval are required; otherwise there is no next date.
		if(this.mainInspectionDate == null) return null;
		if(this.nextMainInspectionMonths <= 0) return null;
		int month = this.mainInspectionDate.get(Calendar.MONTH);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.mainInspectionDate.getTimeInMillis());
		// The copy keeps day and time of the last inspection; a MONTH above 11 rolls into later
		// years because Calendar is lenient by default, e.g. March (2) plus 24 months sets 26,
		// which resolves to March two years later.
		c.set(Calendar.MONTH, month + this.nextMainInspectionMonths);
		return c;
	}

	public final Calendar getNextBrakeTestDate()
	{
		// Same calculation as getNextMainInspectionDate using brakeTestDate and
		// nextBrakeTestMonths; nextBrakeTestKm plays no part here.
		if(this.brakeTestDate == null) return null;
		if(this.nextBrakeTestMonths <= 0) return null;
		int month = this.brakeTestDate.get(Calendar.MONTH);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.brakeTestDate.getTimeInMillis());
		c.set(Calendar.MONTH, month + this.nextBrakeTestMonths);
		return c;
	}

	public final Calendar getNextEmissionTestDate()
	{
		// Same calculation as getNextMainInspectionDate using emissionTestDate and
		// nextEmissionTestMonths.
		if(this.emissionTestDate == null) return null;
		if(this.nextEmissionTestMonths <= 0) return null;
		int month = this.emissionTestDate.get(Calendar.MONTH);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.emissionTestDate.getTimeInMillis());
		c.set(Calendar.MONTH, month + this.nextEmissionTestMonths);
		return c;
	}

	@Override
	public final String toString()
	{
		TextUtil txt = new TextUtil();
		final String separator = " ";
		// Empty pieces are skipped by appendIfNotEmpty; the vin appears only in the offer role and
		// inactive vehicles end with "[inaktiv]".
		txt.appendIfNotEmpty(null, this.plateNumber, separator);
		txt.appendIfNotEmpty(null, this.getDisplayName(), separator);
		txt.appendIfNotEmpty("(", this.licensePlate, ") ");
		if(InvoiceConfig.isOfferRole())
			txt.appendIfNotEmpty(" [", this.vin, "] ");
		if(this.inactive) txt.append("[inaktiv]");
		return txt.toString();
	}

	/**
	 * @return a list of all vehicles that are referenced by the positions
	 * of the given document
	 */
	public static ArrayList listByInvoice(int invoiceId)
	{
		QueryBuilder q = new QueryBuilder("R_KFZ");
		// The subquery collects the distinct vehicle ids on the document's positions, and only
		// vehicles whose ID is in that set are selected.
		String sub = "SELECT DISTINCT(ID_KFZ) FROM R_POSITIONEN WHERE ID_DOKUMENT=" + invoiceId;
		q.addInSubquery("ID", sub, false);
		return queryVehicles(q.selectAll());
	}

	/**
	 * @return printable Contact information for the contact
	 */
	public final String getContactLabel()
	{
		Contact contact = AppUtils.findContactById(this.contactId);
		// A contact that cannot be found gives null instead of a label.
		if(contact == null) return null;
		return contact.describe(true, false);
	}

	// ==========================================================================================
	// KBA-Datenbank

	public static ComboItem findByKbaCode(String code)
	{
		if(TextUtil.isBlank(code)) return null;
		// Slashes become spaces and space runs collapse, so "0603/ ABC" becomes "0603 ABC" and
		// splits into an HSN and an optional TSN; more than two parts gives null.
		code = code.replace("/", " ");
		code = TextUtil.collapseSpaces(code);
		code = code.trim();
		String[] parts = code.split(" ");
		if(parts.length == 0 || parts.length > 2) return null;

		// open database if necessary and available
		if(database == null) {
			database = AppUtils.getKfzDatabase();
			if(database == null) return null;
		}

		String hsnText = parts[0];
		String tsn = null;
		if(parts.length == 2) {
			tsn = parts[1];
			// A TSN that is not exactly three characters long is dropped, so the search falls back
			// to the HSN alone.
			if(tsn.length() != 3) tsn = null;
		}
		int hsn = NumberFormats.toInt(hsnText);
		// The HSN must parse to a positive number, otherwise no lookup is made.
		if(hsn <= 0) return null;

		QueryBuilder q = new QueryBuilder("KFZ");
		q.addComparison("HSN", "=", hsn);
		if(tsn != null) q.addComparison("TSN", "=", tsn.toUpperCase());
		// Only the first matching row is read.
		q.setRowLimit(1);
		String sql = q.selectAll();
		database.executeSqlLogged(sql);
		if(database.nextRow())
		{
			String manufacturer = database.getText("HERSTELLER");
			String model = null;
			int id = 0;
			// With the HSN alone the result carries only the manufacturer and id 0, so callers get
			// a name but no KFZ row id.
			if(tsn != null) {
				model = database.getText("MODELL");
				id = database.getIntField("ID");
			}
			String name = TextUtil.joinNonEmpty(manufacturer, " ", model, "nicht gefunden");
			return new ComboItem(id, name);
		}
		return null;
	}

	/**
	 * Fills manufacturer, model, key numbers, power, displacement and fuel
	 * from the given row of the KFZ table.
	 * @return true if the row was found and the combo entries could be resolved
	 */
	public final boolean loadFromKfzTable(int id)
	{
		// open database if necessary and available
		if(database == null) {
			database = AppUtils.getKfzDatabase();
			if(database == null) return false;
		}
		String sql = "SELECT * FROM KFZ WHERE ID=" + id;
		database.executeSqlLogged(sql);
		if(database.nextRow())
		{
			String makerName = database.getText("HERSTELLER");
			String modelName = database.getText("MODELL");
			// key2 and key3 are assigned before the combo lookups, so they stay changed even when
			// the method later returns false.
			this.key2 = NumberFormats.padLeft(database.getIntField("HSN"), 4);
			this.key3 = database.getText("TSN");
			int kw = database.getIntField("KW");
			int ps = database.getIntField("PS");
			int ccm = database.getIntField("HUBRAUM");
			String fuel = database.getText("KRAFTSTOFF");

			// "manufacturer"-combobox
			int manufacturerId = ComboEntry.findOrInsert(makerName, "Kfz-Hersteller", 0, 0, true);
			if(manufacturerId <= 0) return false;
			// "model"-combobox
			int modelId = ComboEntry.findOrInsert(modelName, "Kfz-Modelle", manufacturerId, 0, true);
			if(modelId <= 0) return false;

			this.manufacturerId = manufacturerId;
			this.modelId = modelId;
			// For example KW 85, PS 116 and HUBRAUM 1598 give "85 kw (116 PS)" and "1598 ccm"; the
			// fuel text replaces any existing remarks.
			this.power = kw + " kw (" + ps + " PS)";
			this.displacement = ccm + " ccm";
			this.remarks = fuel;
			return true;
		}
		return false;
	}
}
