/*
 * Holds one imported sale line (customer, billing and delivery address, article, prices, dates)
 * and turns it into a saved invoice document. Setters parse raw strings from the import,
 * showCustomer and showItem render the data into Swing panes, and createInvoice resolves or
 * creates the contact and addresses, saves a Document, and adds one DocumentPosition for the item
 * and one for each sub-item. It then adds shipping and recalculates before a second save. The
 * static articleCache is shared by all items and must be created with initArticleCache before
 * showItem, addPosition or setArticleByNumber run.
 */
package app.billing;

import app.billing.documents.Document;
import Tools.util.HtmlBuilder;
import Tools.util.TextUtil;

import app.article.model.Article;
import app.contact.Address;
import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;
import billing.invoice.InvoiceConfig;
import app.invoice.ui.ImportItemPanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * 
 * Rechnung in der Rechnungserstellung ImportApp
 * 
 * 
 */
public final class InvoiceItem
{
	/**
	 * When createInvoice is called with createDelivery and this is non-blank, it is copied into
	 * the document number.
	 */
	public String deliveryAddress;
	public String nickname;
	public ImportItemPanel panel;
	/**
	 * Resale items create no invoice in createInvoice and hide the edit panel in showCustomer.
	 */
	public boolean resale;
	public Article article;
	public String email;
	/**
	 * Copied into the document's sign; hasExistingBookings searches documents by this value to
	 * detect an earlier import.
	 */
	public String accountNumber;
	public String articleDetails;
	private Calendar documentDate;
	public String articleNumber;
	
	/**
	 * Set only by setArticleByNumber and setArticle; when true, addPosition lowers the article's
	 * stock by the quantity.
	 */
	private boolean articleLinked;

	/**
	 * All amounts start at zero so that formatting in showItem and the calculation in addPosition
	 * never meet null; paymentType keeps its field default of 1.
	 */
	public InvoiceItem() {
		this.quantity = new BigDecimal(0);
		this.shippingCost = new BigDecimal(0);
		this.vatRate = new BigDecimal(0);
		this.unitPrice = new BigDecimal(0);
		this.resale = false;
		this.articleLinked = false;
	}

	/**
	 * Zusaetzlicher Posten fuer eine Rechnung. Dafuer sollte InvoiceItem nach
	 * dem Hauptposten neu instanziiert werden. Alle Werte des neuen Items
	 * werden zu subItems in der Liste des Hauptpostens hinzugefuegt.
	 * 
	 * @param subItem
	 *            Zusaetzlicher Posten.
	 */
	public final void addSubItem(InvoiceItem subItem)
	{
		// The list is created lazily, so hasSubItems and createInvoice treat null as having no
		// sub-items.
		if (this.subItems == null) {
			this.subItems = new ArrayList<InvoiceItem>();
		}
		this.subItems.add(subItem);
	}

	/**
	 * Rechnung mit dieser Bezahlart schreiben.
	 * 
	 * @param paymentType
	 *            Name der Bezahlart, z.B. "PayPal"
	 */
	public final void setPaymentMethod(String paymentType)
	{
		// Only a case-insensitive match of "PayPal" changes the type, to 4; null or any other name
		// keeps the current value.
		if (paymentType == null) {
			return;
		}
		if (paymentType.equalsIgnoreCase("PayPal")) {
			this.paymentType = 4;
		}
	}

	public final void setDefaultPaymentType()
	{
		this.paymentType = 12;
	}

