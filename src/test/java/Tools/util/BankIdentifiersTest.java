package Tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Bank data of contacts and SEPA exports: IBANs are checked by their mod-97 check digits and
 * length, missing values are told apart from wrong ones, and a German IBAN is computed from bank
 * code and account number.
 */
public class BankIdentifiersTest {

	@Test
	public void validIbanPassesEvenWithSpacesAndLowerCase() {
		// Spaces and lower case must be accepted, so the IBAN is normalised before the mod-97
		// test.
		assertFalse(BankIdentifiers.validateIban("de89 3704 0044 0532 0130 00").isReportable());
	}

	@Test
	public void wrongCheckDigitsOrLengthAreReported() {
		// Only the check digits differ from the valid IBAN (88 instead of 89), which is enough to
		// fail mod 97.
		MessageCollector wrongCheck = BankIdentifiers.validateIban("DE88370400440532013000");
		assertTrue(wrongCheck.hasMessages());
		assertEquals("IBAN-Prüfsumme ist falsch", wrongCheck.joinMessages());
		// This IBAN is one digit short, so the length check must refuse it.
		assertTrue(BankIdentifiers.validateIban("DE8937040044053201300").hasMessages());
	}

	@Test
	public void missingIbanIsReportedWithoutMessage() {
		// A blank IBAN is reportable and finished but carries no message, so callers can tell a
		// missing value from a wrong one.
		MessageCollector missing = BankIdentifiers.validateIban(" ");
		assertTrue(missing.isReportable());
		assertTrue(missing.isFinished());
		assertFalse(missing.hasMessages());
	}

	@Test
	public void germanIbanIsComputedFromBankCodeAndAccount() {
		// Lower-case country code and spaces in the bank code are accepted.
		assertEquals("DE89370400440532013000", BankIdentifiers.computeIban("de", "370 400 44", "532013000"));
		// A seven-digit bank code gives null instead of an IBAN.
		assertNull(BankIdentifiers.computeIban("DE", "3704004", "532013000"));
	}

	@Test
	public void bicMustHaveEightOrElevenCharacters() {
		assertFalse(BankIdentifiers.validateBic("COBADEFFXXX").isReportable());
		assertFalse(BankIdentifiers.validateBic("cobadeff").isReportable());
		// Seven characters is neither 8 nor 11.
		assertTrue(BankIdentifiers.validateBic("COBADEF").hasMessages());
	}
}
