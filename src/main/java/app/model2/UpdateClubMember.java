/*
 * Holds one update-club membership record and moves it between the database, an HTTP registration
 * service and user dialogs. Records come in through loadRecords, which findBySerial, findById and
 * findByList use. They go out through save, which writes every stored field with
 * InsertUpdateQuery. The public fields are the state that all methods read and change in place.
 * register and submitOrder send the same form fields from addFormFields and judge the reply by its
 * prefix, while blockMember, repairEncoding and extendMembership ask the user through dialogs,
 * change fields and then call save.
 */
package app.model2;

import Control.AppPaths;
import Control.Main;
import Control.data.ContactImporter;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.ActivationRequest;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.util.BankIdentifiers;
import Tools.util.FileUtil;
import Tools.util.HtmlBuilder;
import Tools.util.HttpForm;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import app.contacts.AppUtils;
import app.exporter.CsvExporter;
import app.mailing.MailAddress;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import app.mail.MailSender;
import app.model.ComboItem;
import app.ui.MainFrame;

import database.DbConfig;
import database.MysqlDbConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Instances are plain mutable records: fields are filled by loadRecords or by the caller and are
 * not checked until validate runs.
 */
public final class UpdateClubMember {

	/**
	 * Values of blockedStatus: toString tests the literals 1 and 2, which equal STATUS_BLOCKED and
	 * STATUS_CANCELLED, and blockMember assigns exactly these two.
	 */
	public static int STATUS_ACTIVE = 0;
	public static int STATUS_BLOCKED = 1;
	private static int STATUS_CANCELLED = 2;

	/**
	 * Status codes understood by paymentStatusText; getPaymentOptions relies on them running from
	 * 0 upward without gaps.
	 */
	public static int PAYMENT_OK = 0;
	public static int PAYMENT_WAITING = 1;
	public static int PAYMENT_SEPA_PENDING = 2;
	public static int PAYMENT_SEPA_FAILED = 3;

	/**
	 * Row id in updateclub; zero or below means not yet stored, and a successful save of such a
	 * record assigns it from the importer's count.
	 */
	public int databaseId;
	public String lastName, company, firstName;
	public String street, postalCode, city, country;
	public String email;
	public String accountNumber, bankCode, accountHolder, bankName;
	public String iban, bic;
	/**
	 * Reset to 0 by extendMembership together with clearing debitDate.
	 */
	public int invoiceStatus;
	public Calendar invoiceDownloadDate, debitDate;
	private Calendar extensionDate;
	public String invoiceNumber;
	public Calendar invoiceDate;
	public double amount = 0;
	public BigDecimal taxRate;
	public Calendar registeredDate, expiryDate;
	public String serialNumber;
	public String phone;
	/**
	 * 0 is direct debit, as validate and repairEncoding test it; repairEncoding sets 1 when
	 * switching to bank transfer. Read from and written to the NICHT_ABBUCHEN column.
	 */
	public int paymentType;
	public String program;
	public String remarks;
	/**
	 * Holds 0, STATUS_BLOCKED or STATUS_CANCELLED and is stored in the GESPERRT column.
	 */
	public int blockedStatus;
	public String reachableTime;
	public String offerId;
	/**
	 * Only read from and written back to the uuid columns; being private, they are skipped by the
	 * reflective pass in repairEncoding.
	 */
	private UUID customerUuid, contractUuid;

	/**
	 * Collects every problem instead of stopping at the first, so the caller gets all messages at
	 * once; an empty collector means valid. The phone and bank rules apply only to payment type 0,
	 * and with allowEmptyPhone false a four-character phone such as "1234" is rejected just like a
	 * blank one.
	 */
	public final MessageCollector validate(boolean allowEmptyPhone) {
		MessageCollector mc = new MessageCollector();
		if (TextUtil.allOrAnyBlank(true, lastName, company))
			mc.addMessage("Name oder Firmenname fehlt");
		if (TextUtil.allOrAnyBlank(false, street, postalCode, city))
			mc.addMessage("Rechnungsadresse ist nicht vollständig");
		if (TextUtil.isBlank(email))
			mc.addMessage("E-Mail-Adresse fehlt");
		else if (!MailAddress.isValidAddress(email))
			mc.addMessage("E-Mail-Adresse ist fehlerhaft");
		if (paymentType == 0) { // Lastschrift
			if (!allowEmptyPhone) {
				if (TextUtil.isBlank(phone) || phone.length() < 5)
					mc.addMessage("Lastschrift erfordert Ihre g\u00fcltige Telefon-Nr. zur Verifizierung");
			}
			// IBAN/BIC messages from the shared bank check are merged into the same collector.
			MessageCollector mc2 = BankIdentifiers.validateBankAccount(iban, bic);
			mc.merge(mc2);
		}
		return mc;
	}

