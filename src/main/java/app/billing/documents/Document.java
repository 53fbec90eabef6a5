package app.billing.documents;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.Settings;

import Tools.QueryBuilder;
import Tools.appointments.Appointment;
import Tools.dialogs.NumberingDialog;
import Tools.util.NumberFormats;
import Tools.util.TaxAccumulator;
import Tools.util.TaxEntry;
import Tools.util.TextUtil;

import app.accounting.Booking;
import app.billing.DunningRecord;
import app.billing.ShippingCost;
import app.billing.TextBlock;
import billing.invoice.InvoiceConfig;
import app.contact.Address;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.model.IdentifiedItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public final class Document extends IdentifiedItem {
	
	/** Dokumenttyp (1=Rechnung, 2=Abschlag, 3=Lieferschein, 4=Angebot, 5=Auftrag, 6=Gutschrift, 7=Korrekturrechnung). */
	public int type;
	
	/** Rechnung? 0=je nach Einstellungen, 1=Nettorechnung, sonst Bruttorechnung. */
	public int netInvoice;
	
	/** Status des Dokuments. */
	public int statusId;
	
	/** Verknüpfter Kontakt. Üblicherweise der Rechnungsempfänger. */
	public int contactId;
	
	/** Verknüpfte Person. Üblicherweise der Rechnungsempfänger. */
	public int personId;
	
	/** Verknüpfte Adresse. Üblicherweise bezieht sich diese Adresse auf den Rechnungsempfänger. */
	public int addressId;
	
	/** Verknüpfter Kontakt für Lieferanschrift. Achtung, kann leer sein. */
	public int contactDeliveryId;
	
	/** Verknüpfte Person für Lieferanschrift. Achtung, kann leer sein. */
	public int personDeliveryId;
	
	/** Verknüpfte Adresse für Lieferanschrift. Achtung, kann leer sein. */
	public int addressDeliveryId;
	
	/** Verknüpfter Mitarbeiter (Bearbeiter). */
	public int employeeId;
	
	/** Verknüpfte Versandart. */
	public int shippingId;
	
	/** Verknüpfte Zahlungsart. */
	public int paymentTypeId;
	
	/** Verknüpfter Header/Titel-Textbaustein. */
	public int text1Id;
	
	/** Verknüpfter Footer/Fußnoten-Textbaustein. */
	public int text2Id;
	
	/** Individuelle Fußnote. */
	public String customText;
	
	/** Kundenzeichen des Dokuments. */
	public String sign;
	
	/** Verknüpftes Referenz-Dokument. Bei Abschlagsrechnungen die Hauptrechnung. */
	public int referenceId;
		
	/** Storno-Kennzeichen. */
	public boolean cancelled;
	
	/** Mahngebühr für die aktuelle Mahnstufe. */
	public BigDecimal reminderFee = new BigDecimal(0);
	
	/** Dokumentdatum. */
	public Calendar date;
		
	/** Dokumentnummer. */
	public String number;
	
	/** Trackingnummer für Sendungsverfolgung. Kann leer sein. */
	public String trackingNumber;
	
	/** "Leistung von"-Datum, falls abweichend. */
	public Calendar serviceFrom;
	
	/** "Leistung bis"-Datum, falls abweichend. */
	public Calendar serviceTo;
	
	/** Zahlungsziel. */
	public Calendar dueDate;
	
	/** Datum, an dem das Paket versendet wurde. */
	public Calendar shippingDate;
	
	/** Enddatum für mögliche Skontoabzüge. */
	public Calendar discountDate;
		
	/** Datum, an dem das Dokument per Mail verschickt wurde. */
	public Calendar mailDate;
	
	/** Datum, an dem das Dokument gedruckt wurde. */
	public Calendar printedDate;
	
	/** Datum, ab dem das Dokument als bezahlt gilt. */
	public Calendar paidDate;
	
	/** Dokument-Gesamtgewicht. */
	public BigDecimal weight;
	
	/** Netto-Versandkosten. */
	public BigDecimal shippingNet = new BigDecimal(0);
	
	/** Enthaltener Mehrwertsteuersatz für Versandkosten. */
	public BigDecimal shippingTaxRate = new BigDecimal(0);
	
	/** Brutto-Versandkosten. */
	public BigDecimal shippingGross = new BigDecimal(0);
	
	/** Rechnungssumme netto, ohne Mahngebühr. */
	public BigDecimal sumNet = new BigDecimal(0);
	
	/** Rechnungssumme brutto ohne Mahngebühr. */
	public BigDecimal sumGross = new BigDecimal(0);
	
	/** Skonto in Prozent (0-100). */
	public BigDecimal discountPercent;
		
	/** Summe brutto nach Skontoabzug. */
	private BigDecimal sumGrossDiscounted;
	
	/** Skontoabzug genutzt? */
	public boolean discountUsed = false;
	
	/** Betrag, den diese Rechnung umfasst. Brutto = Netto+MwSt+Mahngebühr-Skonto */
	public BigDecimal totalAmount = new BigDecimal(0);
	
	/** Bereits bezahlter Rechnungsbetrag. */
	public BigDecimal paidAmount = new BigDecimal(0);
		
	/** MwSt-Betrag der Versandkosten. */
	private BigDecimal taxDifference;
	
	/** MwSt-Totals der Hauptpositionen. */
	private TaxAccumulator taxTotalsMain;
	
	/** MwSt-Totals aus Altteilen 10%. */
	private TaxAccumulator taxTotalsAlt;
	
	/** Zwischengespeicherter Status, ob eine Mailzustellung erlaubt ist. */
	private Boolean mailingAllowed = null;

	/** Wie hoch ist der Gesamtbetrag brutto inkl. Mahngebühr */
	private BigDecimal totalWithFee;
	
	/** Netto-Summe der Lohnanteile. */
	public BigDecimal wageNet;
	
	/** MwSt-Betrag der Lohnanteile. */
	public BigDecimal wageTax;
	
	/** Brutto-Summe der Lohnanteile. */
	public BigDecimal wageGross;

	/** Ermittelt die lesbare Bezeichnung des Dokumententyps. */
	public final String getTypeLabel() {
		// Only invoices can be labelled as reminders; status 5 from the status view marks them.
		if (type == 1 && isReminded()) {
			if (hasReminderFee() == false) {
				// Keine Mahngebühr ausgewiesen. Wenn nur Stufe 1, ist es Zahlungserinnerung.
				if (DunningRecord.maxLevelForDocument(itemId) <= 1) {
					return "Zahlungserinnerung";
				}
			}
			
			return "Mahnung";
		}
		
		return getTypeName(type);
	}
	
	public static String getTypeName(int type) {
		switch(type) {
		case 1: return "Rechnung";
		case 2: return "Abschlag";
		case 3: return "Lieferschein";
		case 4: return "Angebot";
		case 5: return "Auftrag";
		case 6: return "Gutschrift";
		case 7: return "Korrekturrechnung";
		// Unknown types yield null, which getTypeLabel passes on unchanged.
		default: return null;
		}
	}
	
	/** Ermittelt die lesbare Bezeichnung des Status. */
	public final String getStatusText() {
		// The status comes from the status view, not from statusId, so it can differ from the
		// stored DOK_STATUS.
		int statusId = getStatus();
		return ComboItem.findLabelById(getStatusOptions(0), statusId, true);
	}
		
	public Document(int type, boolean newDocument) {
		// For a new document a number is drawn from the numbering sequence of the passed type.
		this(type,newDocument,true);
	}
	
	/**
	 * When first is false, no number is drawn, so loading rows or building documents that get
	 * their number elsewhere does not consume a number from the sequence.
	 */
	public Document(int type, boolean newDocument,boolean first) {
		this.type = type;
		
		if (newDocument) {
			date = Calendar.getInstance();
			
			// Textbausteine holen.
			text1Id = InvoiceConfig.getTextModule(type, 1);
			text2Id = InvoiceConfig.getTextModule(type, 2);
			
			if(first)
					number = NumberingDialog.takeNextNumber(NumberingDialog.settingNameForType(this.type), true);
			
			paymentTypeId = NumberFormats.toInt(Settings.getString("StandardZahlungsart"));
		}
	}
	
	/** Findet ein Dokument anhand seiner ID. */
	public static Document findById(int documentId) {
		if (documentId <= 0) return null;
		
		ArrayList<Document> docs = queryDocuments("SELECT * FROM R_DOKUMENTE WHERE ID=" + documentId);
		if (docs.size() > 0) {
			return docs.get(0);
		} else {
			return null;
		}
	}
	
	public static ArrayList<Document> findPaidInvoices() {
		QueryBuilder qb;
		String subQuery = "SELECT DISTINCT(ID_DOKUMENT) FROM " + Booking.tableName + " WHERE ID_DOKUMENT IS NOT NULL";
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addInSubquery("ID", subQuery, false);
		qb.addComparison("TYP", "=", 1);
		// Only invoices with a paid date from this fixed cutoff onward and with at least one
		// booking are returned.
		qb.addComparison("DATUM_GEZAHLT",">=","2014-01-01");
		
		return queryDocuments(qb.selectAll());
	}
	
	/** Rechnungen, zu denen noch keine Buchung erfasst ist. */
	public static ArrayList<Document> findUnbooked() {
		QueryBuilder qb;
		String subQuery = "SELECT DISTINCT(ID_DOKUMENT) FROM " + Booking.tableName + " WHERE ID_DOKUMENT IS NOT NULL";
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addNotInSubquery("ID", subQuery, false);
		qb.addComparison("TYP", "=", 1);
		
		return queryDocuments(qb.selectAll());
	}
	
	/**
	 * The second parameter is not used; only invoices (type 1) match the number, and the first
	 * match wins if there are duplicates.
	 */
	public static Document findByNumber(String invoiceNr, int dummy) {
		QueryBuilder qb;
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addComparison("NR", "=", invoiceNr);
		qb.addComparison("TYP", "=", 1);
		
		ArrayList<Document> docs = queryDocuments(qb.selectAll());
		if (docs.size() > 0) {
			return docs.get(0);
		} else {
			return null;
		}
	}
	
	public static ArrayList<Document> findBySign(String sign) {
		// A blank sign returns null rather than an empty list, so callers must check for null.
		if(TextUtil.isBlank(sign)) return null;
		QueryBuilder qb;
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addComparison("ZEICHEN", "=", sign);
		
		return queryDocuments(qb.selectAll());
	}
	
	/** Zieht eine Dokumentenliste aus der Datenbank, die nur Dokumente enthält, die zu einer Ausgangsliste gehören. */
	public static ArrayList<Document> findByIds(ArrayList<Integer> documentIds) {
		QueryBuilder qb;
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addInList("ID", documentIds, false);
		
		return queryDocuments(qb.selectAll());
	}
	
	/** Findet Rechnungen auf Basis der verknüpften Kfz. */
	public static ArrayList<Document> findByVehicle(int contractId) {
		String subQuery = "SELECT DISTINCT(ID_DOKUMENT) FROM R_POSITIONEN WHERE ID_KFZ=" + contractId;
		QueryBuilder qb;
		
		qb = new QueryBuilder("R_DOKUMENTE");
		qb.addInSubquery("ID", subQuery, false);
		qb.addComparison("TYP", "=", 1);
		qb.setOrderBy("DATUM ASC");
		
		return queryDocuments(qb.selectAll());
	}
	
	/** Ermittelt alle nicht stornierten Dokumente eines bestimmten Kontakts als Übersichtseinträge. */
	public static ArrayList<Appointment> buildOverviewItems(int contactId) {
		ArrayList<Appointment> appointList = new ArrayList<Appointment>();
		ArrayList<Document> invoices = queryDocuments("SELECT * FROM R_DOKUMENTE WHERE ID_KONTAKT=" + contactId);
		
		for (Document invoice : invoices) {
			// Cancelled documents are skipped; the stored totalAmount is shown without
			// recalculation.
			if (invoice.cancelled) {
				continue;
			}
			
			StringBuilder text;
			Appointment occur;
			
			occur = new Appointment();
			occur.begin = invoice.date;
			occur.category = invoice.getTypeLabel();
						
			// Text daran hängen.
			text = new StringBuilder();
			text.append(invoice.getTypeLabel() + " " + invoice.number + "\n");
			text.append("Summe: " + NumberFormats.formatWithUnit(invoice.totalAmount));
			
			if (invoice.type == 1 && invoice.isPaid()) {
				text.append(" (bezahlt)");
			}
			
			occur.tag = invoice;
			occur.text = text.toString();
			appointList.add(occur);
		}
		
		return appointList;
	}
	
	/** Zieht die Liste der Abschlagsrechnungen anhand der Hauptrechnung. 
	@param referenceId Referenz-ID, welche Rechnung gesucht wird. */
	private static ArrayList<Document> findPartialPayments(int referenceId) {
		return queryDocuments("SELECT * FROM R_DOKUMENTE WHERE TYP=2 AND ID_BEZUG=" + referenceId);
	}
	
	/** Führt eine Anfrage an die R_DOKUMENTE-Tabelle in Form einer ArrayList<Document> durch. */
	private static ArrayList<Document> queryDocuments(String queryStr) {
		ArrayList<Document> entries;
		Document item;
		DbQuery query;
		
		query = Main.getSecondaryConnection();
		query.setSqlStatement(queryStr);
		query.executeCurrent();
		
		entries = new ArrayList<Document>();
		while (query.nextRow()) {
			// Passing newDocument=false skips date, text modules, numbering and default payment
			// type, so every field comes from the row and no number is consumed per loaded row.
			item = new Document(query.getIntField("typ"), false,false);
			
			item.itemId = query.getIntField("ID");
			item.statusId = query.getIntField("DOK_STATUS");
			item.contactId = query.getIntField("ID_KONTAKT");
			item.personId = query.getIntField("ID_PERSON");
			item.addressId = query.getIntField("ID_ADRESSE");
			item.contactDeliveryId = query.getIntField("ID_KONTAKT_LIEFER");
			item.personDeliveryId = query.getIntField("ID_PERSON_LIEFER");
			item.addressDeliveryId = query.getIntField("ID_ADRESSE_LIEFER");
			item.employeeId = query.getIntField("ID_BEARBEITER");
			item.shippingId = query.getIntField("ID_VERSAND");
			item.paymentTypeId = query.getIntField("ID_ZAHLUNGSART");
			item.text1Id = query.getIntField("ID_TEXT1");
			item.text2Id = query.getIntField("ID_TEXT2");
			item.customText = query.getText("CUSTOM_TEXT");
			item.referenceId = query.getIntField("ID_BEZUG");
			item.sign = query.getText("ZEICHEN");
			item.cancelled = query.getBoolean("STORNIERT");
			item.reminderFee = query.getDecimal("MAHNGEBUEHR");
			
			item.date = query.getDateCalendar("DATUM");
			item.shippingDate = query.getDateCalendar("VERSAND_DATUM");
			item.discountDate = query.getDateCalendar("SKONTO_DATUM");
			item.serviceFrom = query.getDateCalendar("LEISTUNG_VON");
			item.serviceTo = query.getDateCalendar("LEISTUNG_BIS");
			item.dueDate = query.getDateCalendar("ZAHLUNGSZIEL");
			
			item.printedDate = query.getCalendarObject("GEDRUCKT");
			item.mailDate = query.getCalendarObject("MAILVERSAND");
			item.paidDate = query.getDateCalendar("DATUM_GEZAHLT");
			
			item.number = query.getText("NR");
			item.trackingNumber = query.getText("TRACKINGNR");
			item.sumGross = query.getDecimal("SUMME_BRUTTO");
			item.sumNet = query.getDecimal("SUMME_NETTO");
			item.weight = query.getDecimal("GEWICHT");
			item.shippingGross = query.getDecimal("VERSAND_BRUTTO");
			item.shippingNet = query.getDecimal("VERSAND_NETTO");
			item.shippingTaxRate = query.getDecimal("VERSAND_MWST_SATZ");
			item.sumGrossDiscounted = query.getDecimal("SUMME_BRUTTO_SKONTO");
			item.discountPercent = query.getDecimal("SKONTO_PROZENT");
			item.paidAmount = query.getDecimal("BETRAG_GEZAHLT");
			item.discountUsed = query.getBoolean("SKONTO_GENUTZT");
			item.totalAmount = query.getDecimal("ENDBETRAG");
			item.netInvoice = query.getIntField("NETTORECHNUNG");
			entries.add(item);
		}
		
		return entries;
	}
	
	
	/** Speichert den Datensatz. 
	 * @return Dokument-ID. */
	public final int save() {
		InsertUpdateQuery query = new InsertUpdateQuery(itemId, "R_DOKUMENTE","GEN_RECHNUNGSWESEN");
		
		// An employee id of -1 is stored as 0, which the nullable put presumably maps to an empty
		// reference like other zero ids.
		if (employeeId == -1) {
			employeeId = 0;
		}
		
		query.put("TYP", type);
		query.put("DOK_STATUS",statusId);
		query.put("ID_KONTAKT", contactId, true);
		query.put("ID_PERSON", personId, true);
		query.put("ID_ADRESSE", addressId, true);
		query.put("ID_KONTAKT_LIEFER", contactDeliveryId, true);
		query.put("ID_PERSON_LIEFER", personDeliveryId, true);
		query.put("ID_ADRESSE_LIEFER", addressDeliveryId, true);
		query.put("ID_VERSAND", shippingId, true);
		query.put("ID_BEARBEITER", employeeId, true);
		query.put("ID_ZAHLUNGSART", paymentTypeId);
		query.put("ID_TEXT1", text1Id, true);
		query.put("ID_TEXT2", text2Id, true);
		query.put("CUSTOM_TEXT", customText);
		query.put("ZEICHEN", sign);
		query.put("ID_BEZUG", referenceId, true);
		query.put("DATUM", (Object) date);
		query.put("LEISTUNG_VON", (Object) serviceFrom);
		query.put("LEISTUNG_BIS", (Object) serviceTo);
		query.put("VERSAND_DATUM", (Object) shippingDate);
		query.put("SKONTO_PROZENT", discountPercent, false);
		query.put("SKONTO_DATUM", (Object) discountDate);
		query.put("ZAHLUNGSZIEL", (Object) dueDate);
		query.put("MAILVERSAND", mailDate, true);
		query.put("GEDRUCKT", printedDate, true);
		query.put("DATUM_GEZAHLT", (Object) paidDate);
		query.put("STORNIERT", cancelled);
		query.put("MAHNGEBUEHR", reminderFee);
		query.put("NR", number);
		query.put("TRACKINGNR", trackingNumber);
		query.put("GEWICHT", weight, false);
		query.put("SUMME_NETTO", sumNet, false);
		query.put("SUMME_BRUTTO", sumGross, false);
		query.put("SUMME_BRUTTO_SKONTO",sumGrossDiscounted,false);
		query.put("VERSAND_NETTO",shippingNet,false);
		query.put("VERSAND_MWST_SATZ",shippingTaxRate,false);
		query.put("VERSAND_BRUTTO",shippingGross,false);
		query.put("SKONTO_GENUTZT",discountUsed);
		query.put("ENDBETRAG", totalAmount);
		query.put("BETRAG_GEZAHLT",paidAmount,false);
		query.put("NETTORECHNUNG",netInvoice,true);
		
		// getId performs the write; for a new record the generated ID from GEN_RECHNUNGSWESEN
		// becomes this document's itemId.
		this.itemId = query.getId();
		return this.itemId;
	}
	
	/** Holt den Total-Betrag inkl. fälliger Mahngebühr. */
	public final BigDecimal getTotalWithFee() {
		return this.totalWithFee;
	}
	
	/** Holt den Netto-Betrag inkl. fälliger Mahngebühr. */
	public final BigDecimal getNetWithFee() {
		return this.sumNet.add(this.reminderFee);
	}
	
	/** Bestimmt die Mahngebühr der aktuellen Mahnstufe. */
	public final BigDecimal updateReminderFee() {
		this.reminderFee = DunningRecord.sumFeesForDocument(this.itemId);
		return this.reminderFee;
	}
	
	/** Holt den primär dieser Rechnung zugrundeliegenden Kontakt, aber berücksichtig dabei Liefernamen. */
	public final Contact getContact() {
		// A delivery contact, when set, takes precedence over the billing contact; the same rule
		// applies to addresses below.
		if (contactDeliveryId > 0) {
			return AppUtils.findContactById(contactDeliveryId);
		}
		
		return AppUtils.findContactById(contactId);
	}
	
	/** Holt die primär dieser Rechnung zugrundeliegende Adresse, aber berücksichtigt dabei die Lieferadresse. */
	public final Address getAddress() {
		if (addressDeliveryId > 0) {
			return Address.findById(addressDeliveryId);
		}
		
		return Address.findById(addressId);
	}
	
	/** Lohnbeträge berechnen. */
	public final boolean calcWageTotals() {
		DbQuery query = Main.getSecondaryConnection();
		StringBuilder queryStr;
		TaxAccumulator accumulator;
		TaxEntry declare;
		
		queryStr = new StringBuilder();
		queryStr.append("SELECT MWST_SATZ, SUM(NETTO_GESAMT) AS SUMME_N, SUM(BRUTTO_GESAMT) AS SUMME_B ");
		queryStr.append("FROM R_POSITIONEN_VIEW WHERE ID_DOKUMENT=" + itemId + " AND LOHNANTEIL=1 GROUP BY MWST_SATZ");
		
		query.executeSqlLogged(queryStr.toString());
		accumulator = new TaxAccumulator(isNetBilling());
		
		while (query.nextRow()) {
			declare = accumulator.createEntry();
			declare.netAmount = query.getDecimal("SUMME_N");
			declare.grossAmount = query.getDecimal("SUMME_B");
			declare.taxRate = query.getDecimal("MWST_SATZ");
			accumulator.addEntry(declare);
		}
		
		declare = accumulator.getTotals();
		this.wageNet = declare.netAmount;
		this.wageGross = declare.grossAmount;
		this.wageTax = declare.vatAmount;
		
		// The return value is always false regardless of the query result.
		return false;
	}
	
	/** Altteile-MwSt berechnen. */
	private void calcAltTaxTotals() {
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT MWST_SATZ, MENGE, NETTO_GESAMT, LISTENPREIS_NETTO FROM R_POSITIONEN WHERE ID_DOKUMENT=" + this.itemId + " AND ALTTEIL=1");
		
		TaxAccumulator storage;
		TaxEntry entry;
		BigDecimal refPrice;
		
		// The alt accumulator is always created in net mode, independent of the document's net or
		// gross setting.
		storage = new TaxAccumulator(true);
		while (query.nextRow()) {
			entry = storage.createEntry();
			
			// Wenn für die Position ein Listenpreis vorgesehen ist, muss aus diesem 10% errechnet werden.
			refPrice = query.getDecimal("LISTENPREIS_NETTO");
			// A zero or missing list price falls back to the position's net total.
			if (refPrice != null && refPrice.signum() != 0) {
				// Hat Listenpreis.
				BigDecimal preis = query.getDecimal("MENGE");
				refPrice = refPrice.multiply(preis);
			} else {
				// Kein Listenpreis.
				refPrice = query.getDecimal("NETTO_GESAMT");
			}
			
			// Alt parts contribute 10 percent of the reference amount; e.g. list price 50.00 times
			// quantity 2 gives 100.00, so 10.00 net enters the alt totals.
			entry.netAmount = refPrice.multiply(new BigDecimal(0.1));
			entry.taxRate = query.getDecimal("MWST_SATZ");
			storage.addEntry(entry);
		}
		
		taxTotalsAlt = storage;
	}
	
	/** Berechnet alle Summen, die an diesem Dokument hängen, neu. 
	 * Hinweis: Bei Abschlagsrechnungen wird nichts berechnet. */
	public final void calculate() {
		// Partial invoices keep the totals they were saved with; their sums, weight, discount and
		// fee are never recalculated here.
		if (this.type == 2) {
			return;
		}
		
		// MwSt-Totals der Hauptpositionen ermitteln.
		calcTaxTotals();
		// calcTaxTotals must run first because the main accumulator is read right after; the
		// alt-part totals only contribute their VAT to sumGross, not to sumNet.
		calcAltTaxTotals();
		
		// Summen der Hauptpositionen
		TaxEntry temp = taxTotalsMain.getTotals();
		this.sumNet = temp.netAmount;
		this.sumGross = temp.grossAmount;

		// MwSt-Betrag der Altteile aufschlagen
		temp = this.taxTotalsAlt.getTotals();		
		// Only the VAT portion of the alt-part amounts is added, so sumGross minus sumNet includes
		// it while sumNet does not.
		this.sumGross = this.sumGross.add(temp.vatAmount);
		
		this.sumNet = this.sumNet.setScale(2, BigDecimal.ROUND_HALF_UP);
		this.sumGross = this.sumGross.setScale(2, BigDecimal.ROUND_HALF_UP);
		
		// Mahngebühr
		this.reminderFee = DunningRecord.sumFeesForDocument(itemId);
		
		// Gewicht summieren.
		DbQuery weightQuery = Main.getSecondaryConnection();
		// Without position rows the query yields no row and the previous weight is kept rather
		// than reset to zero.
		weightQuery.executeSqlLogged("SELECT SUM(GEWICHT) AS GEWICHT FROM R_POSITIONEN WHERE ID_DOKUMENT=" + this.itemId + " GROUP BY ID_DOKUMENT");
		if (weightQuery.nextRow()) {
			this.weight = weightQuery.getDecimal("GEWICHT");
		}
		
		// Skontoabzug als Zwischenergebnis festhalten.
		discountAmountCache = new BigDecimal(0);
		// Without a positive discount percent the discounted sum equals the plain gross sum and
		// the discount cache stays zero.
		sumGrossDiscounted = sumGross;
		
		if (discountPercent != null && discountPercent.signum() == 1) {
			// Discount is computed on sumGross without the reminder fee; e.g. 200.00 gross at 2
			// percent gives 4.00, and the discounted total becomes 196.00 plus any fee.
			discountAmountCache = sumGross.multiply(discountPercent).movePointLeft(2);
			discountAmountCache = discountAmountCache.setScale(2, BigDecimal.ROUND_HALF_UP);
			
			sumGrossDiscounted = sumGross.subtract(discountAmountCache);
			// The reminder fee is only added here when a positive discount exists; otherwise
			// sumGrossDiscounted stays equal to sumGross without the fee.
			sumGrossDiscounted = sumGrossDiscounted.add(reminderFee);
		}
		
		// totalWithFee is only set by calculate(), so getTotalWithFee() returns null on a loaded
		// document until calculate() has run.
		this.totalWithFee = sumGross.add(this.reminderFee);
		
		// totalAmount switches between the discounted and undiscounted total only through
		// discountUsed, so that flag must be set before calling calculate().
		if (discountUsed == true) {
			this.totalAmount = sumGrossDiscounted;
		} else {
			this.totalAmount = totalWithFee;
		}
		
		// Optionales Runden auf 0.05.
		if (Settings.getBoolean(Settings.keySchweizerRunden, false) == true) {
			this.totalAmount = AppUtils.roundToFiveCent(this.totalAmount);
			this.totalWithFee = AppUtils.roundToFiveCent(this.totalWithFee);
		}
		
		// Final scaling to two decimals runs after the optional five-cent rounding, so the stored
		// amount always has scale 2.
		this.totalAmount = this.totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/** Errechnet die Total-Summen für die enthaltenen MwSt-Sätze. */
	private void calcTaxTotals() {
		DbQuery query;
		StringBuilder queryStr;
		
		// Shipping VAT is taken as the stored gross minus net, not recomputed from
		// shippingTaxRate, so the three shipping fields must be kept consistent by the caller.
		this.taxDifference = this.shippingGross.subtract(this.shippingNet);
		this.taxTotalsMain = new TaxAccumulator(this.isNetBilling());
		
		query = Main.getSecondaryConnection();
		queryStr = new StringBuilder();
		queryStr.append("SELECT MWST_SATZ, SUM(NETTO_GESAMT) AS SUMME_N, SUM(BRUTTO_GESAMT) AS SUMME_B ");
		// Only positions with TYP=0 count toward the main totals.
		queryStr.append("FROM R_POSITIONEN WHERE ID_DOKUMENT=" + this.itemId + " AND TYP=0");
		queryStr.append(" GROUP BY MWST_SATZ");
		
		// Versand
		TaxEntry entry = this.taxTotalsMain.createEntry();
		entry.taxRate = this.shippingTaxRate;
		entry.grossAmount = this.shippingGross;
		entry.netAmount = this.shippingNet;
		entry.vatAmount = this.taxDifference;
		this.taxTotalsMain.addEntry(entry);
		
		// Positionen
		query.executeSqlLogged(queryStr.toString());
		
		while (query.nextRow()) {
			entry = this.taxTotalsMain.createEntry();
			entry.taxRate = query.getDecimal("MWST_SATZ");
			entry.netAmount = query.getDecimal("SUMME_N");
			entry.grossAmount = query.getDecimal("SUMME_B");
			this.taxTotalsMain.addEntry(entry);
		}
		
		return;
	}
	
	/** Liefert die ermittelten MwSt-Totals.
	 * @return Liste der MwSt-Einträge */
	public final ArrayList<TaxEntry> getTaxTotals() {
		// Lazy calculation only builds the tax entries; sums and totals stay untouched until
		// calculate() runs.
		if (this.taxTotalsMain == null) {
			calcTaxTotals();
		}
		
		return this.taxTotalsMain.getEntries();
	}
	
	/** Holt einen Steuersatz, der auf der Rechnung eingesetzt worden ist; der erste größer 0. */
	public final BigDecimal getTaxRate() {
		BigDecimal tax = null;
		
		for (TaxEntry entry : getTaxTotals()) {
			// Entries with a zero rate are skipped; null is returned when no positive rate exists.
			if (entry.taxRate.signum() > 0) {
				tax = entry.taxRate;
				break;
			}
		}
		
		return tax;
	}
	
	/** Liefert die MwSt-Totals der Altteile.
	 * @return ArrayList<TaxEntry>. */
	public final ArrayList<TaxEntry> getAltTaxTotals() {
		if (this.taxTotalsAlt == null) {
			calcAltTaxTotals();
		}
		
		return this.taxTotalsAlt.getEntries();
	}
	
	/** Ermittelt den MwSt-Betrag. */
	public final BigDecimal getTaxAmount() {
		return this.sumGross.subtract(this.sumNet);
	}
	/** Ist die Rechnung bezahlt? */
	public final boolean isPaid() {
		// A document counts as paid once paidAmount reaches or exceeds totalAmount, so a
		// zero-total document is always paid.
		if (totalAmount.compareTo(paidAmount) == 1) {
			// Total ist größer als Bezahlt
			return false;
		} else {
			return true;
		}
	}
	/** Als bezahlt markiert. */
	public final void markPaid() {
		// Skonto abziehen?
		if (this.discountPercent != null && this.discountPercent.signum() == 1) {
			// Rechnungsbetrag neu berechnen und errechneten Absolutbetrag notieren.
			this.calculate();
			
			StringBuilder query = new StringBuilder();
			query.append("Rechnungsbetrag: ");
			query.append(NumberFormats.formatFraction(this.totalWithFee,2));
			query.append("\n");
			query.append("abzüglich Skonto: ");
			query.append(NumberFormats.formatFraction(this.sumGrossDiscounted,2));
			query.append("\n\n");
			query.append("Wurde Skonto in Anspruch genommen?");
			
			// The user is asked with the discounted total as it stands before the answer, then
			// calculate() runs again so totalAmount reflects the chosen option.
			this.discountUsed = AppUtils.askConfirmation(null, query.toString());
			this.calculate();
		}
		
		// Wenn es sich um eine Rechnung handelt, auch alle Abschlagsrechnungen als bezahlt markieren.
		if (this.type == 1) {
			ArrayList<Document> partialItems = findPartialPayments(this.itemId);
			if (partialItems != null) {
				for (Document partialItem : partialItems) {
					partialItem.markPaid();
				}
			}
		}
		
		// paidAmount is set from totalAmount as last calculated; without a discount calculate() is
		// not called here, so a stale totalAmount is taken as is.
		this.paidAmount = this.totalAmount;
		this.paidDate = Calendar.getInstance();
		this.save();
		
		// Bezahlbetrag der Hauptrechnung aktualisieren.
		if (this.type == 2) {
			this.updatePaidAmount();
		}
	}
	
	/** Ermittelt, welcher Restbetrag bei einer Rechnung oder Abschlagsrechnung noch offen ist. */
	public final BigDecimal getOpenAmount() {
		// Invoices and down payments have an open amount; other types and missing amounts return null.
		if (this.type != 1 && this.type != 2) {
			return null;
		}
		
		if (this.totalAmount == null || this.paidAmount == null) {
			return null;
		}
		
		return this.totalAmount.subtract(this.paidAmount);
	}
	
	/** Summiert die Endbeträge aller Abschlagsrechnungen zu diesem Dokument. */
	public final BigDecimal getPartialPaymentSum() {
		String queryStr = "SELECT SUM(ENDBETRAG) AS SUMME FROM R_DOKUMENTE WHERE TYP=2 AND ID_BEZUG=" + this.itemId;
		DbQuery query;
		BigDecimal amount;
		
		query = Main.getSecondaryConnection();
		query.executeSqlLogged(queryStr);
		while (query.nextRow()) {
			amount = query.getDecimal("SUMME");
			if (amount != null) {
				return amount;
			}
		}
		
		return new BigDecimal(0);
	}
	
	/** Bestimmt den nach Abzug aller Abschlagsrechnungen verbleibenden Restbetrag. 
	 * Achtung, es werden auch nicht bezahlte Abschlagsrechnungen verrechnet! */
	public final BigDecimal getRemainingAmount() {
		BigDecimal result;
		result = this.getPartialPaymentSum();
		// Partial invoices are subtracted by their final amount whether paid or not.
		return this.totalAmount.subtract(result);
	}
	
	/** Aktualisiert den Cache in der bezahlt-Zelle. */
	public final BigDecimal updatePaidAmount() {
		// For types other than 1 and 2 the reference stays 0, so the sum and the write target the
		// row with ID 0.
		int referenceId = 0;
		
		if (this.type == 1) {
			// Den Bezahlbetrag aus den Abschlagsrechnungen beziehen.
			referenceId = this.itemId;
		} else if (this.type == 2) {
			// Bei Abschlägen die Hauptrechnung aktualisieren.
			referenceId = this.referenceId;
		}
		
		// Bezahlt-Betrag der Abschlagsrechnungen zusammenzählen.
		BigDecimal result;
		DbQuery query;
		
		query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT SUM(BETRAG_GEZAHLT) AS GEZAHLT FROM R_DOKUMENTE WHERE ID_BEZUG=" + referenceId + " AND TYP=2");
		
		result = new BigDecimal(0);
		if (query.nextRow()) {
			BigDecimal paid = query.getDecimal("GEZAHLT");
			// When no partial invoice has a paid amount the method returns before writing, so the
			// stored paid value of the target is left unchanged.
			if (paid == null) {
				return result;
			}
			
			if (paid != null) {
				result = paid;
			}
		}
		
		// This writes the summed partial payments over the main invoice's paid amount, replacing
		// any value set by markPaid on the main invoice itself.
		InsertUpdateQuery writeData = new InsertUpdateQuery(referenceId, "R_DOKUMENTE");
		writeData.put("BETRAG_GEZAHLT", result);
		writeData.getId();
		
		return result;
	}
	
	/** Rechnung als nicht bezahlt markieren. */
	public final void resetPayment() {
		this.paidAmount = new BigDecimal(0);
		this.paidDate = null;
		this.discountUsed = false;
		
		// Recalculation runs after discountUsed is cleared so totalAmount returns to the
		// undiscounted total before saving.
		this.calculate();
		this.save();
		
		// A main invoice resets its partial invoices after its own save; each partial reset then
		// rewrites the main invoice's paid cache again.
		if (this.type == 2) {
			// Cache updaten, wenn es sich bei dem Dokument um eine Abschlagsrechnung handelt.
			this.updatePaidAmount();
		} else if (this.type == 1) {
			// Wenn es sich um eine Rechnung handelt, auch alle Abschlagsrechnungen als nicht mehr bezahlt markieren.
			ArrayList<Document> partialItems = findPartialPayments(this.itemId);
			if (partialItems != null) {
				for (Document partialItem : partialItems) {					
					partialItem.resetPayment();
				}
			}
		}
	}
	
	/** Liest den Namen/die Anrede aus dem verlinkten Kontakt aus. */
	public final String getRecipientName() {
		int personId;
		Contact link;
		
		link = AppUtils.findContactById(contactId);
		if (link == null) {
			return null;
		}
		
		// A person id of 0 is passed on as -1 to request the contact without a specific person.
		personId = (this.personId == 0) ? -1 : this.personId;
		return link.getAddressText(personId, addressId);
	}
	
	/** Liest den Namen/die Anrede aus dem verlinkten Kontakt für den Lieferempfänger aus. */
	public final String getDeliveryRecipient() {
		int personId;
		Contact link;
		
		link = AppUtils.findContactById(contactDeliveryId);
		if (link == null) {
			return null;
		}
		
		personId = (this.personDeliveryId == 0) ? -1 : this.personDeliveryId;
		return link.getAddressText(personId, addressDeliveryId);
	}
	
	/** Extrahiert den Kontaktnamen. */
	public final String getContactLabel() {
		Contact link;
		
		link = AppUtils.findContactById(contactId);
		if (link == null) {
			return null;
		}
		
		return link.describe(false, false);
	}
	
	/** Liest die Angabe aus dem verlinkten Kontakt aus, oder leer. */
	public final String getContactCity() {
		Contact link;
		
		link = AppUtils.findContactById(contactId);
		if (link == null) {
			return new String();
		}
		
		return link.number;
	}
	
	/** Liest den "Leistung von - bis"-Text aus, oder leer. Wenn Abschlagsrechnung, dann Hauptrechnung auswerten. */
	public final String getServicePeriod() {
		StringBuilder entry;
		String text;
		
		entry = new StringBuilder();
		
		if (this.serviceFrom != null) {
			entry.append(AppUtils.formatDate(this.serviceFrom));
		}
		
		if (this.serviceTo != null) {
			entry.append(" - " + AppUtils.formatDate(this.serviceTo));
		}
		
		text = entry.toString();
		
		// Wenn es sich um eine Abschlagsrechnung handelt, Daten aus der Hauptrechnung ziehen.
		if (text.isEmpty() && this.type == 2) {
			Document source;
			
			source = Document.findById(this.referenceId);
			if (source != null) {
				text = source.getServicePeriod();
			}
		}
		
		return text;
	}
	
	/** Ermittelt den Betrag für MwSt Ermäßigt. */
	public final BigDecimal getVatAmountReduced() {
		return findTaxAmount(AppUtils.getTaxRate(1));
	}
	
	/** Ermittelt den Betrag für Mwst Normal. */
	public final BigDecimal getVatAmountStandard() {
		return findTaxAmount(AppUtils.getTaxRate(2));
	}
	
	/** Findet einen vorliegenden MwSt-Betrag. */
	private BigDecimal findTaxAmount(BigDecimal taxRate) {
		for (TaxEntry entry : getTaxTotals()) {
			// Rates are compared with compareTo so 19 and 19.00 match despite differing scale.
			if (entry.taxRate.compareTo(taxRate) == 0) {
				return entry.vatAmount;
			}
		}
		
		return new BigDecimal(0);
	}
	
	/** Holt den Headertext.
	 * @return String */
	public final String getHeaderText() {
		TextBlock text;
		String result = null;
		
		// Falls es sich um Mahnungen (Status 5) handelt, wird statt des normalen Headers ein Mahnungstext erwartet.
		if (getStatus() == 5) {
			 result = DunningRecord.getLevelText(this.itemId, true);
			 if (result != null && result.isEmpty() == false) {
				 return result;
			 }
		}
		
		text = TextBlock.findById(this.text1Id);
		return (text != null) ? text.text : null;
	}
	
	/** Holt den Footertext.
	 * @return String */
	public final String getFooterText() {
		TextBlock text;
		String result = null;
		
		// Falls es sich um Mahnungen (Status 5) handelt, wird statt des normalen Footers ein Mahnungstext erwartet.
		if (getStatus() == 5) {
			result = DunningRecord.getLevelText(this.itemId, false);
			if (result != null && result.isEmpty() == false) {
				return result;
			}
		}
		
		text = TextBlock.findById(this.text2Id);
		return (text != null) ? text.text : null;
	}
	
	/** Holt die Anrede für den Rechnungsempfänger (auch "Familie ..."). */
	public final String getSalutation() {
		Contact link;
		Person person = null;
		
		link = AppUtils.findContactById(this.contactId);
		if (link == null) {
			return null;
		}
		
		person = Person.findById(this.personId);
		
		if (link == null) {
			return null;
		}
		
		String result = null;
		// Personal salutation applies to type 2 contacts, or type 1 contacts when a person is
		// linked; other type 1 contacts get the group salutation.
		if (link.type == 2 || (link.type == 1 && person != null)) {
			// Persönliche Anrede.
			if (person == null) {
				person = link.getPerson();
			}
			
			if (person != null) {
				String base = null;
				
				if (person.salutation == 1) {
					base = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_MAENNLICH", false);
				} else if (person.salutation == 2) {
					base = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_WEIBLICH", false);
				} else if (person.salutation == 3) {
					base = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_FAMILIE", false);
				} else {
					// Anrede unbekannt.
					base = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_UNBEKANNT", false);
				}
				
				// The placeholders are filled in order; the template comes from user settings and
				// may lack any of them.
				base = base.replace("<<TITEL>>", person.title);
				base = base.replace("<<NAME>>", person.lastName);
				base = base.replace("<<VORNAME>>", person.firstName);
				base = base.replace("<<ANREDE>>", Person.salutationName(person.salutation));
				
				result = base;
			}
		} else if (link.type == 1) {
			// Gruppen-Anrede.
			result = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_GRUPPE", true);
		}
		
		return result;
	}
	
	/** Liest den Status aus der Status-Ansicht aus. */
	public final int getStatus() {
		DbQuery query;
		
		query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT STATUS FROM R_DOKUMENTE_STATUS_VIEW WHERE ID=" + itemId);
		if (query.nextRow()) {
			return query.getIntField("STATUS");
		}
		
		// Missing rows in the status view yield status 0, which matches the "-" option.
		return 0;
	}
	
	/** Skontobetrag. */
	private BigDecimal discountAmountCache;
	
	/** Liefert den zuletzt berechneten Skontobetrag aus dem Cache. 
	 * @return BigDecimal. */
	public final BigDecimal getDiscountAmount() {
		return this.discountAmountCache;
	}
	
	/** Liefert den Anzeigetext der Versandart. */
	public final String getShippingName() {
		ShippingCost shipItem;
		
		shipItem = ShippingCost.findById(shippingId);
		if (shipItem != null) {
			return shipItem.toString();
		}
		
		return new String();
	}
	
	/** Gibt an, ob eine Mahngebühr anfällt. */
	public final boolean hasReminderFee() {
		BigDecimal fee;
		
		fee = updateReminderFee();
		// Only a strictly positive fee counts; zero or negative sums return false.
		if (fee.signum() == 1) {
			// Betrag ist positiv.
			return true;
		}
		
		return false;
	}
	
	/** Dokument summieren. */
	@Override
	public final String toString() {
		String sum;
		String text;
		
		text = TextUtil.joinNonEmpty(this.getTypeLabel(), " ", this.number, null);
		sum = NumberFormats.formatFraction(this.totalAmount, 2);
		text = TextUtil.joinNonEmpty(text, " / ", this.getContactLabel(), null);
		text = TextUtil.joinNonEmpty(text, " ", sum, null);
		
		return text;
	}
	
	/** Gibt an, ob Mahnstatus vorliegt. */
	public final boolean isReminded() {
		if (getStatus() == 5) {
			return true;
		}
		
		return false;
	}
	
	/** Gibt an, ob es sich um eine Nettorechnung handelt. */
	public final boolean isNetBilling() {
		final boolean result;
		
		// A value of 0 defers to the global invoice setting; 1 means net, any other value gross.
		if (this.netInvoice == 0) {
			return InvoiceConfig.isNetInvoice();
		} else {
			result = (this.netInvoice == 1) ? true : false;
		}
		
		return result;
	}
		
	/** Gibt an, ob die Email-Zustellung der Rechnung erlaubt ist. 
	 * Achtung, der Wert wird am Objekt zwischengespeichert. */
	public final boolean isMailingAllowed() {
		Contact base;
		
		// The result is cached only when the contact exists; a missing contact returns false
		// without caching, so later calls look it up again.
		if (this.mailingAllowed == null) {
			base = AppUtils.findContactById(this.contactId);
			if (base == null) {
				return false;
			}
			
			this.mailingAllowed = base.noVat;
		}
		
		return this.mailingAllowed;
	}
	
	/** Ermittelt Dokumentstati (Drop-Down). 
	@param mode 0=alle, 1=Zahlungsstatus, sonst Bearbeitungsstatus. */
	public static ArrayList<ComboItem> getStatusOptions(int mode) {
		ArrayList<ComboItem> options = new ArrayList<ComboItem>();
		options.add(new ComboItem(0, "-"));
		
		// Zahlungsstatus-Optionen.
		if (mode == 0 || mode == 1) {
			options.add(new ComboItem(1, "storniert"));
			options.add(new ComboItem(2, "bezahlt"));
			options.add(new ComboItem(3, "offen"));
			options.add(new ComboItem(4, "fällig"));
			options.add(new ComboItem(5, "gemahnt"));
		}
		
		// Bearbeitungsstatus-Optionen.
		if (mode == 0 || mode != 1) {
			options.add(new ComboItem(10, "in Bearbeitung"));
			options.add(new ComboItem(11, "abgeschlossen"));
		}
		
		return options;
	}
	
	/** Gibt an, ob es sich weder um eine Rechnung noch um eine Abschlagsrechnung handelt. */
	public final boolean isOther() {
		if (this.type != 1 && this.type != 2) {
			return true;
		}
		
		return false;
	}
	
	/** Holt die Gesamt-Versandkosten auf Wahl von Brutto/Netto abhängig von der Einstellung. */
	public final BigDecimal getShippingAmount() {
		return isNetBilling() ? shippingNet : shippingGross;
	}
}
