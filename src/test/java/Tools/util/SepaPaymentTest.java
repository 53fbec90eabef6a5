/*
 * Checks the EPC QR text from SepaPayment.serialize: fixed header lines, BIC, name, IBAN, currency
 * joined to the amount rounded half up (119.995 to 120.00), two empty lines, then the remittance
 * text, all separated by newlines.
 */
package Tools.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** GiroCode on invoices: the EPC QR payload of a SEPA credit transfer. */
public class SepaPaymentTest {

	@Test
	public void serializesTheEpcPayload() {
		SepaPayment sepa = new SepaPayment();
		sepa.beneficiaryName = "Muster GmbH";
		sepa.bic = "COBADEFFXXX";
		sepa.iban = "DE89370400440532013000";
		sepa.currency = "EUR";
		sepa.amount = new BigDecimal("119.995");
		sepa.remittanceText = "Rechnung 2014-17";
		assertEquals("BCD\n002\n1\nSCT\nCOBADEFFXXX\nMuster GmbH\nDE89370400440532013000\nEUR120.00\n\n\nRechnung 2014-17",
				sepa.serialize());
	}
}