	/**
	 * Betraege wie 1.233,33 EUR (ebay) oder 14.00 (amazon) nach BigDecimal wandeln. Die Waehrungsangaben
	 * (EUR, £, CHF) werden vorher entfernt.
	 */
	private BigDecimal parseAmount(String sValue)
	{
		String sReplaced;
		if (sValue == null) {
			sReplaced = null;
		} else {
			// Currency markers are stripped first, so "1.233,33 EUR" becomes "1.233,33" while
			// "14.00" is left as it is.
			sReplaced = sValue.replace("EUR", "");
			sReplaced = sReplaced.replace("£", "");
			sReplaced = sReplaced.replace("CHF", "");
			sReplaced = sReplaced.trim();
			// amazon's reports write the amount with a decimal point
			if (sReplaced.matches("-?\\d+\\.\\d{1,2}")) {
				return new BigDecimal(sReplaced);
			}
		}
		return Tools.util.NumberFormats.toBigDecimal(sReplaced, 2, false);
	}

	public final void setQuantity(String sQuantity)
	{
		// Quantities pass 3 to toBigDecimal, whereas parseAmount passes 2 for prices.
		this.quantity = Tools.util.NumberFormats.toBigDecimal(sQuantity, 3, false);
	}

	public final void setUnitPrice(String sUnitPrice)
	{
		this.unitPrice = parseAmount(sUnitPrice);
	}

	public final void setDocumentDate(String sDate)
	{
		this.documentDate = AppUtils.parseDate(sDate);
	}

	public final void setShippingCost(String sShippingCost)
	{
		this.shippingCost = parseAmount(sShippingCost);
	}

	public final void showCustomer(JTextPane paneDetails, JPanel panelEdit)
	{
		// The lookup never creates a contact, but a found id is stored in customerId and reused by
		// later calls.
		boolean customerExists = this.resolveCustomerId(false) != 0;
		HtmlBuilder html = new HtmlBuilder(3);
		if (this.resale) {
			html.appendTextWithBreak("Mehrfachkauf");

			html.appendField("Zu", this.nickname);
			panelEdit.setVisible(false);

		} else if (!customerExists) {
			html.appendTextWithBreak("Neuer Kunde:");
			html.appendHeading(this.name);
			html.appendField("ebay", this.nickname);
			html.appendText(this.note);

		} else {
			html.appendTextWithBreak("Kunde vorhanden:");

			// customerId was set by the lookup above, so the contact can be loaded directly by id.
			Contact contact = AppUtils.findContactById(this.customerId);
			html.appendHeading(contact.toString());
			html.appendField("ebay", contact.nickname);
			panelEdit.setVisible(false);
		}
		html.applyTo(paneDetails);
	}

	public final void showItem(JTextPane paneDetails)
	{
		HtmlBuilder html = new HtmlBuilder(3);
		if (this.articleId != 0) {
			// Unterstuetzung fuer mehrere Positoinen: sowohl eine bereits
			// vorhandene Artikel-ID, als auch den bereits vorhandenen Artikel
			// auf Vorrat halten
			Article articleFromCache = (Article) articleCache.get(this.articleId);
			// With articleName null, the article is reloaded from the database and the cached
			// instance is ignored; otherwise the cached value, possibly null, is used.
			if (this.articleName == null) {
				articleFromCache = Article.findById(this.articleId);
			}

			if (articleFromCache != null) {
				html.appendTextWithBreak("Artikel zugeordnet:");
				html.appendHeading(articleFromCache.toString());

				/*-----------------------------------------
				 * Nur etwas mit der ID machen, falls es sich auch eas neuer Artikel 
				 * handelte und nicht wiederholt fuer dieselbe ID
				 *---------------------------------------*/
				if (!articleCache.containsKey(articleFromCache.itemId)) {
					articleCache.put(articleFromCache.itemId, articleFromCache);
				}

			} else {
				// nicht mehr in der DB vorhanden
				this.articleId = 0;
				// Because articleId is now 0, addPosition later creates a new article from
				// articleName and articleNumber.
				html.appendHeading("---");
			}

		} else if (this.article != null) {
			html.appendHeading(this.article.toString());

		} else {
			html.appendHeading(this.articleName);
		}
		if (this.vatRate.signum() > 0) {
			html.appendField("MwSt.", Tools.util.NumberFormats.formatFraction(this.vatRate, -1) + " %");
		}

		html.appendField("Menge", Tools.util.NumberFormats.formatFraction(this.quantity, -1));
		// Resale items show only a selling price, with no shipping line.
		if (!this.resale) {
			html.appendField("Stückpreis", Tools.util.NumberFormats.formatFraction(this.unitPrice, 2));
			html.appendField("Versand", Tools.util.NumberFormats.formatFraction(this.shippingCost, 2));

		} else {
			html.appendField("Verkaufspreis", Tools.util.NumberFormats.formatFraction(this.unitPrice, 2));
		}
		html.applyTo(paneDetails);
	}

