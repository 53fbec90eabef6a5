/*
 * Plain data holder for one direct debit; callers fill the public fields,
 * SepaDebitExporter.addTransaction rewrites and checks them, and writeXml turns each accepted
 * record into one DrctDbtTxInf entry.
 */
package Tools.util;

import java.math.BigDecimal;
import java.util.Calendar;

public final class DebitTransaction {

	public String name;
	public String debtorName;
	public String accountNumber;
	public String bankCode;
	/**
	 * Used with bankCode and accountNumber when addTransaction has to compute a missing or invalid
	 * IBAN.
	 */
	public String countryCode = "DE"; //default country
	public String iban;
	public String bic;
	public BigDecimal amount;
	public String invoiceNumber;
	public String endToEndId;
	public Calendar mandateSignDate;
	public boolean active = false;
	public String purpose;

	/*****************************************************************/

	public DebitTransaction(SepaDebitExporter owner) {
		;
	}

	/*****************************************************************/

	@Override
	public final String toString() {
		TextUtil tu = new TextUtil();
		tu.appendWithNewline("Name", name);
		tu.appendWithNewline("IBAN", iban);
		tu.appendWithNewline("Betrag", String.valueOf(amount));

		return tu.toString();
	}

}
