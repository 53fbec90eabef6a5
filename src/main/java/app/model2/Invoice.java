/*
 * Represents one invoice row in the invoices table and provides its workflows: loading, creating
 * it from a web-shop order, SEPA export, document output and mailing. Annotated fields map to
 * table columns, and static finders build SQL and turn result rows into Invoice objects through
 * queryList. createFromOrder saves the invoice twice: once before its items are stored, and again
 * after computeTotals and createNumber have filled in the total and the number. buildDocument
 * fills an ODT template and feeds showPreview, sendByMail and createPdfs. sendReminders builds
 * mails through createReminderDocument, sends them as one batch, and then stamps dates on the
 * invoices whose mails came back with type 3.
 */
package app.model2;

import static app.contacts.AppUtils.askConfirmation;
import static app.contacts.AppUtils.askInput;
import static app.contacts.AppUtils.escapeSqlValue;
import static app.contacts.AppUtils.formatDate;
import static app.contacts.AppUtils.formatWithPattern;
import static app.contacts.AppUtils.isNullOrEmpty;
import static app.contacts.AppUtils.showErrorMessage;
import static app.contacts.AppUtils.showInfoMessage;

import Control.AppPaths;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.util.CommandRunner;
import Tools.util.DateStyle;
import Tools.util.DebitTransaction;
import Tools.util.FileUtil;
import Tools.util.HttpForm;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.SepaDebitExporter;
import Tools.util.TaxAccumulator;
import Tools.util.TaxEntry;
import Tools.util.TextUtil;

import app.mailing.MailAddress;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import app.mail.MailSender;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import app.contacts.AppUtils;

import app.model.ComboItem;

import app.ui.MainFrame;

import database.DbConfig;
import database.MysqlDbConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Klasse für die Rechnungs-Tabelle.
 * Entspricht einer Rechnung für einen Kunden.
 * 
 */
public class Invoice extends DbEntity {
	
	/** Tabellenname für Webshop-Bestellungen */
	private static String orderTable = "shop_bestellung";
	
	
	// **** Tabelle Rechnungen **** //
	/** ID der Rechnung */
	@Column(column = "ID", type = DateStyle.STANDARD, nullable = false, autoIncrement = true)
	public int id;
	
