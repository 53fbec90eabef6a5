/*
 * Exercises SepaDebitExporter through the public fields it reads, addTransaction, writeXml,
 * computeControlSum and toSepaText. Each case fills the creditor fields, adds debits built by
 * debit(), writes the XML to a temporary file and reads it back with the JDK DOM parser to check
 * the header, payment block and transactions. addTransaction returns a result whose messages mark
 * a rejected debit; rejected debits are left out of the counts and sums, while their messages stay
 * available through getResult.
 */
package Tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SEPA direct debit export (pain.008.002.02): only checked debits are written, texts are reduced
 * to the SEPA character set, amounts carry two decimals rounded half up, and the header counts and
 * sums the debits written.
 */
public class SepaDebitExporterTest {

	/**
	 * Builds a debit from the exporter's own factory and fills each field the XML needs; the
	 * end-to-end id and purpose are derived from the invoice number, so each debit can be told
	 * apart in the output.
	 */
	private static DebitTransaction debit(SepaDebitExporter exporter, String name, String iban, String amount,
			String invoiceNumber) {
		DebitTransaction dt = exporter.newTransaction();
		dt.name = name;
		dt.iban = iban;
		dt.bic = "COBADEFFXXX";
		dt.amount = new BigDecimal(amount);
		dt.invoiceNumber = invoiceNumber;
		dt.endToEndId = "E2E-" + invoiceNumber;
		dt.purpose = "Rechnung " + invoiceNumber;
		// GregorianCalendar months count from zero, so month argument 1 is written as month 02 in
		// DtOfSgntr.
		dt.mandateSignDate = new GregorianCalendar(2014, 1, 3);
		return dt;
	}

	/**
	 * Returns the text of the first descendant with the tag; item(0) is null when the tag is
	 * absent, so a missing element fails with a NullPointerException rather than an assertion
	 * message.
	 */
	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	public void writesTheCheckedDebits() throws Exception {
		SepaDebitExporter exporter = new SepaDebitExporter();
		exporter.creditorName = "Müller GmbH";
		exporter.creditorId = "DE98ZZZ09999999999";
		exporter.creditorIban = "DE89 3704 0044 0532 0130 00";
		exporter.creditorBic = "COBADEFFXXX";
		exporter.paymentInfoId = "Lauf 1";

		// The lowercase, spaced IBAN is accepted; the checks below show it written in upper case
		// without spaces.
		assertFalse(exporter.addTransaction(
				debit(exporter, "Jörg Weiß", "de89 3704 0044 0532 0130 00", "10.005", "RE 2014 17")).hasMessages());
		assertFalse(exporter.addTransaction(
				debit(exporter, "Anna Bauer", "DE89370400440532013000", "5", "RE 2014 18")).hasMessages());
		// wrong check digits, no bank code to compute the IBAN from: rejected
		assertTrue(exporter.addTransaction(
				debit(exporter, "Falsch", "DE88370400440532013000", "7", "RE 2014 19")).hasMessages());

		// deleteOnExit removes the temporary file when the JVM ends; writeXml returns true once
		// the file is written.
		File file = File.createTempFile("sepa", ".xml");
		file.deleteOnExit();
		assertTrue(exporter.writeXml(file));

		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Element root = xml.getDocumentElement();
		// The factory is not namespace aware by default, so the default namespace declaration
		// reads back as a plain xmlns attribute.
		assertEquals("urn:iso:std:iso:20022:tech:xsd:pain.008.002.02", root.getAttribute("xmlns"));
		Element header = (Element) root.getElementsByTagName("GrpHdr").item(0);
		// Only the two accepted debits are counted; the rejected third one is missing from NbOfTxs
		// and from the DrctDbtTxInf list.
		assertEquals("2", text(header, "NbOfTxs"));
		Element payment = (Element) root.getElementsByTagName("PmtInf").item(0);
		// The payment info id passes through the SEPA text reduction, which turns the space of
		// "Lauf 1" into a hyphen.
		assertEquals("Lauf-1", text(payment, "PmtInfId"));
		// Each amount is rounded half up to two decimals before adding, so 10.005 counts as 10.01
		// and the sum is 10.01 + 5.00 = 15.01.
		assertEquals("15.01", text(payment, "CtrlSum"));
		assertEquals("CORE", ((Element) payment.getElementsByTagName("LclInstrm").item(0))
				.getElementsByTagName("Cd").item(0).getTextContent());
		assertEquals("DE98ZZZ09999999999", text((Element) payment.getElementsByTagName("Othr").item(0), "Id"));

		assertEquals(2, payment.getElementsByTagName("DrctDbtTxInf").getLength());
		Element first = (Element) payment.getElementsByTagName("DrctDbtTxInf").item(0);
		Element amount = (Element) first.getElementsByTagName("InstdAmt").item(0);
		assertEquals("10.01", amount.getTextContent());
		assertEquals("EUR", amount.getAttribute("Ccy"));
		// The mandate id is the invoice number with spaces turned into hyphens, while the purpose
		// in Ustrd keeps its spaces.
		assertEquals("RE-2014-17", text(first, "MndtId"));
		assertEquals("2014-02-03", text(first, "DtOfSgntr"));
		// Umlauts and ß are transliterated: "Jörg Weiß" becomes "Joerg Weiss".
		assertEquals("Joerg Weiss", text((Element) first.getElementsByTagName("Dbtr").item(0), "Nm"));
		assertEquals("DE89370400440532013000", text((Element) first.getElementsByTagName("DbtrAcct").item(0), "IBAN"));
		assertEquals("Rechnung RE 2014 17", text(first, "Ustrd"));
		assertTrue(exporter.getResult().joinMessages().contains("Fehler in Datensatz: Falsch"));
	}

