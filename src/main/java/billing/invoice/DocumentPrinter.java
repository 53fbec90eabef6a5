/*
 * Turns billing documents, receipts and lists of either into filled ODT files by loading a
 * template, replacing named placeholder fields and then exporting or saving the result. The entry
 * points for single documents (printing, mailing, the template menu) all go through
 * fillFormFields. That method fills the header, contact, date, barcode and GiroCode fields, then
 * calls fillPositions to write the position, tax, installment and payment tables. Each table
 * follows the same cycle: findTableRow selects a template row, fillRowFields plus commitRow append
 * filled copies, and restoreRows closes the table before the next one is searched. Batch printing
 * and mailing hand the per-document work to progress-dialog workers. The folder for export copies
 * is read once from the global settings and cached in static fields used by the exports in this
 * class.
 */
package billing.invoice;

import Control.AppPaths;
import Control.data.Settings;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.combo.ComboEntry;
import Tools.dialogs.ChoiceDialog;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ProgressDialog;
import Tools.util.BankIdentifiers;
import Tools.util.BarcodeWriter;
import Tools.util.DecimalTally;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.SepaDebitExporter;
import Tools.util.SepaPayment;
import Tools.util.TaxEntry;
import Tools.util.TextUtil;

import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import app.billing.DunningRecord;
import app.contact.BankAccount;
import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Person;
import app.contacts.AppUtils;
import app.invoice.ui.EmailDialog;
import app.mailing.MailAccount;
import app.units.UnitAccess;
import app.vehicle2.Vehicle;
import estate.maintenance.Property;
import odt.template.OdtTemplate;
import receipts.model.Receipt;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Fills ODT templates with the data of documents, receipts and lists.
 */
public final class DocumentPrinter {
	/**
	 * Cached folder passed to exportDocument for copies; null means no copy folder is configured.
	 */
	private static File copyDir;
	/**
	 * Set once the setting has been read, so a null copyDir after loading is not re-read on every
	 * export; setCopyDir also sets it.
	 */
	private static boolean copyDirLoaded = false;

	/**
	 * Fills the fields of a form ODT-template with the fields of the transferred receipt and saves the file.
	 *
	 * @param template Template file to load.
	 */
	public static void fillReceipt(Receipt receipt, File template) {
		// A null receipt returns at once, so no template is loaded and nothing is written.
		if (receipt == null)
			return;
		// Loading goes through the letter printer's loader; a null result (unusable template) ends
		// the method without output.
		OdtTemplate form = app.letter.DocumentPrinter.load(template);
		if (form == null)
			return;
		// Sender fields are filled first so receipt templates share the same Absender placeholders
		// as invoices.
		addSenderFields(form);
		form.replaceInDocument("Nr", receipt.number);
		Contact contact = app.contacts.AppUtils.findContactById(receipt.contactId);
		if (contact != null)
			form.replaceInDocument("KNr", contact.number);
		form.replaceInDocument("Von", receipt.from);
		form.replaceInDocument("Betrag", NumberFormats.formatWithUnit(receipt.amount));
		form.replaceInDocument("inWorten", receipt.amountInWords);
		form.replaceInDocument("Datum", AppUtils.formatDate(receipt.date));
		form.replaceInDocument("Verwendungszweck", receipt.purpose);
		// The VAT line and the net amount are only produced for a strictly positive rate; a null
		// or zero rate leaves vatText null and skips the Netto field.
		String vatText = null;
		if (receipt.vatRate != null && receipt.vatRate.signum() == 1) {
			StringBuilder s = new StringBuilder("inkl. ");
			s.append(NumberFormats.formatFraction(receipt.vatRate, -1));
			s.append(" % MwSt.");
			form.replaceInDocument("Netto", NumberFormats.formatFraction(receipt.getNetAmount(), 2));
			vatText = s.toString();
		}
		// Replacing with null when there is no VAT clears the MwSt placeholder.
		form.replaceInDocument("MwSt", vatText);
		// The file name is "Quittung" joined with the receipt number by a space; joinNonEmpty
		// leaves out the number when it is empty.
		form.saveTo(TextUtil.joinNonEmpty("Quittung", " ", receipt.number, (String) null));
	}

	/**
	 * Generates the document and reports whether a file was created.
	 */
	public static boolean hasTemplate(Document document, File template) {
		// Builds the invoice with setDate true, which also stamps and saves the print date, and
		// reports success only if the export produced an existing regular file.
		File tempFile = buildInvoice(document, template, true);
		if (tempFile != null && tempFile.isFile())
			return true;
		return false;
	}

	/**
	 * Marks the document as printed and generates the temporary document from the ODT template.
	 *
	 * @return The created document as a temporary file or null if an error occurred
	 */
	static File buildInvoice(Document document, File template, boolean setDate) {
		// The print date is stamped and saved before the template is filled, so the Druck field
		// written later in fillFormFields shows this moment, and the stamp stays even if filling
		// or export fails.
		document.printedDate = Calendar.getInstance();
		document.save();

		// Fill template and export
		OdtTemplate odt = fillFormFields(template, document);
		if (odt == null)
			return null;
		String fileName = document.getTypeLabel() + " " + document.number;
		// The trimmed "type label + number" string becomes the export name; setDate is passed
		// through and the copy folder comes from the cached setting.
		return odt.exportDocument(fileName.trim(), setDate, false, getCopyDir());
	}

	/**
	 * Returns the standard template.
	 *
	 * @param document Current document
	 * @return Template file
	 */
	public static File defaultInvoiceTemplate(Document document) {
		// The document argument is not consulted; the result is always the Standard.odt file in
		// the faktura template folder.
		return AppPaths.getTemplateFile("faktura", "Standard.odt");
	}

	/**
	 * Opens the mail dialog with the current document as an attachment
	 *
	 * @param odtTemplate Path to a template to use to generate the email attachment
	 */
	public static boolean mailInvoice(Document document, File odtTemplate) {
		// Mailing needs a document; a null document or a failed export returns false without
		// opening the dialog.
		if (document == null)
			return false;

		// Generate document
		File documentFile = createDocument(document, odtTemplate);
		if (documentFile == null)
			return false;

		// Create mail dialog
		EmailDialog dialog = new EmailDialog(document, documentFile, true, document.getTypeLabel(), null, document.getTypeLabel());
		// The mail date is only stamped and saved when the form dialog reports success, so a
		// cancelled dialog leaves the document unchanged.
		boolean success = FormDialog.showForm(dialog);
		if (success) {
			document.mailDate = Calendar.getInstance();
			document.save();
		}
		return success;
	}

	/**
	 * Sends the selected documents by e-mail after confirmation
	 *
	 * @param selectedDocuments Selected documents
	 * @param odtTemplate       Path to a template to use to generate the email attachment
	 */
	public static void mailDocuments(ArrayList selectedDocuments, File odtTemplate) {
		if (selectedDocuments == null)
			return;
		// The confirmation text says the default subject and body per document type are used;
		// declining returns before any account or file work.
		boolean start = AppUtils.askConfirmation("E-Mail-Versand bestätigen",
				selectedDocuments.size() + " Dokumente per E-Mail versenden?\n\nHINWEIS\n" +
						"Als Betreff und E-Mail-Text werden die Standard-Texte für den jeweiligen Dokumententyp verwendet.");
		if (!start)
			return;

		// Select mail account
		ChoiceDialog dialog = new ChoiceDialog("Absender-E-Mail-Konto wählen", MailAccount.getAccounts());
		MailAccount account = (MailAccount) dialog.getSelection();
		if (account == null) {
			AppUtils.showErrorMessage(null, "Es wurde noch kein Absender-E-Mail-Konto eingerichtet.");
			return;
		}

		// Generate documents and send mails
		StringBuilder logging = new StringBuilder();
		HashMap attachments = new HashMap<>();
		ProgressDialog dlg = new ProgressDialog();
		dlg.setWorker(new PdfMailWorker(dlg, selectedDocuments, logging, odtTemplate, account, attachments));
		dlg.setVisible(true);
	}