	/** ID des UpdateKunden<br>idUpdateKunde */
	@Column(column = "idUpdateKunde", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
	public int updateCustomerId;
	
	/** Datum der Rücklastschrift<br>dRuecklastschrift */
	@Column(column = "dRuecklastschrift", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar returnDebitDate;
	
	/** Notiz zur Rücklastschrift */
	public String returnNote;
	
	/** Bearbeitung der Rücklastschrift (0: noch nicht behandelt) */
	public int returnStatus;
	
	/**
	 * Art der Rechnung<br>
	 * 1: Bestellung<br>
	 * 2: Updateclub<br>
	 * Feldname: TYP
	 */
	@Column(column = "TYP", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public int kind;
	
	/**
	 * Kundentyp<br>
	 * 1: Gewerblich<br>
	 * 2: Privat
	 */
	public int customerType;
	
	/**
	 * Display name of the recipient. createFromOrder builds it by joining the company and the
	 * person's name with " / ".
	 */
	@Column(column = "empfaenger", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public String customerName;
	
	/** Rechnungsnummer<br>NR */
	@Column(column = "NR", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public String number;
	
	/** Präfix der Rechnungsnummer<br>nrPrefix */
	private String numberPrefix;
	
	/** Lfd. Nummer innerhalb des Präfix<br>nrCount */
	private int numberCount;
	
	/** EMailadresse des Empfängers */
	@Column(column = "mail", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public String email;
	
	/** Rechnungsanschrift */
	public String address;
	
	/** Land des Empfängers */
	@Column(column = "land", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public String country;
	
	/** Fälligkeitsdatum der Rechnung */
	@Column(column = "dFaellig", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar dueDate;
	
	/** Datum der Gutschrift ('an Kunde rückzahlen')<br>dGutschrift */
	@Column(column = "dGutschrift", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar creditDate;
	
	/** Rechnungsdatum (Datum des Anlegens)<br>datum */
	@Column(column = "datum", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar date;
	
	/** Summe der Rechnungsbeträge */
	@Column(column = "Gesamtbetrag", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public BigDecimal total;
	
	/**
	 * Zahlungsart<br>
	 * 0: Lastschrift<br>
	 * 1: Überweisung<br>
	 * 2: Paypal<br>
	 * zahlungsart
	 */
	@Column(column = "zahlungsart", type = DateStyle.STANDARD, nullable = false, autoIncrement = false)
	public int paymentMethod;
	
	/** Seriennummer des Updateclub-Mitglieds */
	public String serial;
	
	/**
	 * Opening line of the printed invoice, placed in the template's "Text1" placeholder.
	 * createFromOrder sets it from the order date.
	 */
	public String introText;
	
	/**
	 * Payment text for the "Text2" placeholder. It depends on paymentMethod, and methods other
	 * than 0, 1 and 2 leave it null.
	 */
	public String paymentInstructions;
	
	/**
	 * Text for the "Vermerk" placeholder. In the code shown, only Swiss orders set it, choosing
	 * the text by customerType.
	 */
	public String note;
	
	/** Bemerkungen zur Rechnung */
	public String remarks;
	
	public String extraText;
	
	/**
	 * Set after an invoice mail goes out. sendReminders skips invoices that already have it, so
	 * the customer record is updated only once.
	 */
	public Calendar mailSentDate;
	
	public Calendar firstReminderDate;

	/**
	 * Service date, printed through the "Leistung" placeholder.
	 */
	@Column(column = "dLeistung", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar serviceDate;

	/**
	 * Set by exportSepa once the SEPA file is written without errors. The export query only
	 * selects rows where this is NULL, so an invoice is debited at most once through it.
	 */
	@Column(column = "dLastschrift", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar debitDate;

	/**
	 * Datum, an dem die Zahlungserinnerung gesendet worden ist
	 */
	@Column(column = "dMahnung1", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar reminder1Date;

	/**
	 * Datum, an dem die Mahnung gesendet worden ist
	 */
	@Column(column = "dMahnung2", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar reminder2Date;

	/**
	 * Datum, an dem die 2. Mahnung gesendet worden ist
	 */
	@Column(column = "dMahnung3", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar reminder3Date;

	/**
	 * Once this is set, createReminderDocument refuses to build any reminder for the invoice.
	 */
	@Column(column = "dZahlung", type = DateStyle.DATUM, nullable = true, autoIncrement = false)
	public Calendar paymentDate;

	public BigDecimal amount;
	
	/**
	 * The account holder, IBAN, BIC and bank name come from the order. They feed both the SEPA
	 * transaction and getBankString.
	 */
	public String accountHolder;
	
	public String iban;
	
	public String bic;
	
	public String bankName;
	
	@Column(column = "geldeingang", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
	public int flag;

	public Calendar createdDate;
	// **** ENDE Tabelle Rechnungen **** //


	public Invoice() {
	}


	/**
	 * Instance table name used by DbEntity. It returns the same value as tableName2, so instance
	 * saves and static queries address the same table.
	 */
	@Override
	public final String tableName() {
		return "rechnungen";
	}


	/**
	 * Static twin of tableName, for query methods that have no instance.
	 */
	public static String tableName2() {
		return "rechnungen";
	}
	
	
	/**
	 * Runs a primary-key query on the connection of the given configuration class. An empty result
	 * makes get(0) throw, and the catch turns that, like any other query error, into null.
	 */
	private static Invoice loadById(int p_id, Class p_configClass) {
		String sql = "SELECT * FROM "+tableName2()+" WHERE ID="+p_id;
		
		try {
			ArrayList<?> invoices = queryList(DbConfig.getConnection(p_configClass), sql, Invoice.class);
			return (Invoice)invoices.get(0);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Same lookup, always on the MySQL configuration.
	 */
	public static Invoice loadById(int p_id) {
		return loadById(p_id, MysqlDbConfig.class);
	}


	/**
	 * Lists invoices that have a credit date but no credit-export date, oldest credit first. The
	 * export column is not a mapped field of this class.
	 */
	public static ArrayList findPendingCredits() {
		String sql = "SELECT * FROM "+tableName2()+" WHERE "
				+"dGutschrift IS NOT NULL AND dExportGutschrift IS NULL"
				+" ORDER BY dGutschrift ASC";
		
		return queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);
	}


	/**
	 * Builds the query with QueryBuilder instead of concatenation. It returns the first matching
	 * invoice, or null when none matches or the query fails.
	 */
	public static Invoice findByNumber(String p_number) {
		QueryBuilder qb = new QueryBuilder(tableName2());
		
		qb.addComparison("NR", "=", p_number);
		
		String sql = qb.selectAll();
		
		try {
			ArrayList<?> invoices = queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);
			return (Invoice)invoices.get(0);
		} catch(Exception e) {
			return null;
		}
	}


	/**
	 * Lade die neueste Rechnung eines UpdateKunden
	 * @param p_customerId ID des UpdateKunden
	 * @return Rechnung oder null
	 */
	public static Invoice findLatestByCustomerId(int p_customerId) {
		// Non-positive ids are rejected before any query is run.
		if (p_customerId <= 0) {
			return null;
		}
		
		// Newest by invoice date. LIMIT 1 leaves at most one row for get(0).
		String sql = "SELECT * FROM rechnungen WHERE idUpdateKunde="+p_customerId+" ORDER BY datum DESC LIMIT 1";
		
		try {
			ArrayList<?> invoices = queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);
			return (Invoice)invoices.get(0);
		} catch(Exception e) {
			return null;
		}
	}


	/**
	 * Suche Rechnungen, die noch kein Debit-Datum  und
	 * kein Gutschrift-Datum haben
	 * @param p_typ Update Club / Bestellungen
	 * @return true, wenn die SEPA-Datei geschrieben wurde
	 */
	public static boolean exportSepa(int p_typ) {
		final String title = "SEPA-Datei erstellen";
		
		// Selects direct-debit invoices (payment method 0) that have neither a debit date nor a
		// credit date. A p_typ of zero or less drops the kind filter, so every kind is exported.
		QueryBuilder qb = new QueryBuilder(tableName2());
		qb.addComparison("zahlungsart", "=", 0);
		qb.addCondition("dLastschrift IS NULL", false);
		qb.addCondition("dGutschrift IS NULL", false);
		
		if (p_typ > 0) {
			qb.addComparison("typ", "=", p_typ);
		}
		
		String sql = qb.selectAll();
		ArrayList<?> invoices = queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);

		if (isNullOrEmpty(invoices)) {
			showErrorMessage(null, "Keine Rechnungen mit noch nicht eingereichter Lastschrift vorhanden");
			return false;
		}

		// First pass: a member with a nonzero blocked status stops the whole export. The user may
		// set a credit date, which drops that invoice from the next run because the query requires
		// dGutschrift IS NULL. Invoices whose member cannot be loaded are skipped here.
		for (Iterator<?> iterator = invoices.iterator(); iterator.hasNext();) {
			Invoice invoice = (Invoice) iterator.next();

			UpdateClubMember member = UpdateClubMember.findById(invoice.updateCustomerId);
			
			if (member == null) {
				continue;
			}
			
			if (member.blockedStatus != 0) {
				boolean doCredit = askConfirmation(null,
						"Kunde gesperrt"
						+"\n"+member
						+"\n"+member.remarks
						+"\n\nGutschrift?");
				
				if (doCredit) {
					invoice.creditDate = Calendar.getInstance();
					invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
				}
				
				return false;
			}
		}
		
		// Creditor account data is fixed in code and identical for every export.
		SepaDebitExporter exporter = new SepaDebitExporter();
		
		exporter.creditorName = "Beispielfirma";
		exporter.creditorBic = "PBNKDEFF200";
		exporter.creditorIban = "DE00000000000000000000";
		exporter.creditorId = "DE00ZZZ00000000000";
		// The timestamp string serves both as the payment info id and as the file name, so exports
		// in different seconds produce different files.
		String sepaInfo = "SEPA "+formatWithPattern(Calendar.getInstance(), "yyyy-MM-dd HH.mm.ss");
		exporter.paymentInfoId = sepaInfo;
		
		ArrayList<Invoice> debitList = new ArrayList();
		
		for (Iterator<?> iterator = invoices.iterator(); iterator.hasNext();) {
			Invoice invoice = (Invoice) iterator.next();
			
			// Second pass, only for kind 2: the member is loaded again, and a missing member
			// aborts with an error before any file is written.
			if (p_typ == 2) {
				UpdateClubMember member = UpdateClubMember.findById(invoice.updateCustomerId);

				if (member == null) {
					showErrorMessage(null,
							"UpdateKunde kann nicht geladen werden."
							+"\nID Rechnung: "+invoice.id
							+"\nID UpdateKunde: "+invoice.updateCustomerId);
					return false;
				}

				// For inactive members the user chooses: 1 sets a credit date and saves, 2 skips
				// the invoice, and 3 (or any other response) falls through to collection.
				if (member.blockedStatus > 0) {
					TextUtil tu = new TextUtil();
					tu.appendLine(invoice.toString());
					tu.newLine();
					tu.appendLine("UpdateKunde ist inaktiv");
					tu.appendWithNewline("Ablauf: ", formatDate(member.expiryDate));
					tu.appendWithNewline("Bemerkungen: ", member.remarks);

					ButtonChoiceDialog dlg = new ButtonChoiceDialog(
							title,
							tu.toString(),
							4);

					dlg.addButton(1, null, "Gutschrift", "Betrag nicht einziehen und Gutschrift erstellen");
					dlg.addButton(2, null, "Nicht einziehen", "Betrag nicht einziehen");
					dlg.addButton(3, null, "Einziehen", "Betrag einziehen");
					int resp = dlg.showChoices();

					if (resp == 1) {
						invoice.creditDate = Calendar.getInstance();
						invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
						continue;
					} else if (resp == 2) {
						continue;
					}
				}
			}
			
			// Each invoice becomes one transaction. Its number serves as end-to-end id, invoice
			// number and purpose, and its date serves as mandate signing date.
			DebitTransaction tx = exporter.newTransaction();
			tx.name = invoice.customerName;
			tx.debtorName = invoice.accountHolder;
			tx.bic = invoice.bic;
			tx.iban = invoice.iban;
			tx.amount = invoice.total;
			tx.endToEndId = invoice.number;
			tx.invoiceNumber = invoice.number;
			tx.mandateSignDate = invoice.date;
			tx.purpose = "Rechnung "+invoice.number;
			
			// Only invoices the exporter accepts without messages go into debitList, so rejected
			// ones never receive a debit date below.
			MessageCollector errors = exporter.addTransaction(tx);
			
			if (errors.isEmpty()) {
				debitList.add(invoice);
			}
		}
		
		// For kind 2 the user may add the default extra entries before the file is written.
		if (p_typ == 2) {
			boolean resp = askConfirmation(title, "SEPA für Hosting hinzufügen?");
			
			if (resp == true) {
				AppUtils.addDefaultInvoiceEntries(exporter);
			}
		}
		
		// The file goes to the desktop. If the exporter reports any message, the file is deleted
		// and no invoice gets a debit date. The status from writeXml is returned in both cases.
		File sepaFile = AppPaths.getDesktopFile(sepaInfo+".xml");
		boolean status = exporter.writeXml(sepaFile);
		MessageCollector errors = exporter.getResult();
		if (errors.hasMessages()) {
			showErrorMessage(title, "Problem mit SEPA:\n"+errors.joinMessages());
			sepaFile.delete();
		} else {
			// Only now, after a clean result, are the accepted invoices stamped with today's debit
			// date and saved.
			for (Iterator<Invoice> iterator = debitList.iterator(); iterator.hasNext();) {
				Invoice invoice = iterator.next();
				invoice.debitDate = Calendar.getInstance();
				invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
			}
			
			String info = "SEPA-Datei auf Desktop erstellt:"
					+"\nAnzahl Buchungen:"+exporter.getTransactionCount()
					+"\nSumme: "+exporter.computeControlSum()
					+"\n\n"+sepaInfo;
			
			showInfoMessage(null, info);
		}

		return status;
	}


	/**
	 * Takes one shop order at a time: the lowest order ID that has no invoice link and was
	 * registered after a fixed cutoff. It returns null when no such order exists.
	 */
	public static Invoice createFromOrder() {
		DbQuery dbQuery = DbConfig.getConnection(MysqlDbConfig.class);
		
		String sql = "SELECT * FROM "+orderTable+" WHERE ID_RECHNUNG IS NULL AND DATUM_REGISTER>'2014-12-17' ORDER BY ID ASC LIMIT 1";
		dbQuery.executeSqlLogged(sql);
		boolean next = dbQuery.nextRow();
		if (!next) {
			return null;
		}

		// Kind 1 marks an invoice created from an order.
		Invoice invoice = new Invoice(1);

		String lastName = dbQuery.getText("NAME");
		invoice.numberCount = 0;

		String firstName = dbQuery.getText("VORNAME");
		String company = dbQuery.getText("FIRMA");
		invoice.country = dbQuery.getText("LAND");

		String name = TextUtil.joinNonEmpty(firstName, " ", lastName, null);
		invoice.customerName = TextUtil.joinNonEmpty(company, " / ", name, null);

		// The address block is built line by line: company, name, street, postal code with city,
		// and country.
		TextUtil tu = new TextUtil();
		tu.appendLine(company);
		tu.appendLine(name);
		tu.appendLine(dbQuery.getText("STRASSE"));
		tu.appendLine(TextUtil.joinNonEmpty(dbQuery.getText("PLZ"), " ", dbQuery.getText("ORT"), null));
		tu.appendLine(invoice.country);

		invoice.address = tu.toString();
		invoice.email = dbQuery.getText("MAIL");
		invoice.accountHolder = dbQuery.getText("KONTOINHABER");
		invoice.iban = dbQuery.getText("IBAN");
		invoice.bic = dbQuery.getText("BIC");
		invoice.serial = dbQuery.getText("SERIAL");
		invoice.bankName = dbQuery.getText("BANK");

		invoice.date = Calendar.getInstance();
		invoice.dueDate = CalendarPicker.addField(invoice.date, 7, 5);
		invoice.remarks = dbQuery.getText("bemerkungen");

		int accountId = dbQuery.getIntField("ID");
		invoice.paymentMethod = dbQuery.getIntField("zahlungsart");
		
		String entryIds = dbQuery.getText("id_angebote");
		Calendar orderDate = dbQuery.getDateCalendar("DATUM_REGISTER");
		invoice.introText = "Rechnung zu Ihrer Bestellung vom "+formatDate(orderDate);
		
		// Method 1 gets transfer instructions, 0 gets the debit text with getBankString, and 2
		// gets the PayPal text.
		if (invoice.paymentMethod == 1) {
			invoice.paymentInstructions = "Bitte überweisen Sie den Rechnungsbetrag auf eines der unten angegebeben Konten und geben Sie als Verwendungszweck die Rechnungs-Nr. an.";
		} else if (invoice.paymentMethod == 0) {
			invoice.paymentInstructions = "Der Rechnungsbetrag wird per SEPA-Lastschrift von folgendem Konto eingezogen:\n"+Invoice.getBankString(invoice);
		} else if (invoice.paymentMethod == 2) {
			invoice.paymentInstructions = "Bitte überweisen Sie den Rechnungsbetrag auf unser Paypal-Konto:\ninfo@beispielfirma.example\nund geben Sie als Verwendungszweckdie Rechnungs-Nr. an.";
		}
		
		// The invoice is saved before its items are created, because each item stores invoice.id
		// as its link.
		invoice.save(dbQuery);
		
		// getVatRate may prompt the user. A null result, from a null country or a cancelled
		// prompt, becomes zero.
		BigDecimal vatRate = getVatRate(invoice.country);
		
		// customerType is not loaded from the order, so on a new invoice it is 0 and the dialog
		// always appears for Switzerland. Choice 1 gets the reverse-charge note and choice 2 the
		// tax-free note.
		if (TextUtil.equalsAny(invoice.country, true, "Schweiz")) {
			if (invoice.customerType == 0) {
				ButtonChoiceDialog dlg = new ButtonChoiceDialog("Art des Kunden wählen (Schweiz)", invoice.customerName+"\nAnschrift:\n"+invoice.address, 2);
				dlg.addButton(1, null, "Gewerblich", null);
				dlg.addButton(2, null, "Privat", null);
				invoice.customerType = dlg.showChoices();
			}
			
			if (invoice.customerType == 1) {
				invoice.note = "Leistungsempfänger ist Schuldner der Umsatzsteuer. (Reverse-Charge-Verfahren)";
			} else if (invoice.customerType == 2) {
				invoice.note = "Es handelt sich um eine steuerfreie / nicht steuerbare Telekommunikations- und elektronische Dienstleistung.";
			}
		}
		
		if (vatRate == null) {
			vatRate = new BigDecimal(0);
		}
		
		// Each item's amount field is used as its VAT rate. computeTotals reads it as taxRate, and
		// buildDocument prints it as a percentage.
		ArrayList<?> entries = InvoiceItem.parseOfferList(entryIds, 0);
		for (Iterator<?> iterator = entries.iterator(); iterator.hasNext();) {
			InvoiceItem item = (InvoiceItem) iterator.next();
			item.amount = vatRate;
			item.invoiceId = invoice.id;
			item.save(dbQuery);
		}
		
		// Totals come first so total is set, then the number is assigned, and the second save
		// stores both. If that save fails, null is returned and the order stays unlinked, so a
		// later call finds it again.
		invoice.computeTotals();
		invoice.createNumber();
		boolean status = invoice.save(dbQuery);
		
		if (status == false) {
			System.err.println("Rechnung konnte nicht gespeichert werden");
			return null;
		}

		// Linking the order to the invoice keeps the next call, and countOpenOrders, from picking
		// it up again.
		sql = "UPDATE "+orderTable+" SET id_rechnung="+invoice.id+" WHERE id="+accountId;
		dbQuery.executeSqlLogged(sql);

		return invoice;
	}
	

	/**
	 * Used only by createFromOrder. It fixes the invoice kind.
	 */
	private Invoice(int p_type) {
		kind = p_type;
	}


	/**
	 * Reloads the items and adds each gross amount with its rate to a TaxAccumulator. total
	 * becomes the gross sum. With no item list, total is zero and null is returned.
	 */
	public final TaxAccumulator computeTotals() {
		ArrayList<?> entries = InvoiceItem.findByInvoiceId(id);
		TaxAccumulator vatMap;
		
		if (entries == null) {
			total = BigDecimal.ZERO;
			return null;
		}
		
		vatMap = new TaxAccumulator(false);
		for (Iterator<?> iterator = entries.iterator(); iterator.hasNext();) {
			InvoiceItem entry = (InvoiceItem) iterator.next();

			TaxEntry vat = vatMap.createEntry();
			vat.grossAmount = entry.calculateTotal();
			vat.taxRate = entry.amount;
			vatMap.addEntry(vat);
		}
		
		total = vatMap.getTotals().grossAmount;
		return vatMap;
	}

	
	/**
	 * Uses the same filter as createFromOrder, so the count matches how many orders that method
	 * can still turn into invoices.
	 */
	public static int countOpenOrders() {
		DbQuery dbQuery = DbConfig.getConnection(MysqlDbConfig.class);
		String sql = "SELECT COUNT(ID) FROM "+orderTable+" WHERE ID_RECHNUNG IS NULL AND DATUM_REGISTER>'2014-12-17'";
		int openOrders = AppUtils.queryFirstInt(dbQuery, sql);
		return openOrders;
	}


	/**
	 * The prefix is "B" for kind 1 or "U" for kind 2, followed by the current year minus 2010. The
	 * counter is one more than the largest nrCount stored for that prefix. For example, if the
	 * highest count is 41, the new count is 42, padded to four places by padLeft and appended to
	 * the prefix.
	 */
	private void createNumber() {
		numberPrefix = new String();
		
		if (kind == 1) {
			numberPrefix += "B";
		} else if (kind == 2) {
			numberPrefix += "U";
		}
		
		numberPrefix += String.valueOf(Calendar.getInstance().get(Calendar.YEAR)-2010);
		String prefix = numberPrefix;
		
		DbQuery dbQuery = DbConfig.getConnection(MysqlDbConfig.class);
		String sql = "SELECT MAX(nrCount) AS NR FROM rechnungen WHERE nrPrefix='"+escapeSqlValue(prefix)+"'";
		dbQuery.executeSqlLogged(sql);
		boolean next = dbQuery.nextRow();
		// The else branch covers a query that returns no row, which starts numbering at 1.
		if (next) {
			int count = dbQuery.getIntField("NR");
			count++;
			numberCount = count;
		} else {
			numberCount = 1;
		}
		
		number = numberPrefix+NumberFormats.padLeft(numberCount, 4);
	}


	/**
	 * Every invoice document starts from the same ODT template.
	 */
	public static File getTemplateFile() {
		File file = AppPaths.getTemplateFile("admin", "AdminRechnung.odt");
		return file;
	}
	
	
	/**
	 * Zeige die Vorschau einer Rechnung an.
	 */
	public final void showPreview() {
		// If the template cannot be loaded, nothing is shown.
		OdtTemplate template = buildDocument();
		if (template == null) {
			return;
		}

		// "VORSCHAU" in the file name keeps previews apart from the file exported by sendByMail.
		String targetFile = "Rechnung "+number+" VORSCHAU.odt";
		template.exportDocument(targetFile, true, false, null);
	}
	
	
	/**
	 * Exports the filled template, mails it as an attachment to the invoice address, and on
	 * success stores mailSentDate. Each failure shows a message or returns false, and leaves
	 * mailSentDate unchanged.
	 */
	public final boolean sendByMail() {
		OdtTemplate template = buildDocument();
		if (template == null) {
			return false;
		}

		String targetFile = "Rechnung "+number+".odt";
		File file = template.exportDocument(targetFile, false, true, null);
		
		// The exported file must exist before a mail is built, or the attachment would be missing.
		if (file == null || !file.isFile()) {
			showErrorMessage(null, "PDF-Datei konnte nicht erstellt werden");
			return false;
		}
		
		MailMessage mail = new MailMessage(2);
		mail.addAttachment(file);
		
		// Invalid addresses end the method. The validate call receives the main frame.
		MailAddress recipient = new MailAddress(null, email);
		boolean status = recipient.validate(MainFrame.getInstance());
		if (!status) {
			return false;
		}
		
		// The single recipient is put into a saved mailing list, and the message refers to it by
		// list.id.
		MailingList list = new MailingList();
		list.add(recipient);
		list.save();
		
		mail.listToId = list.id;
		mail.subject = "Ihre Bestellung bei Beispielfirma";
		
		String text = "Hallo "+customerName+",\n\nvielen Dank für Ihre Bestellung in unserem Shop. Bitte öffnen Sie"
				+"\nzur Kontrolle und Bezahlung die im Anhang dieser E-Mail befindliche"
				+"\nRechnung.\n\n"
				+"Mit freundlichen Grüßen\nIhr Team von Beispielfirma";
		
		TextUtil tu = new TextUtil();
		tu.appendLine(text);
		tu.newLine();
		
		tu.appendLine("Beispielfirma");
		tu.appendLine("Musterstraße 1");
		tu.appendLine("12345 Musterstadt");
		tu.appendLine("Deutschland");
		tu.newLine();
		
		tu.appendLine("Web: www.beispielfirma.example");
		tu.appendLine("shop.beispielfirma.example");
		tu.appendLine("info@beispielfirma.example");
		tu.appendLine("Tel:    01234 / 56 78 90");
		tu.appendLine("Fax.   01234 / 56 78 91");
		tu.newLine();
		
		tu.appendLine("HRA 00000");
		tu.appendLine("Amtsgericht Musterstadt");
		tu.appendLine("UStid-Nr. DE000000000");
		tu.appendLine("Steuer-Nr. 00000000000");
		
		mail.setBody(tu.toString());
		
		MessageCollector errors = MailSender.send(mail);
		
		if (errors.hasMessages()) {
			showErrorMessage(null, "Mail konnte nicht versendet werden:\n"+errors.joinMessages());
			return false;
		}
		
		// The date is stored only after MailSender reports no messages.
		mailSentDate = Calendar.getInstance();
		save(DbConfig.getConnection(MysqlDbConfig.class));
		
		return true;
	}
	
	
	/**
	 * Fills the template's placeholders and its two repeated table sections. It returns null only
	 * when the template cannot be loaded.
	 */
	private OdtTemplate buildDocument() {
		File file = getTemplateFile();
		OdtTemplate template = DocumentPrinter.load(file);
		if (template == null) {
			return null;
		}

		template.replaceInDocument("Datum", formatDate(date));
		template.replaceInDocument("Nr", number);
		template.replaceInDocument("Fällig", formatDate(dueDate));
		template.replaceInDocument("Leistung", formatDate(serviceDate));
		template.replaceInDocument("Zahlungsart", getPaymentTypeName());
		template.replaceInDocument("Anschrift", address);
		template.replaceInDocument("Text1", introText);
		template.replaceInDocument("Text2", paymentInstructions);
		template.replaceInDocument("Vermerk", note);

		// findTableRow selects the item row. Each item fills its fields and commitRow adds a row,
		// and restoreRows ends the section.
		final String recipientMark = "Bezeichnung";
		template.findTableRow(recipientMark);
		ArrayList<?> invoiceItems = InvoiceItem.findByInvoiceId(id);
		for (Iterator<?> iterator = invoiceItems.iterator(); iterator.hasNext();) {
			InvoiceItem invoiceItem = (InvoiceItem) iterator.next();
			template.fillRowFields(recipientMark, invoiceItem.code);
			template.fillRowFields("Zusatztext", invoiceItem.description);
			template.fillRowFields("Menge", NumberFormats.formatFraction(invoiceItem.quantity, -1));
			template.fillRowFields("MwSt", NumberFormats.formatPercent(invoiceItem.amount, 2));
			template.fillRowFields("Betrag", NumberFormats.formatFraction(invoiceItem.calculateTotal(), 2));
			template.commitRow();
		}

		template.restoreRows();
		
		// computeTotals also refreshes total, so the printed sums match the items as they are
		// stored now.
		TaxAccumulator vatMap = computeTotals();
		
		// The second table gets one row per VAT rate collected by the accumulator, showing the
		// rate and its tax amount.
		template.findTableRow("MwStSatz");
		for (Iterator<?> iterator = vatMap.getEntries().iterator(); iterator.hasNext();) {
			TaxEntry taxEntry = (TaxEntry) iterator.next();
			template.fillRowFields("MwStSatz", NumberFormats.formatPercent(taxEntry.taxRate, -1));
			template.fillRowFields("MwSt", NumberFormats.formatFraction(taxEntry.vatAmount, 2));
			template.commitRow();
		}

		template.restoreRows();
		
		template.replaceInDocument("Netto", NumberFormats.formatFraction(vatMap.getTotals().netAmount, 2));
		template.replaceInDocument("Betrag", NumberFormats.formatFraction(vatMap.getTotals().grossAmount, 2));
		
		return template;
	}
	

	/**
	 * Returns a fixed rate for a few listed countries and asks the user for any other country. A
	 * null country or a cancelled prompt returns null, and createFromOrder treats null as zero.
	 */
	public static BigDecimal getVatRate(String country) {
		if (country == null) {
			return null;
		}
		
		if (TextUtil.equalsAny(country, true, "Deutschland")) {
			BigDecimal rate = new BigDecimal(19);
			return rate;
		} else if (TextUtil.equalsAny(country, true, "Österreich")) {
			BigDecimal rate = new BigDecimal(20);
			return rate;
		} else if (TextUtil.equalsAny(country, true, "Luxemburg")) {
			BigDecimal rate = new BigDecimal(17);
			return rate;
		} else if (TextUtil.equalsAny(country, true, "Finnland")) {
			BigDecimal rate = new BigDecimal(24);
			return rate;
		} else if (TextUtil.equalsAny(country, true, "Schweiz")) {
			return new BigDecimal(0);
		} else if (TextUtil.equalsAny(country, true, "Ungarn")) {
			return new BigDecimal(27);
		}
		
		// The typed text is converted by NumberFormats.toBigDecimal. The result is returned
		// without further checks.
		String resp = askInput("Steuersatz", "Steuersatz für Land: "+country, null);
		if (resp == null) {
			return null;
		}
		
		BigDecimal rate = NumberFormats.toBigDecimal(resp, -1, false);
		return rate;
	}


	/**
	 * The ids match the paymentMethod values documented on that field: 0 debit, 1 transfer, 2
	 * PayPal.
	 */
	public static ArrayList getPaymentTypes() {
		ArrayList<ComboItem> list = new ArrayList();
		list.add(new ComboItem(0, "Lastschrift"));
		list.add(new ComboItem(1, "Überweisung"));
		list.add(new ComboItem(2, "Paypal"));
		return list;
	}
	
	
	/**
	 * Looks up the label for paymentMethod, or returns null for any other value.
	 */
	private String getPaymentTypeName() {
		ArrayList<?> list = getPaymentTypes();

		for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
			ComboItem item = (ComboItem) iterator.next();

			if (item.itemId == paymentMethod) {
				return item.label;
			}
		}
		
		return null;
	}

	
	/**
	 * Loads the given ids, sorted by invoice number.
	 */
	public static ArrayList findByIds(ArrayList<Integer> p_ids) {
		QueryBuilder qb = new QueryBuilder(tableName2());
		qb.addInList("ID", p_ids, false);
		qb.setOrderBy("NR ASC");
		
		String sql = qb.selectAll();
		ArrayList<?> invoices = queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);
		return invoices;
	}


	/**
	 * Filters on the SQL month and year of the invoice date, oldest first.
	 */
	public static ArrayList findByMonth(int p_month, int p_year) {
		QueryBuilder qb = new QueryBuilder(tableName2());
		qb.addComparison("month(datum)", "=", p_month);
		qb.addComparison("year(datum)", "=", p_year);
		qb.setOrderBy("datum asc");
		
		String sql = qb.selectAll();
		ArrayList invoices = queryList(DbConfig.getConnection(MysqlDbConfig.class), sql, Invoice.class);
		return invoices;
	}


	/**
	 * Erzeugt PDF-Dateien für die angegebenen Rechnungen
	 * @param p_ids Liste der auf PDF zu konvertierenden Rechnungen
	 * @return HashMap mit den erzeugten PDF-Dateien, null wenn keine Rechnung gefunden wurde
	 */
	public static HashMap createPdfs(ArrayList<Integer> p_ids) {
		// Builds and converts one PDF per invoice into a fixed output directory. Failed invoices
		// show a message and are left out of the map. It returns null only when no invoice is
		// found, so a map with missing entries still counts as success.
		HashMap invoiceFiles = new HashMap();
		ArrayList<Invoice> invoices = Invoice.findByIds(p_ids);
		
		if (invoices == null || invoices.isEmpty()) {
			return null;
		}

		File fdir = new File("C:\\develop\\Rechnungen\\Temp");
		
		for (Iterator<Invoice> iterator = invoices.iterator(); iterator.hasNext();) {
			Invoice invoice = iterator.next();

			OdtTemplate template = invoice.buildDocument();
			if (template == null) {
				showErrorMessage(null, "Erstellung des Drucks nicht möglich. Vorgang abgebrochen.");
				continue;
			}
			
			// The ODT file is named after the invoice number, so the PDF gets the same base name.
			File odtFile = template.exportDocument(invoice.number, false, false, null);
			File pdfFile = convertToPdf(odtFile, fdir);
			
			if (pdfFile == null || !pdfFile.isFile()) {
				showErrorMessage(null, "PDF wurde nicht erstellt. Vorgang abgebrochen.");
				continue;
			}
			
			// Each PDF is put under the id of its invoice.
			invoiceFiles.put(invoice.id, pdfFile);
		}
		
		showInfoMessage(null, "PDF-Erstellung abgeschlossen.");
		return invoiceFiles;
	}
	
	
	/**
	 * Konvertiert eine Datei mit LibreOffice in eine PDF-Datei im angegebenen Verzeichnis
	 * @param p_file zu konvertierende Datei
	 * @param p_outDir Zielverzeichnis
	 * @return PDF-Datei oder null
	 */
	private static File convertToPdf(File p_file, File p_outDir) {
		// Missing or non-file input returns null before LibreOffice is started.
		if (p_file == null || !p_file.isFile()) {
			return null;
		}
		
		String name = p_file.getName();
		String extension = FileUtil.getFileExtension(name);
		// Swaps the trailing extension for "pdf". If getFileExtension returns "odt", then "X.odt"
		// becomes "X.pdf", which is the name LibreOffice writes into the output directory.
		String pdfName = name.replaceFirst("(.*)"+extension+"$", "$1"+"pdf");
		
		File pdfFile = new File(p_outDir.getAbsolutePath()+File.separator+pdfName);
		// An existing PDF is only logged. Conversion still goes ahead.
		if (pdfFile.isFile()) {
			System.err.println("PDF-File existiert schon: "+pdfFile);
		}
		
		File office = AppPaths.getLibreOfficeExecutable();
		if (!office.isFile()) {
			System.err.println("LibreOffice nicht gefunden: "+office);
			return null;
		}
		
		// LibreOffice runs headless and converts the file into p_outDir.
		CommandRunner runner = new CommandRunner(office);
		runner.addArg("--headless");
		runner.addArg("--convert-to pdf");
		runner.addArg(p_file);
		runner.addArg("--outdir");
		runner.addArg(p_outDir);
		
		int code = runner.execute();
		// A nonzero exit code counts as failure.
		if (code != 0) {
			System.err.println("PDF-Erstellung Code: "+code);
			return null;
		}
		
		// The expected file is checked on disk, because a zero exit code alone does not prove the
		// PDF was written.
		if (!pdfFile.isFile()) {
			System.err.println("PDF wurde nicht erstellt: "+pdfFile);
			return null;
		}
		
		return pdfFile;
	}
	
	
	/**
	 * Hole die Standard-URL zum Download 
	 * @return URL
	 */
	private String getDownloadUrl() {
		// Builds a document download link from the member serial with typ set to 1.
		HttpForm form = new HttpForm("http://update.beispielfirma.example/dlDoc.php");
		form.addParam("serial", serial);
		form.addParam("typ", "1");
		
		String url = form.buildUrl();
		return url;
	}
	
	
	/**
	 * p_doReminder false builds the plain invoice mail (level 0). True builds the next reminder
	 * stage. null means there is nothing to send or something failed.
	 */
	private MailMessage createReminderDocument(boolean p_doReminder) {
		MailMessage mail;
		
		if (p_doReminder) {
			// A reminder is never built once the payment date is set. It is also not built while
			// the due date still lies in the future. An invoice without a due date counts as
			// overdue.
			if (paymentDate != null) {
				return null;
			}
			
			if (dueDate != null && dueDate.after(Calendar.getInstance())) {
				return null;
			}
		}
		
		mail = new MailMessage(2);
		
		// The recipient is validated and stored as a single-entry mailing list before the level is
		// chosen.
		MailAddress recipient = new MailAddress(null, email);
		boolean status = recipient.validate(MainFrame.getInstance());
		if (!status) {
			return null;
		}
		
		MailingList list = new MailingList();
		list.add(recipient);
		list.save();
		
		mail.listToId = list.id;
		
		final int level;
		
		// The level is the first empty reminder date: none set gives 1, one set gives 2, two set
		// gives 3. With all three set, no further reminder is built.
		if (p_doReminder) {
			if (reminder1Date == null) {
				level = 1;
			} else if (reminder2Date == null) {
				level = 2;
			} else if (reminder3Date == null) {
				level = 3;
			} else {
				return null;
			}
		} else {
			level = 0;
		}

		TextUtil tu = new TextUtil();
		
		// Level 0 is supported only for kind 2. Kind 1 shows a message and returns null.
		if (level == 0) {
			if (kind == 2) {
				mail.subject = "Abrechnung Updateclub";

				tu.appendLine("Sehr geehrter Kunde,\n");
				tu.appendLine("hiermit informieren wir Sie über die neue Abrechnung für Ihre Mitgliedschaft");
				tu.appendLine("im Updateclub von Beispielfirma.\n\n");
				
				// Each item's code and description are listed, followed by the member's download
				// link.
				ArrayList items = InvoiceItem.findByInvoiceId(id);
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					InvoiceItem item = (InvoiceItem) iterator.next();
					tu.appendLine(item.code);
					tu.appendLine(item.description);
					tu.newLine();
				}
				
				tu.appendLine("Sie können die aktuelle Rechnung hier herunterladen:");
				tu.appendLine(getDownloadUrl());

			} else if (kind == 1) {
				showErrorMessage(null, "Batch-Versand ohne Mahnung für Bestellungen nicht implementiert.");
				return null;
			}
		} else if (level > 0) {
			tu.appendLine("Sehr geehrter Kunde,\n");

			// Every reminder states the open total, formatted with two decimals.
			tu.appendLine("der Betrag von "+NumberFormats.formatFraction(total, 2)+" EUR ist bei uns noch nicht eingegangen.");

			if (level == 1) {
				tu.appendLine("Haben Sie den Zahlungstermin übersehen?");
			}

			tu.appendLine("Bitte überweisen Sie den offenen Betrag auf eines unserer Konten oder unser Paypal-Konto.");

			// Kind 2 links to the download, while kind 1 attaches a freshly built PDF.
			if (kind == 2) {
				tu.appendLine("Die Rechnung mit allen nötigen Angaben können Sie hier abrufen:");
				tu.appendLine(getDownloadUrl());
			} else if (kind == 1) {
				tu.appendLine("Die Rechnung mit allen nötigen Angaben finden Sie im Anhang.");
				
				// createPdfs keys its map by invoice id, so the file is read back with this
				// invoice's id.
				ArrayList<Integer> invoiceIds = new ArrayList<Integer>();
				invoiceIds.add(id);
				// The PDF map is keyed by invoice id.
				HashMap fileList = createPdfs(invoiceIds);
				
				if (fileList == null) {
					showErrorMessage(null, "PDF-Erstellung fehlgeschlagen");
					return null;
				}
				
				File invoiceFile = (File) fileList.get(id);

				if (invoiceFile == null || !invoiceFile.isFile()) {
					showErrorMessage(null, "PDF-Datei nicht verfügbar");
					return null;
				}
				
				mail.addAttachment(invoiceFile);
			}

			// Only the final stage mentions handover to collection.
			if (level == 3) {
				tu.appendLine("\nSollte der Betrag nicht innerhalb von 14 Tagen bei uns eingehen, wird der Vorgang abschließend unserem Inkassopartner übergeben.");
			}

			if (level == 1) {
				tu.appendLine("\nSollten Sie den Betrag bereits überwiesen haben, so ist diese Zahlungserinnerung gegenstandslos.)");
			} else {
				tu.appendLine("\nSollten Sie den Betrag bereits überwiesen haben, so ist diese Mahnung gegenstandslos.)");
			}
		}
		
		// The subject is set per reminder stage. Level 0 sets its subject in the kind-2 branch
		// above.
		if (level == 1) {
			mail.subject = "Zahlungserinnerung";
		} else if (level == 2) {
			mail.subject = "Mahnung";
		} else if (level == 3) {
			mail.subject = "2. Mahnung";
		}
		
		tu.append("\n\n");
		tu.appendLine("Mit freundlichen Grüßen");
		tu.appendLine("Beispielfirma");
		tu.newLine();
		tu.appendLine("Musterstraße 1");
		tu.appendLine(" D-12345 Musterstadt");
		tu.appendLine("info@beispielfirma.example");
		tu.appendLine("Tel. 0 12 34 / 56 78 90");
		tu.appendLine("Fax. 0 12 34 / 56 78 91");

		mail.setBody(tu.toString());
		return mail;
	}
	

	/**
	 * Maps bank type 0 to an empty string, 1 to 3 to bank names, and any other value to null.
	 */
	public static String getBankName(int p_type) {
		if (p_type == 0) {
			return new String();
		} else if (p_type == 1) {
			return "Sparkasse";
		} else if (p_type == 2) {
			return "Postbank";
		} else if (p_type == 3) {
			return "Paypal";
		} else {
			return null;
		}
	}


	/**
	 * Erzeugt eine Liste für die Auswahl der Bankverbindung
	 * @return ComboItem mit Name der Bank, Wert ist Bankart
	 */
	public static ArrayList getBankOptions() {
		// Builds one option for each type 0 to 3 that getBankName knows.
		ArrayList options = new ArrayList();
		
		for (int i=0; i<4; i++) {
			ComboItem item = new ComboItem(i, getBankName(i));
			options.add(item);
		}
		
		return options;
	}
	
	
	/**
	 * Erzeuge einen String für alle Angaben der Bankverbindung
	 * @param p_invoice Rechnung
	 * @return String
	 */
	private static String getBankString(Invoice p_invoice) {
		// Builds the lines for the account holder, IBAN and BIC, then the bank name. Used in
		// direct-debit payment instructions.
		TextUtil tu = new TextUtil();
		tu.appendWithNewline("Konto-Inhaber: ", p_invoice.accountHolder);
		tu.appendWithNewline("IBAN: ", p_invoice.iban);
		tu.appendWithNewline("BIC: ", p_invoice.bic);
		tu.appendLine(p_invoice.bankName);
		
		return tu.toString();
	}


	@Override
	public String toString() {
		// Multi-line summary used in exportSepa's dialog for inactive members. The member id line
		// appears only for kind 2.
		TextUtil tu = new TextUtil();
		tu.appendWithNewline("ID Rechnung: ", String.valueOf(id));
		
		if (kind == 2) {
			tu.appendWithNewline("ID Updateclub: ", String.valueOf(updateCustomerId));
		}
		
		tu.appendLine(customerName);
		tu.appendWithNewline("Rechnungs-Nr.: ", number);
		tu.appendWithNewline("Datum: ", formatDate(date));
		tu.appendWithNewline("Betrag: ", NumberFormats.formatFraction(total, 2));
		tu.appendWithNewline("Zahlungsart: ", getPaymentTypeName());
		tu.appendWithNewline("Bemerkungen: ", remarks);
		
		return tu.toString();
	}


	/**
	 * Versende EMails an Rechnungsempfänger
	 * @param p_invoices IDs der Rechnungen
	 * @param p_doReminder true: Zahlungserinnerung / Mahnung / false: Rechnung versenden
	 */
	public static void sendReminders(ArrayList p_invoices, boolean p_doReminder) {
		// Does nothing for a null or empty id list.
		if (isNullOrEmpty(p_invoices)) {
			return;
		}

		// Each built mail is mapped back to its invoice so the dates can be stamped after the
		// batch send. Invoices with no mail are skipped.
		HashMap reminderMap = new HashMap();
		ArrayList invoices = Invoice.findByIds(p_invoices);
		
		for (Iterator iterator = invoices.iterator(); iterator.hasNext();) {
			Invoice invoice = (Invoice) iterator.next();
			MailMessage mail = invoice.createReminderDocument(p_doReminder);
			
			if (mail != null) {
				reminderMap.put(mail, invoice);
			}
		}

		// All mails are sent in one batch. Afterwards each message is checked one by one.
		ArrayList queue = new ArrayList(reminderMap.keySet());
		MailSender.send(queue);

		for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
			MailMessage mail = (MailMessage) iterator.next();

			// Only messages whose type reads 3 after the send update their invoice. The others
			// stay unstamped and can be sent again later.
			if (mail.type != 3) {
				continue;
			}
			
			// For invoice mails, mailSentDate is set once, and the member record then gets a
			// status (waiting for payment when paymentType is above zero, SEPA pending otherwise)
			// plus the invoice number and date.
			if (p_doReminder == false) {
				Invoice invoice = (Invoice) reminderMap.get(mail);
				
				if (invoice.mailSentDate != null) {
					continue;
				}
				
				invoice.mailSentDate = Calendar.getInstance();
				invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
				
				UpdateClubMember member = UpdateClubMember.findById(invoice.updateCustomerId);
				if (member != null) {
					if (member.paymentType > 0) {
						member.invoiceStatus = UpdateClubMember.PAYMENT_WAITING;
					} else {
						member.invoiceStatus = UpdateClubMember.PAYMENT_SEPA_PENDING;
					}
					
					member.invoiceNumber = invoice.number;
					member.invoiceDate = invoice.date;
					member.save();
				}
				
				continue;
			}
			
			// For reminders, the first empty reminder date is stamped. This matches the level
			// createReminderDocument chose, so the next run moves to the next stage.
			Invoice invoice = (Invoice) reminderMap.get(mail);
			Calendar now = Calendar.getInstance();

			if (invoice.reminder1Date == null) {
				invoice.reminder1Date = now;
			} else if (invoice.reminder2Date == null) {
				invoice.reminder2Date = now;
			} else if (invoice.reminder3Date == null) {
				invoice.reminder3Date = now;
			}

			invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
		}
	}
}