	/**
	 * Sends an order for offerId by POST and returns true only when the reply starts with "OK"; a
	 * null reply or any other text gives false. The serial is refreshed from the stored value
	 * first, so the form carries the current one.
	 */
	public final boolean submitOrder() {
		serialNumber = AppUtils.getStoredSerial();

		// Overwrites remarks with a labelled text built from phone, reachable time and the old
		// remarks; a second call would wrap the already labelled text again.
		TextUtil tu = new TextUtil();
		tu.appendIfNotEmpty("Tel: ", phone, "\n");
		tu.appendIfNotEmpty("erreichbar: ", reachableTime, "\n");
		tu.appendIfNotEmpty("Sonstiges: ", remarks, null);
		remarks = tu.toString();

		HttpForm hp = new HttpForm("http://update.vendor.example/shopBestellung.php");

		addFormFields(hp);
		hp.addParam("id_angebote", offerId);

		String resp = hp.sendPost();
		if (resp == null)
			return false;
		else if (resp.startsWith("OK"))
			return true;
		else
			return false;
	}

	/**
	 * Returns an empty collector on success and one message otherwise; a missing stored serial
	 * stops before anything else runs.
	 */
	public final MessageCollector register() {
		MessageCollector mc = new MessageCollector();
		serialNumber = AppUtils.getStoredSerial();
		if (serialNumber == null)
			return mc.addMessage("Serien-Nr. fehlt");
		// set expiry date to +1 month
		expiryDate = Calendar.getInstance();
		// Calendar is lenient by default, so month + 1 rolls over: December becomes January of the
		// next year, and a day the next month lacks overflows, e.g. January 31 turns into early
		// March.
		expiryDate.set(Calendar.MONTH, expiryDate.get(Calendar.MONTH) + 1);
		// Passes true, so no phone is required here; expiryDate has already been changed when this
		// returns early.
		if (validate(true).hasMessages() == true)
			return mc.addMessage("Registrierungsdaten unvollst\u00e4ndig / fehlerhaft");

		HttpForm form = new HttpForm("http://update.vendor.example/registerUpdateClub.php");
		addFormFields(form);
		form.addParam("datum_ablauf", AppUtils.toSqlDateString(expiryDate));
		// Registration uses GET while submitOrder uses POST; the reply is then classified as
		// blank, OK, ALREADY_REGISTERED or anything else, in that order.
		String resp = form.sendGet();
		Main.isReleaseBuild();
		if (TextUtil.isBlank(resp))
			return mc.addMessage("keine Antwort vom Server erhalten");
		else if (resp.startsWith("OK"))
			return mc;
		else if (resp.startsWith("ALREADY_REGISTERED"))
			return mc.addMessage("bereits angemeldet");
		return mc.addMessage("Server-Antwort konnte nicht ausgewertet werden");
	}

	/**
	 * register and submitOrder both send this same parameter set; paymentType goes out as its
	 * decimal string.
	 */
	private void addFormFields(HttpForm form) {
		form.addParam("name", lastName);
		form.addParam("firma", company);
		form.addParam("vorname", firstName);
		form.addParam("strasse", street);
		form.addParam("plz", postalCode);
		form.addParam("ort", city);
		form.addParam("land", country);
		form.addParam("kontoinhaber", accountHolder);
		form.addParam("kontonr", accountNumber);
		form.addParam("blz", bankCode);
		form.addParam("bank", bankName);
		form.addParam("iban", iban);
		form.addParam("bic", bic);
		form.addParam("mail", email);
		form.addParam("serial", serialNumber);
		form.addParam("zahlungsart", String.valueOf(paymentType));
		form.addParam("bemerkungen", remarks);
	}

	/**
	 * Returns null for a blank serial, when no row matches (get(0) then throws and the catch
	 * returns null) or on any query error; with several matches the first row wins.
	 */
	public static UpdateClubMember findBySerial(String serial) {
		if (TextUtil.isBlank(serial))
			return null;
		String sql = "SELECT * FROM updateclub_view WHERE SERIAL='" + AppUtils.escapeSqlValue(serial) + "'";
		try {
			ArrayList rlist = queryAll(sql);
			UpdateClubMember ucm = (UpdateClubMember) rlist.get(0);
			return ucm;
		} catch (Exception e) {
			return null;
		}
	}

	private static ArrayList queryAll(String sql) {
		return loadRecords(sql, MysqlDbConfig.class);
	}