	/**
	 * Interne Funktion, die je nach Parametern die Kontakt des Kunden
	 * herausfindet oder anlegt.
	 * 
	 * Wurde bisher noch keine Kunden-ID ermittelt oder angelegt (= auf 0
	 * gesetzt), so wird der Kunde gesucht und bei Bedarf angelegt. Ist er
	 * bereits bekannt, wird die Suche uebersprungen.
	 * 
	 * @param createWhenMissing
	 *            Anlegen, wenn Kunde nicht vorhanden ist.
	 * @return Kundennummer
	 */
	private int resolveCustomerId(boolean createWhenMissing)
	{
		// A positive id from an earlier call skips the search, so the several calls in
		// createInvoice all resolve to one contact.
		if (this.customerId > 0) {
			return this.customerId;
		}

		// Kunde suchen zur Not anlegen
		int foundId = 0;
		// Candidates share the nickname. A company matches when name contains the company name; a
		// person matches when name contains both the last and the first name, and persons with a
		// blank last name are skipped. The first match wins.
		ArrayList<?> foundNicknames = AppUtils.findContactByNickname(this.nickname);
		if (foundNicknames != null) {
			for (Iterator<?> iterator = foundNicknames.iterator(); iterator.hasNext();) {
				Contact contact = (Contact) iterator.next();
				if (contact.isCompany()) {
					Company company = contact.getCompany();
					if (this.name.contains(company.name)) {
						foundId = contact.itemId;
						break;
					}
				} else if (contact.isPerson()) {
					Person person = contact.getPerson();
					if (person != null) {
						if (TextUtil.notBlank(person.lastName)) {
							if (this.name.contains(person.lastName) && this.name.contains(person.firstName)) {
								foundId = contact.itemId;
								break;
							}
						}
					}
				}
			}
		}

		// With no match and createWhenMissing false, the id stays 0, which showCustomer reads as a
		// new customer.
		if (foundId == 0) {
			if (createWhenMissing) {
				// Sonst Kunde anlegen und ID merken
				Contact contact = new Contact();
				contact.nickname = this.nickname;
				contact.number = Tools.dialogs.NumberingDialog.takeNextNumber("AUTONUM_KONTAKT-NR", true);

				if (this.company) {
					// New companies get contact type 1 and persons type 2; the number is drawn
					// from the AUTONUM_KONTAKT-NR sequence above.
					contact.type = 1;
					Company company = new Company();
					company.name = this.name;
					contact.company = company;

				} else {
					contact.type = 2;
					Person person = new Person();

					// Letztes Wort als Nachname, der Rest als Vorname
					String sName = this.name;
					if (sName != null) {
						sName = sName.trim();
						// Example: "Anna Maria Muster" gives firstName "Anna Maria" and lastName
						// "Muster"; a single word becomes lastName only and leaves firstName
						// unset.
						String[] sNames = sName.split(" ");
						if (sNames.length == 1) {
							person.lastName = sNames[0];
						} else if (sNames.length > 1) {
							StringBuilder sFirstName = new StringBuilder();
							for (int i = 0; i < sNames.length - 1; i += 1) {
								sFirstName.append(sNames[i] + " ");
							}
							person.firstName = sFirstName.toString().trim();
							person.lastName = sNames[sNames.length - 1];
						}
					}
					contact.person = person;
				}
				// The contact is saved first so its itemId exists for the communication records
				// that point to it.
				contact.save(false);
				foundId = contact.itemId;

				// The note is stored as a communication every time a contact is created; the
				// e-mail is stored only when non-blank.
				Communication communication = new Communication(4, this.note);
				communication.contactId = foundId;
				communication.save();

				if (!TextUtil.isBlank(this.email)) {
					communication = new Communication(1, this.email);
					communication.contactId = foundId;
					communication.save();
				}
			}
		}
		// Storing 0 leaves the customer unresolved, so the next call searches again.
		this.customerId = foundId;
		return this.customerId;
	}

