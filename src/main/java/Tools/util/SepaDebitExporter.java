/*
 * Builds a SEPA direct-debit file in the pain.008.002.02 format from a batch of debits. Callers
 * create records with newTransaction, fill them and pass each to addTransaction, which cleans the
 * text, repairs IBAN and BIC where it can and keeps only records without errors; then they set the
 * creditor fields and call writeXml, which builds a DOM document and writes it to a file. Problems
 * from both steps pile up in one shared MessageCollector returned by getResult, while
 * addTransaction also returns the problems of its own record.
 */
package Tools.util;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.contacts.AppUtils;

public final class SepaDebitExporter {


	/**
	 * Set anew by each writeXml; appendElement and appendField write into it, so they only work
	 * during that call.
	 */
	private Document document;

	/**
	 * writeXml rewrites the creditor fields in place, removing whitespace or applying toSepaText
	 * before it checks them.
	 */
	public String creditorId;
	public String creditorName;
	public String creditorIban;
	public String creditorBic;
	public String paymentInfoId;

	/**
	 * Collects messages for the whole exporter and is not reset in this class, so a second
	 * writeXml adds to earlier messages.
	 */
	private MessageCollector result;

	/**
	 * Sent as ReqdColltnDt; nothing in this class changes it, so it is the date the exporter was
	 * created.
	 */
	private Calendar collectionDate = Calendar.getInstance();
	/**
	 * Holds only records that passed addTransaction, in the order added; the output keeps that
	 * order.
	 */
	private ArrayList transactions = new ArrayList();

	/**
	 * Fixed at construction, so every file written by one exporter carries the same MsgId.
	 */
	private String messageId = "Ref-" + currentTimestamp();
	

	/*****************************************************************/

	public SepaDebitExporter() {
		result = new MessageCollector();
	}

	/*****************************************************************/

	public final MessageCollector addTransaction(DebitTransaction dt) {
		// A null record adds nothing and returns an empty collector after finish().
		if (dt == null) {
			return new MessageCollector().finish();
		}

		MessageCollector out = new MessageCollector();
		// Name, debtor name and purpose keep their spaces; the invoice number gets hyphens
		// instead, so 'Re 12 34' becomes 'Re-12-34'.
		dt.name = toSepaText(dt.name, true);
		dt.debtorName = toSepaText(dt.debtorName, true);
		dt.purpose = toSepaText(dt.purpose, true);
		dt.invoiceNumber = toSepaText(dt.invoiceNumber, false);

		// Blankness is judged after cleanup, so a name made only of dropped characters, such as
		// '&&', counts as missing.
		if (TextUtil.isBlank(dt.debtorName)) {
			dt.debtorName = dt.name; //use name instead
		}

		//if there's still no name, it's a problem
		if (TextUtil.isBlank(dt.debtorName)
				&& TextUtil.isBlank(dt.debtorName)) {
			out.addMessage("Name bzw. Konto-Inhaber fehlt");
		}

		dt.iban = BankIdentifiers.normalizeBic(dt.iban);
		// If the given IBAN fails validation, one computed from country code, bank code and
		// account number replaces it; the field keeps the computed value even when that also
		// fails.
		MessageCollector mc = BankIdentifiers.validateIban(dt.iban);
		if (mc.isReportable()) {
			//try to compute the IBAN
			dt.iban = BankIdentifiers.computeIban(
					dt.countryCode, dt.bankCode, dt.accountNumber);
			if (BankIdentifiers.validateIban(dt.iban).isReportable()) {
				// When mc.isFinished() holds, a single 'IBAN fehlt' message is added; otherwise
				// the messages of the first check are merged.
				if (mc.isFinished()) {
					out.addMessage("IBAN fehlt"
							+ " und konnte nicht generiert werden");
				}
				else { //report the errors of the original IBAN
					out.merge(mc);
				}
			}
		}

		dt.bic = BankIdentifiers.normalizeBic(dt.bic);
		mc = BankIdentifiers.validateBic(dt.bic);
		// The BIC is handled the same way, except that the replacement is looked up from the bank
		// code alone.
		if (mc.isReportable()) {
			//try to do a BIC lookup
			dt.bic = BankIdentifiers.lookupBic(dt.bankCode);
			if (BankIdentifiers.validateBic(dt.bic).isReportable()) {
				if (mc.isFinished()) {
					out.addMessage("BIC fehlt"
							+ " und konnte nicht ermittelt werden");
				}
				else { //report the errors of the original BIC
					out.merge(mc);
				}
			}
		}

		//amount is mandatory and must be positive
		if ((dt.amount == null) || (dt.amount.signum() <= 0)) {
			out.addMessage("Betrag fehlt oder ist ungültig");
		}

		//invoice / customer number is mandatory
		if ((dt.invoiceNumber == null) || dt.invoiceNumber.isEmpty()) {
			out.addMessage("Kunden- oder Rechnungs-Nr. fehlt");
		}

		//purpose is mandatory
		if (TextUtil.isBlank(dt.purpose)) {
			out.addMessage("Verwendungszweck fehlt");
		}
		
		// A record is stored only when no check produced a message; otherwise the shared result
		// gets a heading with the record's name followed by its messages, and the record is
		// dropped.
		if (out.isEmpty()) {
			transactions.add(dt);
		}
		else {
			result.addMessage("Fehler in Datensatz: " + dt.name);
			result.merge(out);
		}
		
		// Callers get this record's messages alone, apart from the accumulated result.
		return out;
	}
	