	/**
	 * A non-German IBAN is accepted and written unchanged, letters inside it included.
	 */
	@Test
	public void foreignIbanIsWrittenWhole() throws Exception {
		SepaDebitExporter exporter = new SepaDebitExporter();
		exporter.creditorName = "Müller GmbH";
		exporter.creditorId = "DE98ZZZ09999999999";
		exporter.creditorIban = "DE89370400440532013000";
		exporter.creditorBic = "COBADEFFXXX";
		exporter.paymentInfoId = "Lauf 2";
		assertFalse(exporter.addTransaction(
				debit(exporter, "Jean Dupont", "FR1420041010050500013M02606", "20", "RE 2014 20")).hasMessages());

		File file = File.createTempFile("sepa", ".xml");
		file.deleteOnExit();
		assertTrue(exporter.writeXml(file));

		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Element account = (Element) xml.getDocumentElement().getElementsByTagName("DbtrAcct").item(0);
		assertEquals("FR1420041010050500013M02606", text(account, "IBAN"));
	}

	/**
	 * computeControlSum works without creditor fields or a written file; 10.005 + 10.005 gives
	 * 20.02, not 20.01, because rounding happens per debit.
	 */
	@Test
	public void controlSumAddsTheWrittenAmounts() {
		SepaDebitExporter exporter = new SepaDebitExporter();
		assertFalse(exporter.addTransaction(
				debit(exporter, "Anna Bauer", "DE89370400440532013000", "10.005", "RE 2014 21")).hasMessages());
		assertFalse(exporter.addTransaction(
				debit(exporter, "Jörg Weiß", "DE89370400440532013000", "10.005", "RE 2014 22")).hasMessages());
		// each debit is written as 10.01
		assertEquals("20.02", exporter.computeControlSum());
	}

	@Test
	public void textsAreReducedToTheSepaCharacterSet() {
		// With true the leading space is trimmed, spaces are kept, the & and ! are dropped and the
		// spaces left around the dropped & collapse to one.
		assertEquals("Strasse 5 - Buero (Koeln) Co.", SepaDebitExporter.toSepaText(" Straße 5 - Büro (Köln) & Co.!", true));
		// With false spaces become hyphens, # is dropped and Ä becomes Ae.
		assertEquals("RE-17-Aebi", SepaDebitExporter.toSepaText("RE 17 Äbi#", false));
	}
}