	/**
	 * Creates the document
	 *
	 * @return The created document as a temporary file or null if an error occurred
	 */
	static File createDocument(Document document, File template) {
		// Fills the template without touching print or mail dates; used for mail attachments.
		OdtTemplate odt = fillFormFields(template, document);
		if (odt == null)
			return null;

		// Exports with setDate false and the third flag true, naming the file "type label +
		// number" (untrimmed, unlike buildInvoice).
		File attachment = odt.exportDocument(document.getTypeLabel() + " " + document.number, false, true, getCopyDir());
		return attachment;
	}

	/**
	 * Loads the template and fills all fields of the document without storing it.
	 *
	 * @param template Template file
	 */
	private static OdtTemplate fillFormFields(File template, Document document) {
		// A null document yields null, which callers treat as a failed generation.
		if (document == null)
			return null;

		// Load document and replace all fields
		OdtTemplate form = app.letter.DocumentPrinter.load(template);
		if (form == null)
			return null;
		// Text1 and Text2 take the document's header and footer text, while Text takes its custom
		// text.
		form.replaceInDocument("Text1", document.getHeaderText());
		form.replaceInDocument("Text2", document.getFooterText());
		form.replaceInDocument("Text", document.customText);
		addSenderFields(form);

		// Sender's bank account
		if (form != null) {
			// Bank accounts stored under contact id 0 are used as the sender's accounts; only the
			// first one is printed, formatted with line breaks, and an empty string is written
			// when there is none.
			ArrayList senderAccounts = BankAccount.findByContactId(0);
			form.replaceInDocument("Bank", senderAccounts != null && !senderAccounts.isEmpty() ? ((BankAccount) senderAccounts.get(0)).format("\n") : "");
		}

		// Information about the document: Contact, number etc.
		form.replaceInDocument("Typ", document.getTypeLabel());
		form.replaceInDocument("Empfänger", document.getRecipientName());
		form.replaceInDocument("Name", document.getContactLabel());
		form.replaceInDocument("Lieferanschrift", document.getDeliveryRecipient());
		String delivery = document.getDeliveryRecipient();
		// Lieferanschrift2 falls back to the recipient name when the delivery recipient is blank,
		// so it always holds an address line, whereas Lieferanschrift may stay empty.
		form.replaceInDocument("Lieferanschrift2", TextUtil.notBlank(delivery) ? delivery : document.getRecipientName());
		Contact nicknameContact = AppUtils.findContactById(document.contactId);
		form.replaceInDocument("Nickname", nicknameContact == null ? null : nicknameContact.nickname);
		// Lookups that need extra queries (groups, communications, bank accounts, mail,
		// department) only run when the template contains the matching field.
		if (form.containsAnyField("Gruppe"))
			form.replaceInDocument("Gruppe", AppUtils.joinValues(ContactGroup.findByContactId(document.contactId), ", ", true));
		Contact contact = app.contacts.AppUtils.findContactById(document.contactId);
		if (contact != null) {
			form.replaceInDocument("E_StN", contact.taxNumber);
			form.replaceInDocument("E_UStID", contact.vatId);
			if (contact.isCompany()) {
				Company company = contact.getCompany();
				form.replaceInDocument("E_Branche", company.branch);
				form.replaceInDocument("E_HRN", company.commercialRegister);
			}
			if (form.containsAnyField("E_Kontakt"))
				form.replaceInDocument("E_Kontakt", contact.getCommunications());
			// The first bank account of the recipient contact fills all E_ bank fields; with no
			// account these fields are left as they are.
			if (form.containsAnyField("E_Bank, E_BIC, E_IBAN, E_BLZ, E_Konto, E_Kontoinhaber, E_Bankverbindung")) {
				ArrayList bankAccounts = BankAccount.findByContactId(document.contactId);
				if (bankAccounts != null && !bankAccounts.isEmpty()) {
					BankAccount bank = (BankAccount) bankAccounts.get(0);
					form.replaceInDocument("E_Kontoinhaber", bank.accountHolder);
					form.replaceInDocument("E_Konto", bank.accountNumber);
					form.replaceInDocument("E_Bank", bank.bankName);
					form.replaceInDocument("E_BLZ", bank.bankCode);
					form.replaceInDocument("E_IBAN", bank.iban);
					form.replaceInDocument("E_BIC", bank.bic);
					form.replaceInDocument("E_Bankverbindung", bank.format("\n"));
				}
			}
			if (form.containsAnyField("E_Mail"))
				form.replaceInDocument("E_Mail", AppUtils.joinValues(Communication.findByContactId(document.contactId), "\n", true));
			if (form.containsAnyField("E_Abteilung")) {
				Person person = contact.getPerson();
				// The department comes from the contact's own person, or else from the person
				// referenced by the document's personId.
				if (person == null)
					person = Person.findById(document.personId);
				if (person != null)
					form.replaceInDocument("E_Abteilung", person.department);
			}

			// Variable fields of the contact
			ArrayList<VariableField> fields = VariableStore.loadFields("Kontakte", contact.itemId);
			for (VariableField field : fields)
				form.replaceInDocument(field.fieldName, field.value);
		}
		// Leftover contact placeholders in this list are removed so that, for example, an
		// E_Branche field for a private person does not stay visible.
		form.removeFields("E_STN, E_HRN, E_Kontakt, E_Branche, E_Mail");

		// General document fields: dates, number
		DunningRecord dunning;
		String dateText;
		// For a reminded document the date of the latest dunning record is printed instead of the
		// document date; if no record is found the document date is used.
		if (document.isReminded() && (dunning = DunningRecord.findLatestForDocument(document.itemId)) != null)
			dateText = AppUtils.formatDate(dunning.date);
		else
			dateText = AppUtils.formatDate(document.date);
		form.replaceInDocument("Datum", dateText);
		form.replaceInDocument("Zahlung", AppUtils.formatDate(document.paidDate));
		form.replaceInDocument("Nr", document.number);
		// The GenNr, GenTyp and Gen fields describe the referenced source document; each lookup
		// only runs if its field exists, and a missing source writes an empty string.
		if (form.containsAnyField("GenNr")) {
			Document source = Document.findById(document.referenceId);
			form.replaceInDocument("GenNr", source == null ? new String() : source.number);
		}
		if (form.containsAnyField("GenTyp")) {
			Document source = Document.findById(document.referenceId);
			form.replaceInDocument("GenTyp", source == null ? new String() : source.getTypeLabel());
		}
		if (form.containsAnyField("Gen")) {
			Document source = Document.findById(document.referenceId);
			form.replaceInDocument("Gen", source == null ? new String() : TextUtil.joinNonEmpty(source.getTypeLabel(), " ", source.number, new String()));
		}
		form.replaceInDocument("Zeichen", document.sign);
		// A Code 128 image of the document number is inserted only when the temp PNG was actually
		// written.
		if (form.containsAnyField("BC:Nr")) { // Generate barcode
			File pngFile = OdtTemplate.newTempFile("png");
			BarcodeWriter barcodes = new BarcodeWriter();
			barcodes.setContent(document.number);
			barcodes.setOutPath(pngFile.toPath());
			boolean written = barcodes.writeCode128();
			if (written)
				form.insertImageDefault("BC:Nr", pngFile, true, false);
		}

		// Generate GiroCode?
		if (form.containsAnyField("BC:GiroCode")) {
			// A GiroCode is only produced for document types 1 and 2 that are not paid and whose
			// payment type id is 1, 9 or 10.
			boolean show = document.type == 1 || document.type == 2;
			show = show && !document.isPaid();
			int m = document.paymentTypeId;
			show = show && (m == 1 || m == 9 || m == 10);
			if (show) {
				// Initialize SEPA payment
				SepaPayment sepa = new SepaPayment();
				sepa.beneficiaryName = Settings.getString("GiroCodeName");
				sepa.bic = Settings.getString("GiroCodeBIC");
				sepa.iban = Settings.getString("GiroCodeIBAN");
				sepa.remittanceText = document.getTypeLabel() + " " + document.number;
				sepa.amount = document.totalAmount;
				sepa.currency = Settings.getString("GiroCodeWaehrung");

				// The settings for name, BIC and IBAN are passed through allOrAnyBlank; the checks
				// and code only run when that call returns false.
				if (!TextUtil.allOrAnyBlank(true, new String[]{sepa.beneficiaryName, sepa.bic, sepa.iban})) {
					// Errors for barcode output
					MessageCollector errors = new MessageCollector();

					// 1. Check required fields
					if (TextUtil.isBlank(sepa.beneficiaryName))
						errors.addMessage("Name fehlt");
					else
						sepa.beneficiaryName = SepaDebitExporter.toSepaText(sepa.beneficiaryName, true);
					if (TextUtil.isBlank(sepa.remittanceText))
						errors.addMessage("Verwendungszweck fehlt");
					else
						sepa.remittanceText = SepaDebitExporter.toSepaText(sepa.remittanceText, true);
					MessageCollector result;
					// The BIC and IBAN have their whitespace removed before validation, and only
					// reportable validation messages are merged into the error list.
					if (TextUtil.isBlank(sepa.bic))
						errors.addMessage("BIC fehlt");
					else {
						sepa.bic = TextUtil.removeWhitespace(sepa.bic);
						result = BankIdentifiers.validateBic(sepa.bic);
						if (result.isReportable())
							errors.merge(result);
					}
					if (TextUtil.isBlank(sepa.iban))
						errors.addMessage("IBAN fehlt");
					else {
						sepa.iban = TextUtil.removeWhitespace(sepa.iban);
						result = BankIdentifiers.validateIban(sepa.iban);
						if (result.isReportable())
							errors.merge(result);
					}
					if (TextUtil.isBlank(sepa.currency))
						errors.addMessage("Währung fehlt");
					else {
						// The currency is upper-cased and trimmed, then must be exactly three
						// characters; for example " eur" becomes "EUR" and passes.
						sepa.currency = sepa.currency.toUpperCase().trim();
						if (sepa.currency.length() != 3)
							errors.addMessage("Währung hat die falsche Länge (3-stelliger Code erforderlich, z.B. EUR)");
					}
					// A null amount and a zero or negative amount are both errors, so a GiroCode
					// never carries a non-positive amount.
					if (sepa.amount == null)
						errors.addMessage("Betrag fehlt");
					else if (sepa.amount.signum() <= 0)
						errors.addMessage("Betrag ist 0");

					// 2. Generate barcode: Show errors or fill
					if (errors.isReportable())
						System.err.println(errors.joinMessages());
					else {
						// With no errors, the serialized payment becomes a QR code PNG;
						// GiroCodeInfo is only filled if the image was both written and inserted,
						// and otherwise errors only go to standard error.
						String text = sepa.serialize();
						BarcodeWriter barcodes = new BarcodeWriter();
						barcodes.setContent(text);
						File pngFile = OdtTemplate.newTempFile("png");
						barcodes.setOutPath(pngFile.toPath());
						boolean written = barcodes.writeQrCode();
						if (written) {
							File inserted = form.insertImageFixed("BC:GiroCode", pngFile, true, false);
							if (inserted != null)
								form.replaceInDocument("GiroCodeInfo", Settings.getString("GiroCodeInfo"));
						}
					}
				}
			}
		}

		// Customer & order
		form.replaceInDocument("KNr", document.getContactCity());
		form.replaceInDocument("Leistung", document.getServicePeriod());
		form.replaceInDocument("Fällig", AppUtils.formatDate(document.dueDate));
		form.replaceInDocument("Bearbeiter", ComboEntry.getTextById(document.employeeId, false));
		form.replaceInDocument("Zahlungsart", AppUtils.getPaymentMethodName(document.paymentTypeId));
		form.replaceInDocument("Versand", AppUtils.formatDate(document.shippingDate));
		form.replaceInDocument("Druck", AppUtils.formatDate(document.printedDate));

		// Logistics
		form.replaceInDocument("Tracking, Sendungs-Nr.", document.trackingNumber);

		// Salutation for recipients
		form.replaceInDocument("Anrede", document.getSalutation());

		// Items - type 2 takes the positions of the referenced document
		if (document.type == 2) {
			// For type 2 the positions come from the referenced document, and the type-2
			// document's own total is passed on as the installment amount; if the reference is
			// missing, no position table is filled.
			Document invoice = Document.findById(document.referenceId);
			if (invoice != null)
				fillPositions(form, invoice, document.totalAmount);
		} else // All other types
			fillPositions(form, document, null);

		// Variable fields for the main document
		ArrayList<VariableField> fields = VariableStore.loadFields(Document.getTypeName(document.type), document.itemId);
		if (fields != null) {
			for (VariableField field : fields)
				form.replaceInDocument(field.fieldName, field.value);
		}

		// Variable fields for the generating document
		Document generator = Document.findById(document.referenceId);
		fields = (generator == null) ? null : VariableStore.loadFields(Document.getTypeName(generator.type), generator.itemId);
		if (fields != null) {
			for (VariableField field : fields)
				form.replaceInDocument(field.fieldName, field.value);
		}
		return form;
	}

