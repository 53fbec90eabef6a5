package Tools.util;

import java.math.BigDecimal;

/**
 * A SEPA credit transfer to the beneficiary, written as GiroCode (EPC QR code, EPC069-12 version 002,
 * UTF-8): the payload the QR code carries so a banking app can fill in the transfer.
 */
public class SepaPayment {

	public String beneficiaryName;
	public String bic;
	public String iban;
	public String remittanceText;
	public String currency;
	public BigDecimal amount;

	/**
	 * the EPC QR payload: service tag, version, character set, identification, BIC, name, IBAN,
	 * currency and amount, purpose (empty), structured reference (empty), remittance text
	 */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append("BCD\n");
		sb.append("002\n");
		sb.append("1\n");
		sb.append("SCT\n");
		sb.append(this.bic).append('\n');
		sb.append(this.beneficiaryName).append('\n');
		sb.append(this.iban).append('\n');
		// Currency and amount share one line without a space, with two decimals rounded half up:
		// EUR and 12.345 give "EUR12.35". amount must be set.
		sb.append(this.currency).append(this.amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()).append('\n');
		// The empty purpose and structured reference lines keep the remittance text on its fixed
		// line.
		sb.append('\n');
		sb.append('\n');
		// The last line gets no line feed.
		sb.append(this.remittanceText);
		return sb.toString();
	}
}