	/*****************************************************************/

	public final boolean writeXml(File outFile) {
		// Creditor problems are only recorded in result; the document is still built and written,
		// and the return value depends on the transaction count and on exceptions alone.
		creditorName = toSepaText(creditorName, true);
		paymentInfoId = toSepaText(paymentInfoId, false);

		TextUtil errors = new TextUtil();

		if (TextUtil.isBlank(creditorName)) {
			errors.appendLine("Name fehlt");
		}

		// Whitespace is removed before the length check, so an IBAN grouped with spaces is
		// measured and written without them.
		creditorIban = TextUtil.removeWhitespace(creditorIban);
		if (TextUtil.isBlank(creditorIban)) {
			errors.appendLine("IBAN fehlt");
		}
		else if (!TextUtil.lengthWithin(creditorIban, 15, 31)) {
			errors.appendLine("IBAN hat ungültige Länge");
		}

		creditorBic = TextUtil.removeWhitespace(creditorBic);
		if (TextUtil.isBlank(creditorBic)) {
			errors.appendLine("BIC fehlt");
		}
		else if (!TextUtil.lengthWithin(creditorBic, 8, 11)) {
			errors.appendLine("BIC hat ungültige Länge");
		}

		creditorId = TextUtil.removeWhitespace(creditorId);
		if (TextUtil.isBlank(creditorId)) {
			errors.appendLine("Auftraggeber-Identifikation fehlt");
		}
		else if (!TextUtil.lengthWithin(creditorId, 10, 50)) {
			errors.appendLine("Auftraggeber-Identifikation hat ungültige Länge");
		}

		// errors holds one line per failed check; its whole text becomes a single message after
		// the heading.
		if (!TextUtil.isBlank(errors.toString())) {
			result.addMessage("Fehler in den Auftraggeber-Daten:");
			result.addMessage(errors.toString());
		}

		// JAXP reads this system property in newInstance, so from here on DocumentBuilderFactory
		// lookups anywhere in the JVM use the named JDK-internal implementation.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				"com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			document = builder.newDocument();
			document.setXmlStandalone(true);

			// The root declares the pain.008.002.02 namespace as default and binds the xsi prefix,
			// so the schemaLocation attribute names the matching schema file.
			Element root = document.createElement("Document");
			root.setAttributeNS("http://www.w3.org/2000/xmlns/",
					"xmlns",
					"urn:iso:std:iso:20022:tech:xsd:pain.008.002.02");
			root.setAttributeNS("http://www.w3.org/2000/xmlns/",
					"xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			root.setAttribute("xsi:schemaLocation",
			                  "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02 pain.008.002.02.xsd");

			document.appendChild(root);

			Element initn = document.createElement("CstmrDrctDbtInitn");
			root.appendChild(initn);

			Element groupHeader = document.createElement("GrpHdr");
			initn.appendChild(groupHeader);
			// Both NbOfTxs values and CtrlSum come from the stored list at this moment, so they
			// match the DrctDbtTxInf entries written below.
			appendElement(groupHeader, "MsgId", messageId);
			appendElement(groupHeader, "CreDtTm", currentTimestamp());
			appendElement(groupHeader, "NbOfTxs", String.valueOf(transactions.size()));
			
			Element initgPty = document.createElement("InitgPty");
			groupHeader.appendChild(initgPty);
			appendElement(initgPty, "Nm",
					TextUtil.truncate(creditorName, 70));

			Element paymentInfo = document.createElement("PmtInf");
			initn.appendChild(paymentInfo);

			// A blank payment info id is replaced by a timestamped one and kept in the field, so
			// later writes reuse it.
			if (paymentInfoId == null || paymentInfoId.trim().isEmpty()) {
				paymentInfoId = "PmID-" + currentTimestamp();
			}

			appendElement(paymentInfo,  "PmtInfId", paymentInfoId);
			appendElement(paymentInfo,  "PmtMtd", "DD"); //direct debit
			appendElement(paymentInfo,  "BtchBookg", "true");
			appendElement(paymentInfo,  "NbOfTxs", String.valueOf(transactions.size()));
			appendElement(paymentInfo,  "CtrlSum", computeControlSum());

			// A null value makes an empty element that only serves as a parent for the children
			// appended next.
			Element pmtTpInf = appendElement(paymentInfo,  "PmtTpInf", null);
			Element svcLvl = appendElement(pmtTpInf,  "SvcLvl", null);
			appendElement(svcLvl,  "Cd", "SEPA"); //service level code
			Element lclInstrm = appendElement(pmtTpInf,  "LclInstrm", null);
			appendElement(lclInstrm,  "Cd", "CORE"); //local instrument code, core or B2B
			appendElement(pmtTpInf,  "SeqTp", "FRST"); //sequence type

			appendElement(paymentInfo,  "ReqdColltnDt",
					AppUtils.toSqlDateString(collectionDate));

			Element cdtr = appendElement(paymentInfo,  "Cdtr", null);
			appendElement(cdtr, "Nm", creditorName);

			Element cdtrAcct = appendElement(paymentInfo, "CdtrAcct", null);
			Element id = appendElement(cdtrAcct, "Id", null); 
			appendElement(id, "IBAN", creditorIban);

			Element cdtrAgt = appendElement(paymentInfo, "CdtrAgt", null);
			Element finInstnId = appendElement(cdtrAgt, "FinInstnId", null); 
			appendElement(finInstnId, "BIC", creditorBic);

			appendElement(paymentInfo, "ChrgBr", "SLEV"); //charges bearer code

			//Auftraggeber-Identifikation
			Element cdtrSchmeId = appendElement(paymentInfo, "CdtrSchmeId", null); 
			id = appendElement(cdtrSchmeId, "Id", null); 
			Element prvtId = appendElement(id, "PrvtId", null); 
			Element othr = appendElement(prvtId, "Othr", null); 
			appendElement(othr, "Id", creditorId);

			Element schmeNm = appendElement(othr, "SchmeNm", null); 
			appendElement(schmeNm, "Prtry", "SEPA");

			//transactions (should be collected)
			for (Iterator it = transactions.iterator(); it.hasNext();) {
				DebitTransaction dt = (DebitTransaction)it.next();

				Element drctDbtTxInf = appendElement(paymentInfo, "DrctDbtTxInf", null); 
				Element pmtId = appendElement(drctDbtTxInf, "PmtId", null); 
				// appendField trims, cleans and cuts each value to the given bounds; a value
				// shorter than the minimum leaves the element empty and prints a line to standard
				// error.
				appendField(pmtId, "EndToEndId", dt.endToEndId, 1, 35);

				// formatAmount writes 12.5 as 12.50 and 1.005 as 1.01, always in euros.
				Element instdAmt = appendElement(drctDbtTxInf,
						"InstdAmt", formatAmount(dt.amount));
				instdAmt.setAttribute("Ccy", "EUR");

				Element drctDbtTx = appendElement(drctDbtTxInf, "DrctDbtTx", null); 
				Element mndtRltdInf = appendElement(drctDbtTx, "MndtRltdInf", null); 
				appendField(mndtRltdInf, "MndtId", dt.invoiceNumber, 1, 35);
				appendElement(mndtRltdInf, "DtOfSgntr",
						AppUtils.toSqlDateString(dt.mandateSignDate));
				appendElement(mndtRltdInf, "AmdmntInd", "false");

				Element dbtrAgt = appendElement(drctDbtTxInf, "DbtrAgt", null); 
				finInstnId = appendElement(dbtrAgt, "FinInstnId", null); 
				// The debtor BIC must have at least 8 characters; a shorter value yields an empty
				// BIC element.
				appendField(finInstnId, "BIC", dt.bic, 8, 11);

				Element dbtr = appendElement(drctDbtTxInf, "Dbtr", null); 
				appendField(dbtr, "Nm", dt.debtorName, 1, 70);
				
				Element dbtrAcct = appendElement(drctDbtTxInf, "DbtrAcct", null); 
				id = appendElement(dbtrAcct, "Id", null); 
				// The debtor IBAN is cut to 34 characters, the maximum IBAN length.
				appendField(id, "IBAN", dt.iban, 10, 34);

				Element rmtInf = appendElement(drctDbtTxInf, "RmtInf", null); 
				appendField(rmtInf, "Ustrd", dt.purpose, 1, 140); //purpose

			} //all DebitTransactions

			//write the document to the file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(document);

			// The file is written before the count check, so an empty batch still produces a file
			// without transaction entries while the method returns false.
			StreamResult output = new StreamResult(outFile);
			transformer.transform(source, output);

			if (getTransactionCount() == 0) {
				result.addMessage("Keine gültigen Buchungsaufträge enthalten.");
				return false;
			}

			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			result.addMessage("Exception: " + e.getMessage());
			return false;
		}

	}

	/*****************************************************************/

	private Element appendElement(Element toNode, String fieldName, String value) {
		Element out = document.createElement(fieldName);
		toNode.appendChild(out);
		if (value != null) {
			out.appendChild(document.createTextNode(value));
		}

		return out;
	}

	/*****************************************************************/

	private Element appendField(Element toNode, String fieldName, String value,
			int minLength, int maxLength) {
		// The length check sees the trimmed raw text, before toSepaText, so 'ÄÖ' passes a minimum
		// of 2 and is written as 'AeOe' before truncation.
		Element out = document.createElement(fieldName);
		if (value != null) {
			value = value.trim();
		}
		
		toNode.appendChild(out);
		if ((value != null
				&& ((minLength <= 0) || (value.length() >= minLength)))) {
			if (value != null) {
				value = toSepaText(value, true);
				// A maxLength of zero or less turns truncation off; otherwise TextUtil.truncate
				// limits the text, e.g. a 40-character end-to-end id to 35.
				if (maxLength > 0) {
					value = TextUtil.truncate(value, maxLength);
				}
				out.appendChild(document.createTextNode(value));
			}
		}
		else {
			// Reached also when value is null, which is reported with length 0.
			System.err.println("Fehler im Feld " + toNode + " -> " + fieldName + " -> "
					+ value + " L=" + (value == null ? 0 : value.length()));
		}

		return out;
	}

	/*****************************************************************/

	/** Get an ISO 8601 compliant timestamp for the current point in time. */
	private static String currentTimestamp() {
		// Made of the toSqlDateString date, a 'T', formatTime's text and a fixed ':00.000' suffix;
		// used for MsgId, CreDtTm and the fallback PmtInfId.
		Calendar now = Calendar.getInstance();
		StringBuilder out = new StringBuilder(AppUtils.toSqlDateString(now));
		out.append("T");
		out.append(AppUtils.formatTime(now));
		out.append(":00.000");

		return out.toString();
	}

	/*****************************************************************/

	public final String computeControlSum() {
		// Each amount is rounded to cents before adding, so the sum equals the sum of the written
		// InstdAmt values: 1.005 and 2.004 give 1.01 + 2.00 = 3.01.
		BigDecimal sum = new BigDecimal(0);
		for (Iterator it = transactions.iterator(); it.hasNext();) {
			DebitTransaction dt = (DebitTransaction)it.next();
			if (dt.amount != null) {
				sum = sum.add(dt.amount.setScale(2, BigDecimal.ROUND_HALF_UP));
			}
		}
		
		return formatAmount(sum);
	}

	/*****************************************************************/

	public final int getTransactionCount() {
		return (transactions != null ? transactions.size() : 0);
	}

	/*****************************************************************/

	private static String formatAmount(BigDecimal value) {
		// A null amount yields '0' without decimals; otherwise two decimal places, rounding half
		// up.
		if (value == null) return "0";

		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}

	/*****************************************************************/

	public final DebitTransaction newTransaction() {
		// The new record is not stored; it counts only after a successful addTransaction.
		return new DebitTransaction(this);
	}

	/*****************************************************************/

	/** Adjust a text to comply to the SEPA character set. */
	public static String toSepaText(String text, boolean withSpaces) {
		if (text == null) return null;

		//first replace some common special characters
		String out = text.replaceAll("ä", "ae");
		out = out.replaceAll("ö", "oe");
		out = out.replaceAll("ü", "ue");
		out = out.replaceAll("Ä", "Ae");
		out = out.replaceAll("Ö", "Oe");
		out = out.replaceAll("Ü", "Ue");
		out = out.replaceAll("ß", "ss");
		out = out.replaceAll("é", "e");
		out = out.replaceAll("è", "e");
		out = out.replaceAll("á", "a");
		out = out.replaceAll("à", "a");

		//then throw out anything that is not allowed by SEPA
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < out.length(); i++) {
			char c = out.charAt(i);
			// The range '0' to ':' covers the digits and the colon; every character outside the
			// listed set, such as '&' or '@', is removed.
			if (	(c >= '0' && c <= ':')
					|| (c >= 'A' && c <= 'Z')
					|| (c >= 'a' && c <= 'z')
					|| (c == '\'') || (c == '?') || (c == ',')
					|| (c == '-') || (c == ' ') || (c == '(')
					|| (c == '+') || (c == '.') || (c == ')') || (c == '/')
			) {
				sb.append(c);
			}
		}
		//clean up double spaces
		out = sb.toString().replace("  ", " ");
		out = out.trim();
		
		//alternatively replace spaces with minus-signs
		if (!withSpaces) {
			out = out.replace(" ", "-");
		}

		return out;
	}

	/*****************************************************************/

	public final MessageCollector getResult() {
		// The same collector instance across all calls, holding messages from addTransaction and
		// writeXml.
		return result;
	}

}