	/**
	 * Document positions
	 */
	private static void fillPositions(OdtTemplate form, Document document, BigDecimal overrideAmount) {
		// Totals are recalculated first so that the tax, sum and open-amount fields later in this
		// method reflect the current positions.
		document.calculate();
		// Selects the template row holding any of these description fields; every fillRowFields
		// and commitRow until the next restoreRows writes copies of it.
		form.findTableRow("Bezeichnung, Kurzbeschreibung, Hersteller, Zusatztext, Beschreibung");

		// Read invoice positions
		boolean includeComparisonPrices = InvoiceConfig.isInvoicingAllowed();
		boolean useOnlyPositions = InvoiceConfig.isRoleFourToNine();
		ArrayList<DocumentPosition> positions = DocumentPosition.findByDocument(document.itemId, includeComparisonPrices, useOnlyPositions);

		// Starting at 0 means positions with vehicle or object id 0 never trigger a lookup; a
		// lookup happens only when the id differs from that of the previous position.
		int vehicleId = 0;
		int objectId = 0;
		int number = 1;
		AmountReconciler reconciler = new AmountReconciler(); // Labor portion
		StringBuilder vehicleText = new StringBuilder(); // Multiple vehicles
		// Tri-state: -1 not yet checked, 0 no article variable fields in the row, 1 present; with
		// no article fields defined at all it starts at 0.
		int hasRecord = -1; // -1: not yet checked whether the row contains article variable fields
		ArrayList<VariableField> fields = VariableStore.loadFields("Artikel", 0);
		if (fields == null || fields.isEmpty())
			hasRecord = 0;
		String artikelFields = AppUtils.joinValues(fields, ", ", true);
		boolean hasObjekt = form.containsAnyField("Objekt");
		StringBuilder objektFelder = new StringBuilder(); // Multiple objects
		StringBuilder ansprNameText = new StringBuilder();
		StringBuilder ansprAnschriftText = new StringBuilder();

		// Sum of the per-position discount totals (RG) that were not null, written as SummeRabatt
		// after the loop.
		BigDecimal totalDiscount = BigDecimal.ZERO;
		for (DocumentPosition position : positions) { // Document positions
			// Vehicle data when the vehicle changes
			if (position.vehicleId != vehicleId) {
				// Remembering the id means consecutive positions of the same vehicle fill the
				// vehicle fields once, while each change of vehicle appends another detail line to
				// vehicleText.
				vehicleId = position.vehicleId;
				Vehicle vehicle = Vehicle.findById(vehicleId);
				if (vehicle != null) { // Ignore for invalid IDs
					vehicleText.append(vehicle.getDetailText() + "\n");
					form.replaceInDocument("KfzNr, AuftragsNr, RepNr", vehicle.plateNumber);
					form.replaceInDocument("Kennzeichen", vehicle.licensePlate);
					form.replaceInDocument("Fgst-Nr.", vehicle.vin);
					form.replaceInDocument("km-Stand", NumberFormats.formatFraction(vehicle.mileage, -1));
					form.replaceInDocument("Erstzul", AppUtils.formatDate(vehicle.firstRegistrationDate));
					form.replaceInDocument("Baujahr", vehicle.buildYear);
					form.replaceInDocument("Hubraum", vehicle.displacement);
					form.replaceInDocument("KfzLeistung", vehicle.power);
					form.replaceInDocument("LetzteHU, LetzteUVV", AppUtils.formatMonthYear(vehicle.mainInspectionDate));
					form.replaceInDocument("NächsteHU, NächsteUVV", AppUtils.formatMonthYear(vehicle.getNextMainInspectionDate()));
					form.replaceInDocument("Betriebsstd", vehicle.operatingHours);
					String value = AppUtils.formatMonthYear(vehicle.getNextBrakeTestDate());
					if (vehicle.nextBrakeTestKm > 0)
						value = TextUtil.joinNonEmpty(value, " oder ", NumberFormats.formatFraction(vehicle.nextBrakeTestKm, 0) + " km", (String) null);
					form.replaceInDocument("NächsteDs", value);
					form.replaceInDocument("Kfz", vehicle.getDisplayName());
					form.replaceInDocument("Schl2, HSN", vehicle.key2);
					form.replaceInDocument("Schl3, TSN", vehicle.key3);

					// When configured, the vehicle detail text is committed as its own table row,
					// ahead of that vehicle's positions.
					if (InvoiceConfig.isKfzDataInTable()) {
						form.fillRowFields("Bezeichnung", vehicle.getDetailText());
						form.commitRow();
					}
					form.fillRowFields("Kfz", vehicle.getDetailText());

					// Variable fields stored for this vehicle replace placeholders named after
					// each field.
					fields = VariableStore.loadFields("Kfz", vehicleId);
					for (VariableField field : fields)
						form.replaceInDocument(field.fieldName, field.value); // Variable fields for vehicles
				}
			}

			// Object data when the object changes
			if (position.objectId != objectId) {
				// Each object change appends the names and mailing labels of both object contacts,
				// one line per object, to the buffers written after the loop.
				objectId = position.objectId;
				Property object = Property.findById(objectId);

				if (object != null && form.containsAnyField("ObjAnsprechName")) {
					StringBuilder s = new StringBuilder();
					Contact contact = AppUtils.findContactById(object.contact1Id);
					if (contact != null)
						s.append(contact.describe(false, false));
					s.append("\n");
					contact = AppUtils.findContactById(object.contact2Id);
					if (contact != null)
						s.append(contact.describe(false, false));
					ansprNameText.append(s.toString().trim() + "\n");
				}
				if (object != null && form.containsAnyField("ObjAnsprechAnschrift")) {
					StringBuilder s = new StringBuilder();
					Contact contact = AppUtils.findContactById(object.contact1Id);
					if (contact != null)
						s.append(contact.getMailingLabel());
					s.append("\n");
					contact = AppUtils.findContactById(object.contact2Id);
					if (contact != null)
						s.append(contact.getMailingLabel());
					ansprAnschriftText.append(s.toString().trim() + "\n");
				}

				// With an Objekt placeholder the labels are collected for that field; without it
				// the object label becomes a separate table row.
				if (object != null && hasObjekt)
					objektFelder.append(object.buildLabel() + "\n");
				else if (object != null) {
					form.fillRowFields("Bezeichnung", object.buildLabel());
					form.commitRow();
				}
			}

			// Position number
			if (position.type == DocumentPosition.optionalType)
				form.fillRowFields("Pos.", "opt.");
			else
				form.fillRowFields("Pos", String.valueOf(number++));
			// Optional positions show "opt." in the Pos. field and use no number, so normal,
			// optional, normal is numbered 1, opt., 2; the ArtNr column takes the unit name from
			// getUnitName.
			form.fillRowFields("ArtNr", position.getUnitName());
			Article eanArticle = position.getArticle();
			form.fillRowFields("EAN", eanArticle == null ? null : eanArticle.ean);
			form.fillRowFields("Bezeichnung", position.getDescription());
			Article manufacturerArticle = position.getArticle();
			form.fillRowFields("Hersteller", manufacturerArticle == null ? null : manufacturerArticle.manufacturer);

			// All additional fields from the article table
			Article article = position.getArticle();
			form.fillRowFields("Kurzbeschreibung", article.description);
			form.fillRowFields("Beschreibung", article.remarks);
			form.fillRowFields("Zusatztext", position.additionalText);

			// N/B shows whether the printed prices are net or gross; it is replaced on every
			// position with the same value.
			String netText;
			if (document.isNetBilling())
				netText = "Netto";
			else
				netText = "Brutto";
			form.replaceInDocument("N/B", netText);
			form.fillRowFields("Menge", position.formatQuantity());
			// Hide prices of free positions unless the setting allows printing them
			boolean showPositionPrices = !Settings.getBoolean("KostenlosePosPreiseDrucken", true);
			form.fillRowFields("E", NumberFormats.formatOrEmpty(position.getPrice(true, document.isNetBilling()), 2, showPositionPrices));
			form.fillRowFields("G", NumberFormats.formatOrEmpty(position.getPrice(false, document.isNetBilling()), 2, showPositionPrices));
			form.fillRowFields("EN", NumberFormats.formatOrEmpty(position.unitNetPrice, 2, showPositionPrices));
			form.fillRowFields("EB", NumberFormats.formatOrEmpty(position.unitGrossPrice, 2, showPositionPrices));
			// With the flag set and a gross total of zero, the tax rate column stays empty;
			// otherwise the rate is printed with a percent sign.
			if (showPositionPrices && position.totalGrossPrice.signum() == 0)
				form.fillRowFields("MwSt", null);
			else
				form.fillRowFields("MwSt", NumberFormats.formatFraction(position.taxRate, -1) + " %"); // Percentage
			form.fillRowFields("GN", NumberFormats.formatOrEmpty(position.totalNetPrice, 2, showPositionPrices));
			form.fillRowFields("GB", NumberFormats.formatOrEmpty(position.totalGrossPrice, 2, showPositionPrices));
			form.fillRowFields("M", NumberFormats.formatOrEmpty(position.totalGrossPrice.subtract(position.totalNetPrice), 2, showPositionPrices));
			form.fillRowFields("L", NumberFormats.formatOrEmpty(position.getListPrice(document.isNetBilling()), 2, showPositionPrices));
			form.fillRowFields("LN", NumberFormats.formatOrEmpty(position.listPriceNet, 2, showPositionPrices));
			form.fillRowFields("LB", NumberFormats.formatOrEmpty(position.listPriceGross, 2, showPositionPrices));
			Article purchaseArticle = position.getArticle();
			form.fillRowFields("EK", NumberFormats.formatOrEmpty(purchaseArticle != null ? purchaseArticle.purchasePrice : null, 2, showPositionPrices));

			// Reserves image slots for the article's pictures in the Bild field, using the
			// article's image count and the fixed arguments 2 and 10.
			form.insertImageRange("Bild", null, article.getImageCount(), 2, 10); // Number of pictures dynamically

			// Support fields
			if (hasRecord == -1) { // First run determines whether support fields should be filled at all
				// The row is inspected once, on the first position, and the answer is reused for
				// all later positions.
				hasRecord = form.rowHasField(artikelFields) ? 1 : 0; // Only when there is at least one field in the table
			}
			if (article != null) {
				// Labor-share articles add their net total for net billing, or else their gross
				// total, with the tax rate, to the labor reconciler.
				if (article.laborShare) {
					if (document.isNetBilling())
						reconciler.addEntry(position.totalNetPrice, position.taxRate);
					else
						reconciler.addEntry(position.totalGrossPrice, position.taxRate);
				}
				// Barcodes: Only generate if the fields are present at all
				if (form.rowHasField("BC:ArtNr")) {
					File pngFile = OdtTemplate.newTempFile("png");
					BarcodeWriter barcodes = new BarcodeWriter();
					barcodes.setContent(article.articleNumber);
					barcodes.setOutPath(pngFile.toPath());
					boolean written = barcodes.writeCode128();
					if (written)
						form.replaceImageField("BC:ArtNr", pngFile);
				}
				if (form.rowHasField("BC:EAN")) {
					File pngFile = OdtTemplate.newTempFile("png");
					BarcodeWriter barcodes = new BarcodeWriter();
					barcodes.setContent(article.ean);
					barcodes.setOutPath(pngFile.toPath());
					boolean written = barcodes.writeEan13();
					if (written)
						form.replaceImageField("BC:EAN", pngFile);
				}

				// Fill the support fields
				fields = VariableStore.loadNonEmptyFields("Artikel", article.itemId);
				for (VariableField field : fields)
					form.fillRowFields(field.fieldName, field.value);
			}
			// Any article variable placeholders still unfilled are cleared so they do not appear
			// as raw fields in the row.
			form.clearFields(artikelFields);

			// Discount percentage
			BigDecimal discount = position.getDiscount(document.isNetBilling());
			// The discount is rounded to one decimal half-up and stripped, e.g. 12.35 gives 12.4;
			// RP shows it with variable decimals and RPG with none.
			String text = null;
			String group = null;
			if (discount != null && discount.signum() != 0) {
				discount = discount.setScale(1, RoundingMode.HALF_UP);
				discount = discount.stripTrailingZeros();
				text = NumberFormats.formatFraction(discount, -1) + " %";
				group = NumberFormats.formatFraction(discount, 0) + " %";
			}
			form.fillRowFields("RP", text);
			form.fillRowFields("RPG", group);

			// Calculate discount in currency
			boolean netBilling = document.isNetBilling();
			BigDecimal listPrice = position.getListPrice(netBilling);
			BigDecimal unitPrice = position.getPrice(true, netBilling);
			BigDecimal discountDifference = (listPrice == null || unitPrice == null) ? null : listPrice.subtract(unitPrice);
			String value = NumberFormats.formatOrEmpty(discountDifference, 2, true);
			form.fillRowFields("R", value);
			netBilling = document.isNetBilling();
			listPrice = position.getListPrice(netBilling);
			unitPrice = position.getPrice(false, netBilling);
			// R is the unit discount (list price minus unit price); RG is the list price times
			// quantity minus the total price, e.g. list 10, unit 8, quantity 3 gives R 2.00 and RG
			// 30 − 24 = 6.00.
			BigDecimal discountTotal = (listPrice == null || unitPrice == null) ? null : listPrice.multiply(position.quantity).subtract(unitPrice);
			form.fillRowFields("RG", NumberFormats.formatFraction(discountTotal, 2));
			if (discountTotal != null)
				totalDiscount = totalDiscount.add(discountTotal);

			// Commits the position row; part rows for group articles follow directly below it.
			form.commitRow(); // Write the record

			// Parts
			boolean includeTeile = Settings.getBoolean("TeilartikelDrucken", true);
			boolean comparisonPrices = Settings.getBoolean("TeilartikelDruckenInklPreis", false);
			// Each part's amount per unit is multiplied by the position quantity, e.g. 2 per unit
			// with quantity 3 gives 6.
			LinkedHashMap<Article, BigDecimal> articles = UnitAccess.loadGroupArticles(position.articleId);
			for (Article part : articles.keySet()) {
				BigDecimal amount = articles.get(part);
				BigDecimal totalAmount = amount.multiply(position.quantity);
				if (includeTeile) {
					form.fillRowFields("ArtNr", part.articleNumber);
					form.fillRowFields("Bezeichnung", part.formatTemplate((String) null));
					form.fillRowFields("Menge", part.formatAmount(totalAmount, -1));
					if (comparisonPrices) {
						BigDecimal priceNet = part.sellPriceFor((ArticleVariant) null, true);
						BigDecimal priceGross = part.sellPriceFor((ArticleVariant) null, false);
						BigDecimal priceSelected = part.sellPriceFor((ArticleVariant) null, document.isNetBilling());
						// Price columns for a part are only filled when both its net and gross
						// price exist; otherwise the row carries number, name and quantity only.
						if (priceNet != null && priceGross != null) { // Skip invalid price information
							form.fillRowFields("LN, EN", NumberFormats.formatFraction(priceNet, 2));
							form.fillRowFields("LB, EB", NumberFormats.formatFraction(priceGross, 2));
							form.fillRowFields("L, E", NumberFormats.formatFraction(priceSelected, 2));

							BigDecimal valueNet = priceNet.multiply(totalAmount);
							BigDecimal valueGross = priceGross.multiply(totalAmount);
							BigDecimal valueSelected = document.isNetBilling() ? valueNet : valueGross;
							form.fillRowFields("GN", NumberFormats.formatFraction(valueNet, 2));
							form.fillRowFields("GB", NumberFormats.formatFraction(valueGross, 2));
							form.fillRowFields("G", NumberFormats.formatFraction(valueSelected, 2));
							form.fillRowFields("MwSt", NumberFormats.formatPercent(AppUtils.getTaxRate(part.taxRateId), 2));
						}
					}
					form.commitRow();
				}
				// A labor-share part counts toward the labor balance only when its parent article
				// is not labor share itself, since the parent's whole total was already added.
				if (!article.laborShare && part.laborShare) {
					// Calculate net and gross value for labor balance
					BigDecimal partNet;
					BigDecimal partGross;
					// For a gross-priced part the gross value is computed and the net value
					// derived from it, or the other way round; the billing mode then picks which
					// one is added.
					if (part.gross) {
						partGross = totalAmount.multiply(part.sellPrice);
						partNet = AppUtils.grossToNet(partGross, AppUtils.getTaxRate(part.taxRateId));
					} else {
						partNet = totalAmount.multiply(part.sellPrice);
						partGross = AppUtils.netToGross(partNet, AppUtils.getTaxRate(part.taxRateId));
					}
					if (document.isNetBilling()) {
						reconciler.addEntry(partNet, AppUtils.getTaxRate(part.taxRateId));
					} else {
						reconciler.addEntry(partGross, AppUtils.getTaxRate(part.taxRateId));
					}
				}
			}
		}

		// SummeRabatt holds the sum of the RG values across all positions; part rows do not add to
		// it.
		form.replaceInDocument("SummeRabatt", NumberFormats.formatFraction(totalDiscount, 2));

		// Optional position/costs: Shipping and reminder fee
		boolean includeShipping = document.shippingGross.signum() == 1;
		if (includeShipping) {
			form.fillRowFields("Bezeichnung", document.getShippingName());
			form.fillRowFields("EB, LB", NumberFormats.formatFraction(document.shippingGross, 2));
			form.fillRowFields("EN, LN", NumberFormats.formatFraction(document.shippingNet, 2));
			form.fillRowFields("GB", NumberFormats.formatFraction(document.shippingGross, 2));
			form.fillRowFields("GN", NumberFormats.formatFraction(document.shippingNet, 2));
			form.fillRowFields("G", NumberFormats.formatFraction(document.getShippingAmount(), 2));
			form.fillRowFields("E", NumberFormats.formatFraction(document.getShippingAmount(), 2));
			form.fillRowFields("M", NumberFormats.formatFraction(document.shippingGross.subtract(document.shippingNet), 2));
			form.fillRowFields("MwSt", NumberFormats.formatFraction(document.shippingTaxRate, -1) + " %");
			form.commitRow();
		}
		// The reminder fee row carries the same amount in every net and gross column and shows "-"
		// as tax.
		if (document.hasReminderFee()) {
			// Reminder fee without tax
			form.fillRowFields("Bezeichnung", "Mahngebühr");
			form.fillRowFields("EB", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("EN", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("GB", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("GN", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("E", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("G", NumberFormats.formatFraction(document.reminderFee, 2));
			form.fillRowFields("MwSt", "-");
			form.commitRow();
		}
		// Closes the position table; the tax table row is searched next.
		form.restoreRows();

		// Write tax rates
		form.findTableRow("MwStSatz");
		for (TaxEntry tax : document.getTaxTotals()) {
			if (tax.vatAmount.signum() != 0) { // Only allow non-zero taxes
				form.fillRowFields("MwStSatz", NumberFormats.formatFraction(tax.taxRate, -1) + " %");
				form.fillRowFields("SummeMwSt", NumberFormats.formatWithUnit(tax.vatAmount));
				form.fillRowFields("Grundlage", NumberFormats.formatWithUnit(tax.netAmount));
				form.commitRow();
			}
		}
		for (TaxEntry tax : document.getAltTaxTotals()) {
			if (tax.vatAmount.signum() != 0) { // Only allow non-zero taxes
				form.fillRowFields("MwStSatz", NumberFormats.formatFraction(tax.taxRate, -1) + " % (" + NumberFormats.formatWithUnit(tax.netAmount) + " für Altteile)");
				form.fillRowFields("SummeMwSt", NumberFormats.formatWithUnit(tax.vatAmount));
				form.fillRowFields("Grundlage", NumberFormats.formatWithUnit(tax.netAmount));
				form.commitRow();
			}
		}
		form.restoreRows();

		// Labor portion
		StringBuilder laborText = new StringBuilder();
		// The labor text is only built when some labor entry was recorded and a text template is
		// configured; otherwise Lohnanteil is cleared.
		if (!reconciler.items.isEmpty()) { // Only if there have been any work items
			String template = InvoiceConfig.getLohnanteilText(); // Read text from settings
			if (template != null) {

				BigDecimal difference = new BigDecimal(0);
				BigDecimal netAmount = new BigDecimal(0);
				BigDecimal grossAmount = new BigDecimal(0);

				// Calculate amounts
				if (document.isNetBilling()) {
					// Net billing reconciles from net to gross (forward), gross billing from gross
					// to net (backward); the template's MwSt, Netto and Brutto placeholders then
					// take the difference, base sum and result sum.
					reconciler.reconcileForward();
				} else {
					reconciler.reconcileBackward();
				}

				// Assemble template text
				String s = template.replace("<<MwSt>>", NumberFormats.formatWithUnit(reconciler.difference));
				laborText.append(s.replace("<<Netto>>", NumberFormats.formatWithUnit(reconciler.baseSum)).replace("<<Brutto>>", NumberFormats.formatWithUnit(reconciler.resultSum)));
			}
		}
		form.replaceInDocument("Lohnanteil", laborText.toString());

		// Installments and payments
		form.findTableRow("SummeAbschlag"); // Installments
		// The installment row is only written when an override amount was passed, which
		// fillFormFields does for type 2 documents.
		if (overrideAmount != null) {
			form.fillRowFields("SummeAbschlag", NumberFormats.formatWithUnit(overrideAmount));
			form.commitRow();
		}
		form.restoreRows();
		// The paid and open rows both appear only when the paid amount is above zero; otherwise
		// both tables stay without a row.
		boolean showPaidRemaining = document.paidAmount.signum() == 1; // Show only positive amounts that have been paid
		form.findTableRow("gezahlt"); // Amount already paid
		if (showPaidRemaining) {
			form.fillRowFields("gezahlt", NumberFormats.formatWithUnit(document.paidAmount));
			form.commitRow();
		}
		form.restoreRows();
		form.findTableRow("offen"); // Open
		if (showPaidRemaining) {
			form.fillRowFields("offen", NumberFormats.formatWithUnit(document.getOpenAmount()));
			form.commitRow();
		}
		form.restoreRows();

		// The collected vehicle detail lines go into the Kfz-Daten and Objekt-Daten placeholders,
		// while the object buffers are trimmed of their final line break.
		form.replaceInDocument("Kfz-Daten, Objekt-Daten", vehicleText.toString());
		form.replaceInDocument("Objekt", objektFelder.toString().trim());
		form.replaceInDocument("ObjAnsprechName", ansprNameText.toString().trim());
		form.replaceInDocument("ObjAnsprechAnschrift", ansprAnschriftText.toString().trim());

		// Both totals include any fee, so a reminder fee row added above is reflected here.
		form.replaceInDocument("SummeBrutto", NumberFormats.formatWithUnit(document.getTotalWithFee()));
		form.replaceInDocument("SummeNetto", NumberFormats.formatWithUnit(document.getNetWithFee()));

		// Cash discount text
		String text = null;
		// The cash discount text needs both a percentage and a date plus a non-empty template;
		// Rest is the total with fee minus the discount amount, e.g. 200 minus 4 gives 196.
		if (document.discountPercent != null && document.discountDate != null) {
			text = InvoiceConfig.getSkontoText();
			if (text != null && !text.isEmpty()) {
				text = text.replace("<<Prozentsatz>>", NumberFormats.formatFraction(document.discountPercent, -1));
				text = text.replace("<<Datum>>", AppUtils.formatDate(document.discountDate));
				text = text.replace("<<Betrag>>", NumberFormats.formatWithUnit(document.getDiscountAmount()));
				text = text.replace("<<Rest>>", NumberFormats.formatWithUnit(document.getTotalWithFee().subtract(document.getDiscountAmount())));
			} else
				text = null;
		}
		form.replaceInDocument("Skontotext", text);

		// Weight
		form.replaceInDocument("SummeGewicht", NumberFormats.formatFraction(document.weight, -1));
	}

	/**
	 * Adds sender name and sender address to the template.
	 */
	private static void addSenderFields(OdtTemplate template) {
		if (template == null)
			return;
		template.replaceInDocument("Absender", AppUtils.getNameAndAddress());
		template.replaceInDocument("AbsenderKlein", AppUtils.getNameAndAddressOneLine());
	}

	/**
	 * Direct print with print options.
	 *
	 * @param documents    Selected documents
	 * @param templateFile A template file to use to generate the documents
	 */
	public static void printDocuments(ArrayList documents, File templateFile) {
		// Nothing happens for a null or empty selection.
		if (documents == null || documents.isEmpty())
			return;
		String message = documents.size() + " Dokumente zum Drucken ausgewählt\n" +
				"\nHinweis:\n" +
				"Der Druck erfolgt mit der Standardvorlage für den jeweiligen Dokumenten-Typ\n" +
				"und ohne vorherige Ansicht in OpenOffice.\n" +
				"\n";
		// The dialog returns -1 on cancel, otherwise the chosen button index starting at 0.
		int count = AppUtils.showChoiceDialog("Drucken", message, "Drucken\nMit Kopie drucken", 0, true);
		if (count == -1)
			return;
		// Index 0 (print) becomes 1 copy and index 1 (print with copy) becomes 2, which is passed
		// to the print call as the count.
		count++;

		// Check soffice
		File soffice = InvoiceConfig.getSofficeFile();
		// Printing stops here when no soffice executable is configured.
		if (soffice == null)
			return;

		DecimalTally sums = new DecimalTally();
		// Documents are handled in chunks of five, each created and printed before the next chunk
		// starts.
		ArrayList<ArrayList> chunks = AppUtils.splitIntoChunks(documents, 5);
		for (ArrayList partition : chunks) { // Process the documents in chunks
			// Create documents
			ArrayList<File> files = new ArrayList<>();
			ProgressDialog dlg = new ProgressDialog();
			dlg.setWorker(new PdfCreateWorker(partition, sums, dlg, templateFile, files));
			dlg.setMessage("Dokumente werden erstellt");
			// The maximum is the size of the whole selection, not of the chunk.
			dlg.setMaxValue(documents.size());
			dlg.setDetail("wurden erstellt");
			dlg.setVisible(true);
			// An empty file list or a cancelled dialog stops the whole run, as does a failed
			// print; chunks already printed are not undone.
			if (files.isEmpty())
				return; // Error during creation
			if (dlg.isCancelled())
				return;
			boolean success = app.letter.DocumentPrinter.print(files, count);
			if (!success)
				return;
		}
	}

	/**
	 * Shows the menu for selecting the document template and prints or mails the document with it.
	 */
	public static void showTemplateMenu(JComponent c, Document document, boolean mail) {
		// Show template menu: Get all files with this prefix in the directory
		String name = Document.getTypeName(document.type);
		// Templates are found by matching their file names against the document type name in the
		// faktura template folder.
		PrefixFileFilter filter = new PrefixFileFilter(name);
		File dir = new File(AppPaths.getTemplatesPath("faktura"));
		File[] files = dir.listFiles(filter);
		if (files == null || files.length == 0)
			AppUtils.showErrorMessage(null, "Keine Druckvorlagen gefunden.");
		else if (files.length == 1) { // Use the only available template
			// With exactly one template the action runs at once: mailing via mailInvoice, printing
			// via hasTemplate, which builds and stamps the invoice.
			if (mail)
				mailInvoice(document, files[0]);
			else
				hasTemplate(document, files[0]);
		} else { // Show menu for 2+ templates
			// The first menu entry is a disabled title; each template follows, named after its
			// file without ".odt".
			JPopupMenu menu = new JPopupMenu();
			javax.swing.JMenuItem titleItem = new JMenuItem("Druckvorlage wählen");
			titleItem.setEnabled(false);
			menu.add(titleItem);
			// One map from menu item to template file is shared by every listener, so each
			// listener can look up the file of the item that fired.
			HashMap actions = new HashMap<>();
			for (File file : files) {
				String displayName = file.getName().replace(".odt", "");
				JMenuItem item = new JMenuItem(displayName);
				menu.add(item);
				actions.put(item, file);
				item.addActionListener(new ReceiptExportListener(actions, mail, document));
			}
			// The popup opens at a fixed offset of 3, 30 relative to the given component.
			menu.show(c, 3, 30);
		}
	}

	/**
	 * @return the copyDir
	 */
	public static File getCopyDir() {
		// After the first call the cached value is returned, even when it is null.
		if (copyDirLoaded)
			return copyDir;
		// The folder path is read from the global DruckKopieRechnungswesen setting.
		String path = Settings.getGlobalString("DruckKopieRechnungswesen", true);
		// The loaded flag is set before the null check, so a missing setting is only read once per
		// run.
		copyDirLoaded = true;
		if (path == null)
			return null;
		copyDir = new File(path);
		return copyDir;
	}

	/**
	 * @param copyDir the copyDir to set
	 */
	public static void setCopyDir(File copyDir) {
		// Updates the cache and the setting together: null removes the global setting, and any
		// other folder is saved.
		DocumentPrinter.copyDir = copyDir;
		if (copyDir == null)
			Settings.removeGlobalSetting("DruckKopieRechnungswesen");
		else
			Settings.saveValue("DruckKopieRechnungswesen", copyDir);
		copyDirLoaded = true;
	}

	/**
	 * Write list of documents with totals and other information
	 *
	 * @param documentIds Array with IDs of Document
	 * @param template    Path to ODT template
	 */
	public static void writeTotalsList(ArrayList documentIds /*Integer*/, File template, Calendar dateFrom, Calendar dateTo) {
		// A null id list returns before loading; an empty list still writes a file with zero
		// counts and totals.
		if (documentIds == null)
			return;
		OdtTemplate form = app.letter.DocumentPrinter.load(template);
		if (form == null)
			return;

		// Selects the list row containing these fields; each document found becomes one committed
		// copy of it.
		form.findTableRow("Datum, Typ, Status, Nr, KNr, Empfänger, Betrag, Netto, Brutto, MwSt, Versand");

		BigDecimal amount = new BigDecimal(0);
		BigDecimal amountNet = new BigDecimal(0);
		BigDecimal shippingNet = new BigDecimal(0);
		BigDecimal shipping = new BigDecimal(0);
		BigDecimal paid = new BigDecimal(0);
		BigDecimal open = new BigDecimal(0);
		// Caches, per document type, whether the template contains any of that type's variable
		// fields, so the template is searched once per type.
		HashMap<Integer, Boolean> tables = new HashMap<>();

		int countDocuments = 0;

		for (Integer id : (ArrayList<Integer>) documentIds) {
			// Ids whose document no longer exists are skipped and not counted.
			Document document = Document.findById(id.intValue());
			if (document == null)
				continue; // Not available anymore
			countDocuments++;

			// Check for support fields for this type and add them before the regular fields
			Boolean hasVariableFields2 = tables.get(document.type);
			if (hasVariableFields2 == null) {
				ArrayList<VariableField> fields2 = VariableStore.loadFields(Document.getTypeName(document.type), 0);
				String search2 = TextUtil.joinList(fields2, ", ", true);
				hasVariableFields2 = form.containsAnyField(search2);
				tables.put(document.type, hasVariableFields2);
			}
			if (hasVariableFields2) {
				ArrayList<VariableField> fields2 = VariableStore.loadFields(Document.getTypeName(document.type), document.itemId);
				for (VariableField field : fields2)
					form.fillRowFields(field.fieldName, field.value);
			}

			// Basis values
			form.fillRowFields("Typ", document.getTypeLabel());
			form.fillRowFields("Status", document.getStatusText());
			form.fillRowFields("Datum", AppUtils.formatDate(document.date));
			form.fillRowFields("Fällig", AppUtils.formatDate(document.dueDate));
			form.fillRowFields("Leistung", document.getServicePeriod());
			form.fillRowFields("Gedruckt", AppUtils.formatDate(document.printedDate));
			form.fillRowFields("Mailversand", AppUtils.formatDate(document.mailDate));
			form.fillRowFields("Versanddatum", AppUtils.formatDate(document.shippingDate));
			form.fillRowFields("Nr", document.number);
			form.fillRowFields("KNr", document.getContactCity());
			form.fillRowFields("Zeichen", document.sign);
			form.fillRowFields("Sendungs-Nr., Tracking", document.trackingNumber);
			form.fillRowFields("Empfänger", document.getContactLabel());
			form.fillRowFields("Betrag", NumberFormats.formatFraction(document.totalAmount, 2));
			// Paid and open amounts are filled and totalled only for type 1; a null open amount is
			// printed but not added.
			if (document.type == 1) {
				form.fillRowFields("Gezahlt", NumberFormats.formatFraction(document.paidAmount, 2));
				paid = paid.add(document.paidAmount);
				BigDecimal openAmount = document.getOpenAmount();
				form.fillRowFields("Offen", NumberFormats.formatFraction(openAmount, 2));
				if (openAmount != null)
					open = open.add(openAmount);
			}
			form.fillRowFields("Netto", NumberFormats.formatFraction(document.sumNet, 2));
			// The row's tax is gross sum minus net sum.
			form.fillRowFields("MwSt.", NumberFormats.formatFraction(document.sumGross.subtract(document.sumNet), 2));
			form.fillRowFields("Versand", NumberFormats.formatFraction(document.shippingGross, 2));
			form.fillRowFields("Zahlungsart", AppUtils.getPaymentMethodName(document.paymentTypeId));
			form.fillRowFields("Bezahldatum, Zahlungsdatum", AppUtils.formatDate(document.paidDate));

			// Add the amounts to the total amount
			amount = amount.add(document.totalAmount);
			// GesamtMwst below is derived as total amount minus net total, e.g. 119 − 100 gives
			// 19.
			amountNet = amountNet.add(document.sumNet);
			shippingNet = shippingNet.add(document.shippingNet);
			shipping = shipping.add(document.shippingGross);
			form.commitRow();
		}
		form.restoreRows();
		// The period reads "from - to"; the "gesamt" argument is passed to joinNonEmpty for when
		// the dates leave it nothing to join.
		String value = TextUtil.joinNonEmpty(AppUtils.formatDate(dateFrom), " - ", AppUtils.formatDate(dateTo), "gesamt");
		form.replaceInDocument("Zeitraum", value);
		form.replaceInDocument("Anzahl", String.valueOf(countDocuments));
		form.replaceInDocument("Gesamt", NumberFormats.formatFraction(amount, 2));
		form.replaceInDocument("GesamtNetto", NumberFormats.formatFraction(amountNet, 2));
		form.replaceInDocument("GesamtMwst", NumberFormats.formatFraction(amount.subtract(amountNet), 2));
		form.replaceInDocument("GesamtVersand", NumberFormats.formatFraction(shipping, 2));
		form.replaceInDocument("GesamtVersandNetto", NumberFormats.formatFraction(shippingNet, 2));
		form.replaceInDocument("GesamtBezahlt", NumberFormats.formatFraction(paid, 2));
		form.replaceInDocument("GesamtOffen", NumberFormats.formatFraction(open, 2));

		form.saveWithSourceName();
	}

	/**
	 * Write list the selected receipts
	 *
	 * @param receiptIds Array with receipt IDs (Integer)
	 * @param template   Path to ODT template
	 */
	public static void writeReceiptList(ArrayList receiptIds /*Integer*/, File template) {
		if (receiptIds == null)
			return;
		OdtTemplate form = app.letter.DocumentPrinter.load(template);
		if (form == null)
			return;

		// Selects the receipt row; one copy per loaded receipt is committed.
		form.findTableRow("Datum, Nr, Name, Verwendungszweck, Betrag, MwSt");
		// Receipts are loaded by id in one call; ids with no receipt produce no row.
		ArrayList<Receipt> receipts = Receipt.findByIds(receiptIds);
		Calendar dateFirst = null;
		Calendar dateLast = null;
		// The tally sums all amounts under one key, and its update count becomes the Anzahl field.
		DecimalTally amounts = new DecimalTally();
		for (Receipt receipt : receipts) {
			form.fillRowFields("Datum", AppUtils.formatDate(receipt.date));
			form.fillRowFields("Nr", receipt.number);
			form.fillRowFields("Name", receipt.from);
			form.fillRowFields("Verwendungszweck", receipt.purpose);
			form.fillRowFields("Betrag", NumberFormats.formatFraction(receipt.amount, 2));
			form.fillRowFields("Netto", NumberFormats.formatFraction(receipt.getNetAmount(), 2));
			amounts.add("Q", receipt.amount, false);
			// Track earliest and latest date
			if (dateFirst == null || (receipt.date != null && dateFirst.getTimeInMillis() >= receipt.date.getTimeInMillis()))
				dateFirst = receipt.date;
			// A null date replaces a bound only while that bound is still null; when dates tie,
			// the later receipt wins because the comparisons include equality.
			if (dateLast == null || (receipt.date != null && dateLast.getTimeInMillis() <= receipt.date.getTimeInMillis()))
				dateLast = receipt.date;
			form.fillRowFields("MwSt-Satz", NumberFormats.formatFraction(receipt.vatRate, -1));
			form.commitRow();
		}
		form.restoreRows();
		form.replaceInDocument("Anzahl", String.valueOf(amounts.getUpdateCount()));
		form.replaceInDocument("Gesamt", NumberFormats.formatFraction(amounts.getValueOrDefault("Q", true), 2));

		// Time period
		String value;
		// Without any dated receipt the period shows "-".
		if (dateFirst == null && dateLast == null)
			value = "-";
		else {
			value = app.contacts.AppUtils.formatDate(dateFirst);
			String v2 = app.contacts.AppUtils.formatDate(dateLast);
			// When both bounds format to the same text only one date is shown; otherwise they are
			// joined as "first - last".
			if (!TextUtil.equalsAny(value, true, new String[]{v2}))
				value = TextUtil.joinNonEmpty(value, " - ", v2, (String) null);
		}
		form.replaceInDocument("Zeitraum", value);
		form.saveTo("Liste Quittungen");
	}

}
