package Tools.util;

import Control.AppPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Checks and builds bank identifiers: IBAN (ISO 13616, check digits mod 97), BIC (ISO 9362) and
 * German IBANs from bank code (BLZ) and account number.
 * <p>
 * The validate methods return a {@link MessageCollector}: no messages if the value is valid, a
 * finished collector without messages if the value is missing, and the problems found otherwise.
 */
public final class BankIdentifiers {

	/** Bank code file of the Deutsche Bundesbank (fixed width: BLZ 1-8, Merkmal 9, BIC 140-150). */
	static final String BANK_CODE_FILE = "data" + File.separator + "blz.txt";

	private BankIdentifiers() {
	}

	/** Removes all whitespace and converts to upper case; null stays null. */
	public static String normalizeBic(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("\\s+", "").toUpperCase();
	}

	/** Checks an IBAN: country, length, characters and check digits. */
	public static MessageCollector validateIban(String iban) {
		MessageCollector mc = new MessageCollector();
		// Whitespace is stripped and letters upper-cased first, so the grouped print form and
		// lower case pass.
		String s = normalizeBic(iban);
		if (s == null || s.isEmpty()) {
			return mc.finish();
		}
		if (s.length() < 15 || s.length() > 34) {
			mc.addMessage("IBAN hat ungültige Länge");
			return mc;
		}
		// Two letters, two check digits, then letters or digits; this also keeps mod97 free of
		// other characters.
		if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]+")) {
			mc.addMessage("IBAN enthält ungültige Zeichen");
			return mc;
		}
		if (s.startsWith("DE") && s.length() != 22) {
			mc.addMessage("Deutsche IBAN muss 22 Stellen haben");
			return mc;
		}
		// Moving the first four characters to the end and requiring remainder 1 is the ISO 13616
		// check.
		if (mod97(s.substring(4) + s.substring(0, 4)) != 1) {
			mc.addMessage("IBAN-Prüfsumme ist falsch");
		}
		return mc;
	}

	/** Checks a BIC: 8 or 11 characters, bank code and country letters, location and branch code. */
	public static MessageCollector validateBic(String bic) {
		MessageCollector mc = new MessageCollector();
		String s = normalizeBic(bic);
		if (s == null || s.isEmpty()) {
			return mc.finish();
		}
		if (s.length() != 8 && s.length() != 11) {
			mc.addMessage("BIC hat ungültige Länge");
		} else if (!s.matches("[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?")) {
			mc.addMessage("BIC hat ungültiges Format");
		}
		return mc;
	}

	/** Checks IBAN and BIC together; a missing value is reported as missing. */
	public static MessageCollector validateBankAccount(String iban, String bic) {
		MessageCollector mc = new MessageCollector();
		MessageCollector ibanResult = validateIban(iban);
		// validateIban finishes the collector only for a missing value, so finished means missing,
		// not valid.
		if (ibanResult.isFinished()) {
			mc.addMessage("IBAN fehlt");
		}
		mc.merge(ibanResult);
		MessageCollector bicResult = validateBic(bic);
		if (bicResult.isFinished()) {
			mc.addMessage("BIC fehlt");
		}
		mc.merge(bicResult);
		return mc;
	}

	/**
	 * Builds the IBAN from bank code and account number; only German accounts (8 digit BLZ, up to
	 * 10 digit account number) can be computed, otherwise null.
	 */
	public static String computeIban(String countryCode, String bankCode, String accountNumber) {
		if (countryCode == null || bankCode == null || accountNumber == null) {
			return null;
		}
		String country = countryCode.trim().toUpperCase();
		String blz = bankCode.replaceAll("\\s+", "");
		String account = accountNumber.replaceAll("\\s+", "");
		if (!"DE".equals(country) || !blz.matches("[0-9]{8}") || !account.matches("[0-9]{1,10}")) {
			return null;
		}
		// Account numbers are left-padded to 10 digits: "12345" becomes "0000012345".
		while (account.length() < 10) {
			account = "0" + account;
		}
		String bban = blz + account;
		// The check digits are 98 minus the remainder with "00" in their place; "DE00" enters the
		// number as 131400.
		int check = 98 - mod97(bban + country + "00");
		// A check value below 10 gets a leading zero, keeping the IBAN at 2 + 2 + 8 + 10 = 22
		// characters.
		return country + (check < 10 ? "0" : "") + check + bban;
	}

	/**
	 * Looks the BIC of a German bank code up in the Bundesbank's bank code file (data/blz.txt in
	 * the program folder); null if the code or the file is not found.
	 */
	public static String lookupBic(String bankCode) {
		if (bankCode == null) {
			return null;
		}
		String blz = bankCode.replaceAll("\\s+", "");
		if (!blz.matches("[0-9]{8}")) {
			return null;
		}
		// The install path is joined without a separator, so it must end with one.
		File file = new File(AppPaths.getInstallPath() + BANK_CODE_FILE);
		if (!file.isFile()) {
			System.err.println("Bankleitzahlen-Datei fehlt: " + file);
			return null;
		}
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(file), StandardCharsets.ISO_8859_1))) {
			return findBic(reader, blz);
		} catch (IOException e) {
			System.err.println("Bankleitzahlen-Datei nicht lesbar: " + e.getMessage());
			return null;
		}
	}

	/** First BIC given for the bank code in the lines of a Bundesbank bank code file. */
	static String findBic(BufferedReader reader, String blz) throws IOException {
		String line;
		String found = null;
		while ((line = reader.readLine()) != null) {
			if (line.length() < 150 || !line.startsWith(blz)) {
				continue;
			}
			// substring(139, 150) covers columns 140 to 150 counted from 1, the 11-character BIC
			// field.
			String bic = line.substring(139, 150).trim();
			if (bic.isEmpty()) {
				continue;
			}
			// Merkmal 1 marks the head office, whose BIC is preferred
			if (line.charAt(8) == '1') {
				return bic;
			}
			// The first BIC from a line without Merkmal 1 is the fallback when no head-office line
			// is found.
			if (found == null) {
				found = bic;
			}
		}
		return found;
	}

	/** Remainder mod 97 of the text with letters replaced by numbers (A=10 ... Z=35). */
	private static int mod97(String text) {
		StringBuilder digits = new StringBuilder();
		for (char c : text.toCharArray()) {
			// getNumericValue gives 0-9 for digits and 10-35 for letters, so "DE" becomes "1314".
			digits.append(Character.getNumericValue(c));
		}
		// BigInteger, because each letter adds two digits and up to 34 characters go far beyond
		// the range of long.
		return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue();
	}
}