	/**
	 * Rechnungen erstellen fuer das Item.
	 * 
	 * Im Moment werden Lieferadressen und Rechnungsadressen gleich angelegt und
	 * nur bei Unterschieden in der Adresse wieder extra
	 * 
	 * @param documentType
	 *            Dokumentart
	 * @param bookPaymentFromTransactionNumber
	 *            Soll die Bezahlung mit dem Enddatum gebucht werden?
	 * @param createDelivery
	 *            Soll die Lieferadresse als Nummer uebernommen werden?
	 */
	public final boolean createInvoice(int documentType, boolean bookPaymentFromTransactionNumber,
			boolean createDelivery)
	{
		// Resale items return false before anything is written; every other path ends by returning
		// true.
		if (this.resale) {
			return false;
		}
		// The delivery address string becomes the document number only with createDelivery set and
		// a non-blank value; the same flag is passed to the Document constructor.
		boolean deleteOldDocx = !createDelivery || TextUtil.isBlank(this.deliveryAddress);
		Document document = new Document(documentType, true, deleteOldDocx);

		document.netInvoice = 2;

		if (!deleteOldDocx) {
			document.number = this.deliveryAddress;
		}

		if (this.startDate != null) {
			document.date = this.startDate;
			document.serviceFrom = this.startDate;
		}

		// With both dates set, deliveryDate replaces startDate as serviceFrom; with neither,
		// serviceFrom falls back to documentDate further down.
		if (this.deliveryDate != null) {
			document.shippingDate = this.deliveryDate;
			document.serviceFrom = this.deliveryDate;
		}

		document.trackingNumber = this.reference;
		document.sign = this.accountNumber;
		// The customer is resolved or created here, and every later resolveCustomerId call returns
		// this cached id.
		document.contactId = this.resolveCustomerId(true);

		document.addressId = this.customerAddressId;
		// A stored address of the contact is reused when street, postalCode and city equal street,
		// firstName and lastName, ignoring case; otherwise a new one is built from these fields
		// and saved only if not empty.
		if (document.addressId <= 0) {
			ArrayList<?> addresses = Address.findByContactId(this.resolveCustomerId(true));
			if (addresses != null) {
				for (Iterator<?> iterator = addresses.iterator(); iterator.hasNext();) {
					Address address = (Address) iterator.next();
					if (address.street.equalsIgnoreCase(this.street)) {
						if (address.postalCode.equalsIgnoreCase(this.firstName)) {
							if (address.city.equalsIgnoreCase(this.lastName)) {
								// nahezu identische Adresse gefunden
								this.customerAddressId = address.addressId;
								document.addressId = this.customerAddressId;
								break;
							}
						}
					}
				}
			}
			if (document.addressId <= 0) {
				// Anlegen, wenn noetig
				Address address = new Address();
				address.contactId = this.resolveCustomerId(true);
				address.street = this.street;
				address.suffix = this.streetNumber;
				address.postalCode = this.firstName;
				address.city = this.lastName;
				address.country = this.country;

				if (!address.isEmpty()) {
					address.save();
					document.addressId = address.addressId;
				}
			}
		}

		document.addressDeliveryId = this.invoiceAddressId;
		// A separate delivery address is looked for only when the invoice fields pass
		// allOrAnyBlank and street, first name, last name or country differ from the billing
		// fields; otherwise the document keeps no delivery address.
		if (document.addressDeliveryId <= 0) {
			// Neue Lieferanschrift
			if (!TextUtil.allOrAnyBlank(true, this.invoiceStreet, this.invoiceLastName, this.invoiceFirstName,
					this.invoiceLastName)) {
				if (!TextUtil.equalsAny(this.street, true, this.invoiceStreet)
						|| !TextUtil.equalsAny(this.firstName, true, this.invoiceFirstName)
						|| !TextUtil.equalsAny(this.lastName, true, this.invoiceLastName)
						|| !TextUtil.equalsAny(this.country, true, this.invoiceCountry)) {

					ArrayList<?> deliveryAddresses = Address.findByContactId(this.resolveCustomerId(true));
					if (deliveryAddresses != null) {
						for (Iterator<?> iterator = deliveryAddresses.iterator(); iterator.hasNext();) {
							Address address = (Address) iterator.next();
							if (address.street.equalsIgnoreCase(this.invoiceStreet)) {
								if (address.postalCode.equalsIgnoreCase(this.invoiceFirstName)) {
									if (address.city.equalsIgnoreCase(this.invoiceLastName)) {
										// nahezu identische Adresse gefunden
										this.invoiceAddressId = address.addressId;
										document.addressDeliveryId = this.invoiceAddressId;
										break;
									}
								}
							}
						}
					}
					if (document.addressDeliveryId <= 0) {
						// Anlegen, wenn noetig
						Address address = new Address();
						// The customer was resolved above, so this call reads the id stored in
						// customerId.
						address.contactId = this.resolveCustomerId(false);
						address.street = this.invoiceStreet;
						address.suffix = this.invoiceStreetNumber;
						address.postalCode = this.invoiceFirstName;
						address.city = this.invoiceLastName;
						address.country = this.invoiceCountry;

						if (!address.isEmpty()) {
							address.save();
							document.addressDeliveryId = address.addressId;
						}
					}
				}
			}
		}

		// contactDeliveryId is filled only when a delivery address was found or created.
		if (document.addressDeliveryId > 0) {
			document.contactDeliveryId = document.contactId;
		}

		if (document.serviceFrom == null) {
			document.serviceFrom = this.documentDate;
		}

		document.paymentTypeId = this.paymentType;
		// The document is saved before the positions so that document.itemId is available to
		// addPosition.
		document.save();

		// The main position is added only when the item names an article by name, id or number;
		// sub-items are always added, in list order, after it.
		if (!TextUtil.isBlank(this.articleName) || this.articleId > 0 || !TextUtil.isBlank(this.articleNumber)) {
			addPosition(document, this);
		}

		if (this.subItems != null) {
			if (!this.subItems.isEmpty()) {
				for (Iterator<?> iterator = this.subItems.iterator(); iterator.hasNext();) {
					InvoiceItem subItem = (InvoiceItem) iterator.next();
					addPosition(document, subItem);
				}
			}
		}

		// Versandkosten aufschlagen
		BigDecimal shippingGross = document.shippingGross;
		// The document's current shipping gross is added to this item's shippingCost; for example
		// 2.50 and 4.90 give 7.40, and two nulls give zero. The shippingCost of sub-items is not
		// added.
		BigDecimal shippingNet = this.shippingCost;
		System.out.println("aufruf: " + shippingGross + " / " + shippingNet);

		if (shippingGross == null && shippingNet != null) {
			document.shippingGross = shippingNet;
		}
		if (shippingGross != null && shippingNet == null) {
			document.shippingGross = shippingGross;
		}
		if (shippingGross != null && shippingNet != null) {
			document.shippingGross = shippingGross.add(shippingNet);
		}
		if (document.shippingGross == null) {
			document.shippingGross = BigDecimal.ZERO;
		}

		document.shippingId = ShippingCost.findOrCreateForCompany(this.carrier, true);
		BigDecimal vatRateShipping;
		// Shipping is taxed at the configured shipping rate unless the item's VAT rate is exactly
		// zero; for example, vatRate 0 gives shippingTaxRate 0.
		if (this.vatRate == null || this.vatRate.signum() != 0) {
			vatRateShipping = AppUtils.getTaxRate(InvoiceConfig.getShippingVatRate());
		} else {
			vatRateShipping = BigDecimal.ZERO;
		}
		document.shippingTaxRate = vatRateShipping;
		// The net shipping amount is derived from the gross shippingCost before calculate() totals
		// the document.
		document.shippingNet = AppUtils.grossToNet(this.shippingCost, vatRateShipping);
		document.calculate();

		// paidDate is always copied, but paidAmount is set to the gross sum only when booking is
		// requested, endDate exists and the document type is 1.
		document.paidDate = this.endDate;
		if (bookPaymentFromTransactionNumber) {
			if (this.endDate != null && document.type == 1) {
				document.paidAmount = document.sumGross;
			}
		}
		// If no billing address could be stored, the delivery address stands in as the billing
		// address before the final save.
		if (document.addressId <= 0) {
			if (document.addressDeliveryId > 0) {
				document.addressId = document.addressDeliveryId;
			}
		}
		document.save();

		return true;
	}