	/**
	 * Runs the query and turns every result row into a new object; an empty result gives an empty
	 * list, not null. The SQL text is echoed to standard output before it runs.
	 */
	private static ArrayList loadRecords(String sql, Class dbClass) {
		System.out.println(sql);
		DbQuery q = DbConfig.getConnection(dbClass);
		q.executeSqlLogged(sql);
		ArrayList list = new ArrayList();
		while (q.nextRow()) {
			UpdateClubMember obj = new UpdateClubMember();
			obj.databaseId = q.getIntField("ID");
			obj.firstName = q.getText("VORNAME");
			obj.lastName = q.getText("NAME");
			obj.company = q.getText("FIRMA");
			obj.street = q.getText("STRASSE");
			obj.postalCode = q.getText("PLZ");
			obj.city = q.getText("ORT");
			obj.country = q.getText("LAND");
			obj.email = q.getText("MAIL");
			obj.accountHolder = q.getText("KONTOINHABER");
			obj.bankName = q.getText("BANK");
			obj.bankCode = q.getText("BLZ");
			obj.accountNumber = q.getText("KONTONR");
			obj.serialNumber = q.getText("SERIAL");
			obj.registeredDate = q.getDateCalendar("DATUM_REGISTER");
			obj.expiryDate = q.getDateCalendar("DATUM_ABLAUF");
			obj.amount = q.getDouble("BETRAG");
			obj.taxRate = q.getDecimal("STEUERSATZ");
			obj.remarks = q.getText("BEMERKUNGEN");
			obj.debitDate = q.getDateCalendar("ABBUCHUNG");
			obj.extensionDate = q.getDateCalendar("VERLAENGERUNG");
			// The NICHT_ABBUCHEN column feeds paymentType, and save writes paymentType back to the
			// same column.
			obj.paymentType = q.getIntField("NICHT_ABBUCHEN");
			obj.blockedStatus = q.getIntField("GESPERRT");
			obj.program = q.getText("PROGRAM");
			obj.invoiceNumber = q.getText("RECHNUNGSNR");
			obj.invoiceDate = q.getDateCalendar("DATUM_RECHNUNG");
			obj.bic = q.getText("BIC");
			obj.iban = q.getText("IBAN");
			obj.invoiceStatus = q.getIntField("RECHNUNG_STATUS");
			obj.invoiceDownloadDate = q.getDateCalendar("RECHNUNG_DOWNLOAD");
			obj.customerUuid = q.getUuid("uuid_kunde");
			obj.contractUuid = q.getUuid("uuid_vertrag");

			// clean up text fields
			obj.firstName = ActivationRequest.cleanText(obj.firstName);
			// cleanText runs on fifteen text fields only; iban, bic, invoiceNumber, dates and
			// numbers are kept exactly as read.
			obj.lastName = ActivationRequest.cleanText(obj.lastName);
			obj.company = ActivationRequest.cleanText(obj.company);
			obj.street = ActivationRequest.cleanText(obj.street);
			obj.postalCode = ActivationRequest.cleanText(obj.postalCode);
			obj.city = ActivationRequest.cleanText(obj.city);
			obj.country = ActivationRequest.cleanText(obj.country);
			obj.email = ActivationRequest.cleanText(obj.email);
			obj.accountHolder = ActivationRequest.cleanText(obj.accountHolder);
			obj.bankName = ActivationRequest.cleanText(obj.bankName);
			obj.bankCode = ActivationRequest.cleanText(obj.bankCode);
			obj.accountNumber = ActivationRequest.cleanText(obj.accountNumber);
			obj.serialNumber = ActivationRequest.cleanText(obj.serialNumber);
			obj.remarks = ActivationRequest.cleanText(obj.remarks);
			obj.program = ActivationRequest.cleanText(obj.program);
			list.add(obj);
		}
		return list;
	}

	/**
	 * Writes every persisted field, including the private extensionDate and UUIDs, to updateclub
	 * through InsertUpdateQuery keyed by databaseId; dates are passed as Calendar objects. Returns
	 * the importer's ok flag.
	 */
	public final boolean save() {
		Class dbClass = MysqlDbConfig.class;
		UpdateClubMember uc = this;
		InsertUpdateQuery iuq = new InsertUpdateQuery(uc.databaseId, "updateclub");
		iuq.put("VORNAME", uc.firstName);
		iuq.put("NAME", uc.lastName);
		iuq.put("FIRMA", uc.company);
		iuq.put("STRASSE", uc.street);
		iuq.put("PLZ", uc.postalCode);
		iuq.put("ORT", uc.city);
		iuq.put("LAND", uc.country);
		iuq.put("MAIL", uc.email);
		iuq.put("KONTOINHABER", uc.accountHolder);
		iuq.put("KONTONR", uc.accountNumber);
		iuq.put("BANK", uc.bankName);
		iuq.put("BLZ", uc.bankCode);
		iuq.put("IBAN", uc.iban);
		iuq.put("BIC", uc.bic);
		iuq.put("SERIAL", uc.serialNumber);
		iuq.put("DATUM_REGISTER", (Object) uc.registeredDate);
		iuq.put("DATUM_ABLAUF", (Object) uc.expiryDate);
		iuq.put("BETRAG", uc.amount);
		iuq.put("STEUERSATZ", uc.taxRate, true);
		iuq.put("BEMERKUNGEN", uc.remarks);
		iuq.put("ABBUCHUNG", (Object) uc.debitDate);
		iuq.put("VERLAENGERUNG", (Object) uc.extensionDate);
		iuq.put("NICHT_ABBUCHEN", uc.paymentType);
		iuq.put("GESPERRT", uc.blockedStatus);
		iuq.put("DATUM_RECHNUNG", (Object) uc.invoiceDate);
		iuq.put("RECHNUNGSNR", uc.invoiceNumber);
		iuq.put("RECHNUNG_DOWNLOAD", (Object) uc.invoiceDownloadDate);
		iuq.put("RECHNUNG_STATUS", uc.invoiceStatus);
		iuq.put("uuid_kunde", uc.customerUuid);
		iuq.put("uuid_vertrag", uc.contractUuid);
		iuq.setDatabase(DbConfig.getConnection(dbClass));
		ContactImporter cImporter = iuq.save();
		// For a record without a positive id, a successful save copies the importer's count into
		// databaseId, so later saves pass that id instead of zero.
		if (cImporter.isOk() && uc.databaseId <= 0) {
			uc.databaseId = cImporter.getCount();
		}
		return cImporter.isOk();
	}