	/**
	 * Legt fuer das Item eine Position im Dokument an.
	 */
	private static void addPosition(Document document, InvoiceItem item)
	{
		// The calculator derives net unit price and both totals from the gross unit price, tax
		// rate and quantity.
		PriceCalculator calculator = new PriceCalculator();
		calculator.taxRate = item.vatRate;
		calculator.quantity = item.quantity;
		calculator.setGrossUnitPrice(item.unitPrice);

		// A linked article is inserted and its returned id is used. Without an article or a
		// positive id, a new article is created from name and number and then cached. The document
		// must already be saved, because its itemId goes into the position.
		if (item.article != null) {
			item.articleId = item.article.insert();

		} else if (item.articleId <= 0) {
			Article article = new Article();
			article.name = item.articleName;
			article.articleNumber = item.articleNumber;
			item.articleId = article.insert();
			articleCache.put(article.itemId, article);
		}

		DocumentPosition position = new DocumentPosition();
		position.documentId = document.itemId;
		position.articleId = item.articleId;
		position.quantity = item.quantity;

		position.taxRate = item.vatRate;
		position.totalGrossPrice = calculator.grossTotal;
		position.unitGrossPrice = calculator.grossUnitPrice;
		position.unitNetPrice = calculator.netUnitPrice;
		position.totalNetPrice = calculator.netTotal;
		position.listPriceGross = position.unitGrossPrice;
		position.listPriceNet = position.unitNetPrice;
		position.additionalText = item.articleDetails;

		// Artikelgewicht ermitteln und merken
		if (item.article != null) {
			// Weight is set only for items that carry an Article object.
			position.weight = item.article.totalFor(position.quantity);
		}

		// Any exception from the stock update, including a null article or stock, is swallowed so
		// that the position is still saved.
		if (item.articleLinked) {
			try {
				// Nur mit gefundenem Artikel und damit bekanntem Lagerstand
				// wuerde auch ein Lagerabgang funktionieren
				item.article.stock = item.article.stock.subtract(item.quantity);
				item.article.insert();
			} catch (Exception e1) {
				// Aus Sicht der Rechnungserstellung ist es OK, wenn der
				// Lagerstand nicht passt.
			}
		}
		position.save();
	}