	public static UpdateClubMember findById(int id) {
		return loadById(id, MysqlDbConfig.class);
	}

	/**
	 * Non-positive ids return null without a query; as in findBySerial, no matching row or any
	 * exception also yields null.
	 */
	private static UpdateClubMember loadById(int id, Class dbClass) {
		if (id <= 0)
			return null;
		String sql = "SELECT * FROM updateclub_view WHERE ID=" + id;

		try {
			ArrayList list = loadRecords(sql, dbClass);
			UpdateClubMember obj = (UpdateClubMember) list.get(0);
			return obj;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Ids of zero or below are ignored; otherwise the delete runs without checking whether the row
	 * existed.
	 */
	public static void deleteById(int databaseId) {
		DbQuery q;
		if (databaseId <= 0)
			return;
		q = DbConfig.getConnection(MysqlDbConfig.class);
		q.executeSqlLogged("DELETE FROM updateclub WHERE ID=" + databaseId);
	}

	/**
	 * Maps five fixed program codes to display names and returns any other code unchanged; program
	 * must not be null, since equals is called on it.
	 */
	public final String getProgramName() {
		if (program.equals("Mailer")) {
			return "Termin-/Kontaktverwaltung";
		} else if (program.equals("Collector")) {
			return "Sammlerscout";
		} else if (program.equals("VerwaltungBusiness")) {
			return "VerwaltungBusiness";
		} else if (program.equals("Verein")) {
			return "Vereinsverwaltung";
		} else if (program.equals("Breeder")) {
			return "Z\u00fcchter-/Halter-Software";
		} else
			return program;
	}

	/**
	 * Returns null, not an empty list, for a null or empty id list, so callers such as
	 * exportInvoices must handle null; orderBy is passed to the builder as given.
	 */
	public static ArrayList findByList(ArrayList ids, String orderBy) {
		if (ids == null || ids.isEmpty())
			return null;
		QueryBuilder qb = new QueryBuilder("updateclub");
		qb.addInList("ID", (List) ids, false);
		if (orderBy != null)
			qb.setOrderBy(orderBy);
		String sql = qb.selectAll();
		return loadRecords(sql, MysqlDbConfig.class);
	}

	/**
	 * Joins last and first name with ", ", then puts the company before that with " / ", both
	 * through joinNonEmpty; with all three set the result reads "company / last, first".
	 */
	public final String getDisplayName() {
		String s = TextUtil.joinNonEmpty(lastName, ", ", firstName, null);
		String s2 = TextUtil.joinNonEmpty(company, " / ", s, null);
		return s2;
	}

	@Override
	public final String toString() {
		String s = getDisplayName();
		// 1 and 2 equal STATUS_BLOCKED and STATUS_CANCELLED; status 0 gets no prefix.
		if (blockedStatus == 1)
			s = "[GESPERRT] " + s;
		else if (blockedStatus == 2)
			s = "[GEK\u00dcNDIGT] " + s;
		return s;
	}

	/**
	 * This HTML summary is the body text of the confirmation dialogs in blockMember,
	 * repairEncoding and extendMembership.
	 */
	public final String buildSummary() {
		HtmlBuilder sb = new HtmlBuilder(3);
		sb.appendHeading(getDisplayName());
		sb.appendField("Konto", (Object) accountNumber);
		sb.appendField("BLZ", (Object) bankCode);
		sb.appendField("Bank", (Object) bankName);
		sb.appendField("IBAN", (Object) iban);
		sb.appendField("BIC", (Object) bic);
		sb.appendField("Land", (Object) country);

		sb.appendBreak();
		sb.appendField("Programm", (Object) getProgramName());
		sb.appendField("Angemeldet", (Object) AppUtils.formatDate(registeredDate));
		sb.appendField("Ablauf", (Object) AppUtils.formatDate(expiryDate));

		return sb.toHtml();
	}

	/**
	 * Two dialogs run in order: the first picks when membership ends, the second why. Either
	 * cancel returns false without saving, but choosing "Ab sofort" sets expiryDate to now before
	 * the second dialog, so a cancel there leaves that in-memory change. Both reasons overwrite
	 * remarks, then save runs and true is returned whatever save reports.
	 */
	public final boolean blockMember() {
		String title = "Updateclub-Mitglied sperren";
		ButtonChoiceDialog bc = new ButtonChoiceDialog(title, buildSummary(), 3);

		bc.addButton(1, null, "Auslaufen", "Mitgliedschaft l\u00e4uft zum Ende des bereits bezahlten Zeitraums aus: "
				+ AppUtils.formatDate(expiryDate) + "\n" + "Danach erfolgt keine Verl\u00e4ngerung mehr.");
		bc.addButton(2, null, "Ab sofort", "Mitglied ab sofort sperren");
		bc.addCancelButton("Mitglied doch nicht sperren");

		int retCode = bc.showChoices();
		if (retCode == -1)
			return false;

		Calendar now = Calendar.getInstance();
		if (retCode == 2) {
			expiryDate = now;
		}

		// Kündigung durch Kunden oder durch uns?
		ButtonChoiceDialog bc2 = new ButtonChoiceDialog(title, "Grund f\u00fcr Sperrung", 1);
		bc2.addButton(1, null, "Hat gek\u00fcndigt", "Der Kunde hat selbst gek\u00fcndigt.\n"
				+ "K\u00fcndigungsbest\u00e4tigung wird verschickt.");
		bc2.addButton(2, null, "Sperrung", "Die Sperrung erfolgt von unserer Seite (z.B. wegen nicht erfolgter Zahlung)");
		bc2.addCancelButton("Doch nicht sperren");

		retCode = bc2.showChoices();
		if (retCode == -1)
			return false;
		// A customer cancellation sets STATUS_CANCELLED and mails a confirmation only when the
		// address validates; a one-entry mailing list is saved first so the message can refer to
		// it by id.
		if (retCode == 1) { // Kunde hat gekündigt
			blockedStatus = STATUS_CANCELLED;
			remarks = "K\u00fcndigung durch Kunde am " + AppUtils.formatDate(now);
			UpdateClubMember uc = this;
			MailMessage mm = new MailMessage(2);

			MailAddress mAdr = new MailAddress(null, uc.email);
			if (mAdr.validate(MainFrame.getInstance())) {
				MailingList ml = new MailingList();
				ml.add(mAdr);
				ml.save();
				mm.listToId = ml.id;

				{
					TextUtil tu = new TextUtil();
					tu.appendLine("Sehr geehrter Kunde,\n");
					tu.appendLine("hiermit best\u00e4tigen wir Ihre K\u00fcndigung.");
					tu.appendLine("Ihre Updateclub-Mitgliedschaft endet zum unten genannten Termin.");
					StringBuilder sb = new StringBuilder();
					sb.append("\n");
					TextUtil tu4 = new TextUtil();
					tu4.appendLine("Programm: " + uc.getProgramName());
					tu4.appendLine("Serien-Nr.: " + Serial.formatWithDashes(uc.serialNumber));
					tu4.appendLine("angemeldet am " + AppUtils.formatDate(uc.registeredDate));
					tu4.appendLine("bereits bezahlter Zeitraum bzw. kostenloser Testzeitraum endet am " + AppUtils.formatDate(uc.expiryDate));
					sb.append(tu4.toString());
					tu.appendLine(sb.toString());
					tu.appendLine("Mitglieds-Nr.: " + uc.databaseId + "\n");

					tu.appendLine("Mit freundlichen Gr\u00fc\u00dfen");
					tu.appendLine("Musterfirma GmbH");
					mm.setBody(tu.toString());
				}

				mm.subject = "Kuendigung Updateclub";
				// Send errors are reported to the user but do not stop the status change from
				// being saved below.
				MessageCollector mc = MailSender.send(mm);
				if (mc.hasMessages()) {
					MailSender.reportErrors(MainFrame.getInstance());
				}
			}
		}

		else if (retCode == 2) { // wegen Sperrung
			// A block from the vendor side sends no mail.
			blockedStatus = STATUS_BLOCKED;
			remarks = "manuell gesperrt am " + AppUtils.formatDate(now);
		}

		save();
		return true;
	}

	/**
	 * Interactive cleanup in four steps: text replacements in public String fields, a tax rate
	 * check, a Faktura amount check and a direct-debit bank data check. The first step may save on
	 * its own after confirmation; the final save always runs, so later changes are stored without
	 * a separate prompt.
	 */
	public final void repairEncoding() {
		UpdateClubMember uc = this;
		try {
			{
				boolean dataChanged = false;
				// getFields returns only public fields, so the private UUID and extension date
				// fields are never touched; non-String fields are skipped.
				Field[] f = uc.getClass().getFields();
				for (int i = 0; i < f.length; i++) {
					Field ff = f[i];
					if (ff.getType() == String.class) {
						String s = (String) ff.get(uc);
						String repl;
						repl = replaceWithConfirm(s, "Ã¼", "ü");
						if (repl != null) {
							ff.set(uc, repl);
							dataChanged = true;
						}
						// Each later replacement reads the field again, so it works on the text
						// already accepted by the earlier prompt.
						repl = replaceWithConfirm((String) ff.get(uc), "Ã¤", "ä");
						if (repl != null) {
							ff.set(uc, repl);
							dataChanged = true;
						}
						repl = replaceWithConfirm((String) ff.get(uc), "Â©", "é");
						if (repl != null) {
							ff.set(uc, repl);
							dataChanged = true;
						}
						repl = replaceWithConfirm((String) ff.get(uc), "Ã¶", "ö");
						if (repl != null) {
							ff.set(uc, repl);
							dataChanged = true;
						}
						repl = replaceWithConfirm((String) ff.get(uc), "ÃŸ", "ß");
						if (repl != null) {
							ff.set(uc, repl);
							dataChanged = true;
						}
					}
				}
				// Reached only when at least one replacement was accepted.
				if (dataChanged == true) {
					boolean b = AppUtils.askConfirmation("Save?", uc.buildSummary());
					if (b)
						uc.save();
				}
			}

		} catch (Exception e) {
			// Reflection errors are printed and the remaining checks still run.
			e.printStackTrace();
		}

		// check for outdated VAT
		boolean alreadyGermany = TextUtil.equalsAny(this.country, true, "Deutschland");
		BigDecimal vat = Invoice.getVatRate(this.country);
		if (vat != null) {
			// A missing rate is filled silently; a different existing rate is only replaced after
			// confirmation.
			if (this.taxRate == null) {
				this.taxRate = vat;
			} else if (this.taxRate != null && vat.compareTo(this.taxRate) != 0) {
				boolean b = AppUtils.askConfirmation("Steuersatz",
						"Steuersatz \u00e4ndern von " + NumberFormats.formatPercent(this.taxRate, 2) + " auf "
								+ NumberFormats.formatPercent(vat, 2) + "?\n\n" + this.buildSummary());
				if (b)
					this.taxRate = vat;
			}
		}

		// Only for Faktura members paying under 60: if the module table has a row for this serial
		// with MODUL=11, the user may raise the amount to 60.
		if (TextUtil.equalsAny(this.program, true, "Faktura")) {
			// check if "buchhaltung" is set
			if (this.amount < 60) {
				DbQuery mq = DbConfig.getConnection(MysqlDbConfig.class);
				mq.executeSqlLogged("SELECT ID FROM module WHERE SERIAL='"
						+ (this.serialNumber == null ? null : AppUtils.escapeSqlValue(this.serialNumber)) + "' AND MODUL=11");
				if (mq.nextRow()) {
					boolean b = AppUtils
							.askConfirmation(null, "Buchhaltung vorhanden. Beitrag auf 60 erh\u00f6hen?\n\n" + this.buildSummary());
					if (b)
						this.amount = 60;
				}
			}
		}

		// For direct debit, an IBAN or BIC that fails validation is derived from bank code and
		// account number only when the country is Deutschland; a null result keeps the old value.
		if (this.paymentType == 0) { // Lastschrift
			if (BankIdentifiers.validateIban(this.iban).hasErrors()) {
				// check if IBAN should be calculated
				if (alreadyGermany) {
					String iban10 = BankIdentifiers.computeIban("DE", this.bankCode, this.accountNumber);
					if (iban10 != null) {
						this.iban = iban10;
					}
				}

			}
			if (BankIdentifiers.validateBic(this.bic).hasErrors()) {
				// check if BIC should be calculated
				if (alreadyGermany) {
					String bic10 = BankIdentifiers.lookupBic(this.bankCode);
					if (bic10 != null) {
						this.bic = bic10;
					}
				}
			}
			// check payment condition
			MessageCollector mc = BankIdentifiers.validateBankAccount(this.iban, this.bic);
			// If the bank data still fails after those attempts, the user may switch paymentType
			// to 1.
			if (mc.isFinished() || mc.hasMessages()) {
				boolean b = AppUtils.askConfirmation(null,
						"Bankverbindung ung\u00fcltig:\n" + mc.joinMessages() + "\n\nZahlungsart auf \u00dcberweisung \u00e4ndern?\n\n" + this.buildSummary());
				if (b)
					this.paymentType = 1;
			}
		}
		// Runs regardless of any earlier answer, storing every change made above.
		this.save();
	}

	/**
	 * Returns null for any code outside 0 to 3, which getPaymentOptions uses as its stop signal.
	 */
	public static String paymentStatusText(int status) {
		if (status == 0) {
			return "OK";
		} else if (status == PAYMENT_WAITING) {
			return "Warten auf Zahlungseingang";
		} else if (status == PAYMENT_SEPA_PENDING) {
			return "SEPA-Lastschrift in Bearbeitung";
		} else if (status == PAYMENT_SEPA_FAILED) {
			return "SEPA-Lastschrift konnte nicht ausgef\u00fchrt werden";
		} else {
			return null;
		}
	}

	/**
	 * Walks codes upward from 0 until paymentStatusText returns null, so it yields four items with
	 * ids 0 to 3; a gap in the codes would end the list early.
	 */
	public static ArrayList getPaymentOptions() {
		ArrayList< ComboItem> options = new ArrayList< ComboItem>();
		int status = 0;
		String s;
		while (true) {
			s = UpdateClubMember.paymentStatusText(status);
			if (s == null)
				break;
			options.add(new ComboItem(status++, s));
		}
		return options;
	}

	/**
	 * Only builds a URL; nothing is fetched here. Returns null when there is no invoice date or it
	 * lies before the cutoff built from 2014, 2, 1; typ is 1 for download and 2 otherwise.
	 */
	public final String getInvoiceUrl(boolean download) {
		Calendar started2014 = AppUtils.createMonthStart2014(2014, 2, 1);
		if (invoiceDate == null || invoiceDate.getTimeInMillis() < started2014.getTimeInMillis())
			return null;

		HttpForm form = new HttpForm("http://update.vendor.example/dlDoc.php");
		form.addParam("serial", serialNumber);
		form.addParam("typ", String.valueOf(download == true ? 1 : 2));
		return form.buildUrl();
	}

	/**
	 * Uses a temp file named after the invoice number as a cache, so an existing file is opened
	 * without a download. A blank invoice number, no URL or any download error gives false.
	 */
	public final boolean openInvoicePdf() {
		if (TextUtil.isBlank(invoiceNumber))
			return false;
		String tmpPath = AppPaths.getTempPathFor("UpdateclubRechnungen");
		File fPdf = new File(tmpPath + invoiceNumber + ".pdf");

		if (fPdf.isFile()) {
			// already downloaded
			FileUtil.openFile(fPdf);
			return true;
		}
		String url = getInvoiceUrl(false);
		if (url == null)
			return false;
		try {
			URL u;
			u = new URL(url);
			org.apache.commons.io.FileUtils.copyURLToFile(u, fPdf);
		} catch (Exception e) {
			return false;
		}
		if (fPdf.isFile() == false)
			return false;
		FileUtil.openFile(fPdf);
		return true;
	}

	/**
	 * Writes one CSV row per member found for ids, sorted by invoice number; a null or empty id
	 * list still writes a file with no data rows.
	 */
	public static void exportInvoices(File fCsv, ArrayList ids) {
		CsvExporter csv = new CsvExporter();
		ArrayList list = UpdateClubMember.findByList(ids, "RECHNUNGSNR ASC");
		if (list == null)
			list = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			UpdateClubMember uc = (UpdateClubMember) iterator.next();
			csv.addValue("Rechnungs-Nr.", uc.invoiceNumber);
			csv.addValue("Rechnungs-Datum", AppUtils.formatDate(uc.invoiceDate));
			csv.addValue("Name", uc.getDisplayName());
			csv.addValue("Land", uc.country);
			// calculate amounts
			BigDecimal total = new BigDecimal(uc.amount);
			BigDecimal net = AppUtils.grossToNet(total, uc.taxRate);
			BigDecimal vatAmount = total.subtract(net);

			csv.addValue("Netto", NumberFormats.formatFraction((Object) net, 2));
			csv.addValue("USt. %", NumberFormats.formatFraction((Object) uc.taxRate, -1));
			csv.addValue("USt. Betrag", NumberFormats.formatFraction((Object) vatAmount, 2));
			csv.addValue("Brutto", NumberFormats.formatFraction((Object) total, 2));
			csv.finishRow();
		}
		csv.finishRow();
		csv.finishRow();
		csv.writeFile(fCsv);
	}

	/**
	 * @return null if not found or not accepted, string with new text if
	 *         accepted
	 */
	private static String replaceWithConfirm(String s, String src, String dest) {
		// Shows the original and the fully replaced text on separate lines, and replace changes
		// every occurrence. A null input, text without src or a declined prompt all return null,
		// so null means no change.
		if (s == null)
			return null;
		if (s.contains(src)) {
			String repl = s.replace(src, dest);
			StringBuilder sb = new StringBuilder(s);
			sb.append("\n" + repl);
			boolean b = AppUtils.askConfirmation(null, sb.toString());
			return b == true ? repl : null;
		}
		return null;
	}

	/**
	 * Verlängert die Mitgliedschaft um ein Jahr. Eine bereits freigeschaltete
	 * Zeit verlängert sich um ein Jahr bis zum Verlängerungsdatum.
	 * @return true bei Erfolg
	 */
	public final boolean extendMembership(boolean show1YearPrompt) {
		// expiryDate must not be null. remainingDays is only used to warn when more than 100 days
		// of paid time remain.
		Calendar today = Calendar.getInstance();
		int remainingDays = CalendarPicker.countDays(expiryDate, today);

		UpdateClubMember uc = this;
		Calendar c1 = Calendar.getInstance();
		// When the expiry has passed, the future date counts one year from now, otherwise one year
		// from the current expiry; the retro date always counts from the expiry.
		Calendar expiryFutureDate = (uc.expiryDate.getTimeInMillis() < c1.getTimeInMillis())
				? CalendarPicker.addField(c1, Calendar.YEAR, 1)
				: CalendarPicker.addField(uc.expiryDate, Calendar.YEAR, 1);

		Calendar expiryRetroDate =CalendarPicker.addField(expiryDate,   Calendar.YEAR, 1);
		
		String title = "Mitgliedschaft verl\u00e4ngern um 1 Jahr";

		// Only an expiry at least a day in the past makes the dates differ, e.g. expiry two months
		// ago gives a retro date about ten months ahead and a future date one year ahead, and the
		// user chooses. Otherwise both are equal and only a confirmation is asked.
		if (expiryFutureDate.after(expiryRetroDate) && AppUtils.isSameDate(expiryFutureDate, expiryRetroDate) == false) {
			// ask if sie want retro or future validity
			StringBuilder sb = new StringBuilder();
			sb.append(this.buildSummary());
			sb.append("\n\n\nNeues Ablaufdatum w\u00e4re:");
			sb.append("\nr\u00fcckwirkend: " + AppUtils.formatDate(expiryRetroDate));
			sb.append("\nab heute: " + AppUtils.formatDate(expiryFutureDate));
			ButtonChoiceDialog bc = new ButtonChoiceDialog(title, sb.toString(), 3);
			bc.addButton(0, null, "R\u00fcckwirkend", "bis " + AppUtils.formatDate(expiryRetroDate));
			bc.addButton(1, null, "Ab heute", "bis " + AppUtils.formatDate(expiryFutureDate));
			bc.addCancelButton(null);
			int nRet = bc.showChoices();
			if (nRet == -1)
				return false;
			if (nRet == 0) { // retroactivly
				this.expiryDate = expiryRetroDate;
			} else if (nRet == 1) { // future
				this.expiryDate = expiryFutureDate;
			}
		} else {
			if (remainingDays > 100) {
				// more than 3 months
				boolean b = AppUtils.confirmDangerousAction(title, this.buildSummary() + "\n\nDer bereits freigeschaltete Zeitraum des Kunden betr\u00e4gt noch weitere "
						+ remainingDays + " Tage.\nWirklich um noch 1 weiteres Jahr verl\u00e4ngern?");
				if (b == false)
					return false;
				this.expiryDate = expiryFutureDate;
			}
			else {
				boolean b = AppUtils.askConfirmation(title, this.buildSummary() + "\n\nMitgliedschaft um 1 Jahr verl\u00e4ngern?");
				if (b == false)
					return false;
				this.expiryDate = expiryFutureDate;
			}
		}

		// Every successful extension clears invoiceStatus and debitDate and stamps extensionDate
		// before saving.
		this.invoiceStatus = 0;
		this.debitDate = null;
		this.extensionDate = today;
		this.save();
		
		// check invoice
		if (show1YearPrompt) {
		  Invoice in=Invoice.findLatestByCustomerId(uc.databaseId);
		  if (in!=null) {
			  if (in.serviceDate==null) {
				  in.serviceDate=Calendar.getInstance();
				  in.save(DbConfig.getConnection(MysqlDbConfig.class));
			  }
			  if (in.paymentDate==null) {
				// rechnung wurde noch nicht bezahlt
				TextUtil tu=new TextUtil();
				tu.appendLine("Zu dem Kunde ist folgende Rechnung offen:");
				tu.appendWithNewline("Rechnungs-Nr.: ", in.number);
				tu.appendWithNewline("Betrag: ",NumberFormats.formatFraction((Object) in.total, 2));
				tu.appendWithNewline("Datum: ",AppUtils.formatDate(in.date));
				ButtonChoiceDialog bc = new ButtonChoiceDialog("Zahlungseingang f\u00fcr Buchhaltung erfassen?", tu.toString(), 2);
				bc.addButton(1, null, "Bezahlt", "Rechnung wird als 'bezahlt' markiert (Zahlungseingang heute)");
				bc.addButton(0, null, "nicht bezahlt", "Diese Rechnung bleibt weiterhin als unbezahlt eingestuft");
				int nRet = bc.showChoices();
				if (nRet==1) {
					// Zahlungseingang heute
					in.paymentDate=Calendar.getInstance();
					in.save(DbConfig.getConnection(MysqlDbConfig.class));
				}				
			  }
		  }
		
		}
		return true;
	}

}