	public final void clearPanel()
	{
		// Every sub-item must have its panel set, because each one is cleared here as well.
		this.panel.removeAll();
		if (this.subItems != null) {
			for (Iterator<?> iterator = this.subItems.iterator(); iterator.hasNext();) {
				InvoiceItem item = (InvoiceItem) iterator.next();
				item.panel.removeAll();
			}
		}
	}

	public final boolean hasSubItems()
	{
		if (this.subItems == null || this.subItems.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public final Article setArticleByNumber(String articleNumber)
	{
		// A blank number returns null and leaves articleNumber unchanged; an unknown number
		// returns null but keeps it, so addPosition can still create an article from it.
		if (TextUtil.isBlank(articleNumber)) {
			return null;
		} else {
			this.articleNumber = articleNumber;
		}

		Article articleFromBase = Article.findByCode(articleNumber, false);
		if (articleFromBase == null) {
			return null;
		}

		// The cached instance is preferred, so all items of one article share one object and
		// therefore one stock value.
		Article articleFromCache = (Article) articleCache.get(articleFromBase.itemId);
		if (articleFromCache != null) {
			articleFromBase = articleFromCache;
		} else {
			articleCache.put(articleFromBase.itemId, articleFromBase);
		}

		this.articleId = articleFromBase.itemId;
		this.article = articleFromBase;
		this.articleLinked = true;
		return articleFromBase;
	}

	public static void initArticleCache()
	{
		// Replaces the shared cache with an empty one; every earlier entry is dropped.
		InvoiceItem.articleCache = new HashMap<Integer, Article>();
	}

	public final void setArticle(Article articleFromBase)
	{
		if (articleFromBase == null) {
			return;
		}

		this.article = articleFromBase;
		this.articleId = articleFromBase.itemId;
		this.articleLinked = true;
	}

	/**
	 * Fuer diese Buchhaltungsnummer wurde bereits eine Rechnung gespeichert.
	 */
	public final boolean hasExistingBookings()
	{
		// A null result and an empty result both mean there is no earlier document with this sign.
		ArrayList<?> existingBookings = Document.findBySign(this.accountNumber);
		if (existingBookings == null) {
			return false;
		} else if (existingBookings.isEmpty()) {
			return false;
		}
		return true;
	}

	public String toString()
	{
		TextUtil text = new TextUtil();
		text.appendLine("Item");
		text.appendWithNewline("Nickname: ", this.nickname);
		text.appendWithNewline("Name: ", this.name);
		text.appendWithNewline("Artikel: ", this.articleName);
		text.appendWithNewline("Artikel-Nr.: ", this.articleNumber);
		text.appendWithNewline("Artikel-Details: ", this.articleDetails);
		return text.toString();
	}

	private int customerId;
	private int customerAddressId;
	private int invoiceAddressId;
	private int articleId;

	/**
	 * Shared by all items and keyed by article id; null until initArticleCache runs.
	 */
	private static HashMap articleCache;

	public String name;
	public String street;
	public String streetNumber;
	/**
	 * createInvoice writes firstName into the address postal code and lastName into the city; name
	 * holds the full customer name used for matching and splitting.
	 */
	public String firstName;
	public String lastName;
	public String country;

	public String invoiceStreet;
	public String invoiceStreetNumber;
	public String invoiceFirstName;
	public String invoiceLastName;
	public String invoiceCountry;

	public Calendar startDate;
	public Calendar endDate;
	public Calendar deliveryDate;

	public String articleName;

	/**
	 * Starts at 1; setDefaultPaymentType sets 12 and setPaymentMethod sets 4, and createInvoice
	 * copies the value into the document.
	 */
	private int paymentType = 1;
	public BigDecimal quantity;

	public BigDecimal vatRate;
	public BigDecimal unitPrice;
	public BigDecimal shippingCost;

	/**
	 * Null until addSubItem is first called; holds only InvoiceItem objects.
	 */
	private ArrayList subItems;

	public String note;
	public String reference;
	public String carrier;
	/**
	 * Decides whether resolveCustomerId creates a company or a person for a new contact.
	 */
	public boolean company = false;
}
