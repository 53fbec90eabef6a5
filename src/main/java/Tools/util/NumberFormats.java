package Tools.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.text.JTextComponent;

import billing.invoice.InvoiceConfig;

/**
 * This Class can be used to format Numbers
 */
public final class NumberFormats {

	/**
	 * formatter follows the JVM default locale, so its separators depend on it. usFormatter always
	 * reads "1,234.5" as 1234.5. Both instances are shared, and each method sets the options it
	 * needs before use.
	 */
	private static DecimalFormat formatter = (DecimalFormat) DecimalFormat.getInstance();
	private static DecimalFormat usFormatter = (DecimalFormat) DecimalFormat.getInstance(Locale.US);

	/**
	 * parses the value (or the text of a text component) to a BigDecimal. If
	 * parsing fails, 0 is returned unless <code>nullIfEmpty</code> is true
	 * 
	 * @param value
	 * @param decimals
	 *          not used
	 * @return
	 */
	public static BigDecimal toBigDecimal(Object value, int decimals, boolean nullIfEmpty) {
		if (value instanceof JTextComponent) {
			value = ((JTextComponent) value).getText();
		}
		// A null value becomes the text "null", which fails to parse and so yields 0 or null.
		BigDecimal res = parseBigDecimal(String.valueOf(value));
		if (res == null && nullIfEmpty == false) {
			return new BigDecimal(0);
		}
		return res;
	}
	/**
	 * parse text to BigDecimal by use of {@link NumberFormats#formatter}
	 * 
	 * @param text
	 * @return
	 */
	private static BigDecimal parseBigDecimal(String text) {
		formatter.setParseBigDecimal(true);
		try {
			// Parsing stops at the first character that does not fit and ignores the rest, so
			// "12abc" gives 12. Only text with no number at its start fails.
			Object derived = formatter.parseObject(text);
			return (BigDecimal) derived;
		} catch (ParseException ex) {
			return null;
		}
	}
	public static double toDouble(Object o) {
		return toBigDecimal(o, -1, false).doubleValue();
	}

	/**
	 * formats a float value so that the count of fraction digits is fixed and
	 * rounds the value
	 * 
	 * @param value
	 *          float or double value of which the fraction shall only have n
	 *          digits
	 * @param digitsAfterComma
	 *          count of digits after comma
	 * @return
	 */
	public static String formatFraction(Object value, int digitsAfterComma) {
		return formatFractionRange(value, digitsAfterComma, digitsAfterComma);
	}
	/**
	 * generates string from the absolute value and appends H if it is a negative
	 * value or S if it is a positive value
	 * 
	 * @param b
	 * @return
	 */
	public static String formatWithSign(BigDecimal b) {
		BigDecimal abs = b.abs();
		String out = formatFractionRange(abs, 2, 2);
		// Zero gets no suffix. -12.5 gives "12.50 H", with the locale's decimal separator.
		if (b.signum() < 0) {
			out += " H";
		} else if (b.signum() > 0) {
			out += " S";
		}
		return out;
	}
	/**
	 * formats BigDecimal to string as formatFractionRange(b,2,2) . <br>
	 * If value is 0 and emptyIfZero is true a empty string will be returned
	 * 
	 * @param b
	 * @return
	 */
	public static String formatOrEmpty(BigDecimal b, int minFractionDigits, boolean emptyIfZero) {
		// A null b skips this check, and formatFractionRange returns null for it.
		if (emptyIfZero && b != null && b.signum() == 0) {
			return new String();
		}
		return formatFractionRange(b, 2, 2);
	}
	/**
	 * formats a float value so that the count of fraction digits is fixed and
	 * rounds the value. If <code>minDigitsAfterComma</code> or
	 * <code>maxDigitsAfterComma</code> are <code>-1</code> the minimum and maximum
	 * value will not be checked and the decimal format will use all fraction
	 * digits
	 * 
	 * @param value
	 *          value of which the fraction shall only have n digits
	 * @param minDigitsAfterComma
	 *          minimum count of digits after comma
	 * @param maxDigitsAfterComma
	 *          maximum count of digits after comma
	 * @return
	 */
	public static String formatFractionRange(Object value, int minDigitsAfterComma, int maxDigitsAfterComma) {
		if (value == null) {
			return null;
		}
		if (value instanceof Double && ((Double) value).isNaN()) {
			return "-";
		}
		try {
			// HALF_UP rounds the BigDecimal 2.345 to 2.35 with two digits. A double may hold a
			// value slightly below its literal and round down.
			formatter.setRoundingMode(RoundingMode.HALF_UP);
			if (minDigitsAfterComma >= 0 && maxDigitsAfterComma >= 0) {
				formatter.setMinimumFractionDigits(minDigitsAfterComma);
				formatter.setMaximumFractionDigits(maxDigitsAfterComma);
			} else {
				// -1 for either bound means 0 to 10 fraction digits.
				formatter.setMinimumFractionDigits(0);
				formatter.setMaximumFractionDigits(10);
			}
			// Values that are not numbers make format throw IllegalArgumentException, which
			// becomes null.
			return formatter.format(value);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	/**
	 * formats a a float value so that the count of fraction digits is 2 and rounds
	 * the value and appends the currency unit
	 * 
	 * @param o
	 *          currency value
	 * 
	 * @return
	 */
	public static String formatWithUnit(Object o) {
		String unit = InvoiceConfig.getCurrency();
		String wert = formatFractionRange(o, 2, 2);
		if (wert != null) {
			return wert + " " + unit;
		}
		return null;
	}
	/**
	 * formats a a float value with at most the given count of fraction digits and
	 * appends " %"
	 * 
	 * @param value
	 * @param maxDigitsAfterComma
	 *          maximum count of digits after comma
	 * 
	 */
	public static String formatPercent(Object value, int maxDigitsAfterComma) {
		String se = formatFractionRange(value, 0, maxDigitsAfterComma);
		if (se != null) {
			return se + " %";
		}
		return null;
	}
	public static int toInt(Object o) {
		// intValue drops the fraction, so 3.9 written in the default locale's format gives 3.
		return toBigDecimal(o, -1, false).intValue();
	}
	/**
	 * parses the value with US format, returns 0 if parsing fails
	 * 
	 * @param value
	 * @return
	 */
	public static double parseDouble(String value) {
		double out = 0.0d;
		try {
			// Reads with the US format. Any text that does not start with a number returns 0.
			out = usFormatter.parse(value).doubleValue();
		} catch (ParseException ex) {
		}
		return out;
	}

	/**
	 * tries to parse {@link BigDecimal} value from {@link String} but returns null
	 * if parsing fails
	 * 
	 */
	public static BigDecimal parseDecimalOrZero(String value, boolean returnZeroValueIfEmpty) {
		// Empty text returns zero only when returnZeroValueIfEmpty is set. Other unparseable text
		// returns null whatever the flag.
		usFormatter.setParseBigDecimal(true);
		try {
			return (BigDecimal) usFormatter.parseObject(value);
		} catch (ParseException ex) {
			if (returnZeroValueIfEmpty && value.isEmpty()) {
				return new BigDecimal(0);
			}
		} catch (NullPointerException e) {
			// A null value ends up here and is treated like empty text.
			if (returnZeroValueIfEmpty) {
				return new BigDecimal(0);
			}
		}
		return null;
	}
	/**
	 * format given bytes to MB (or GB above 1024 MB) and returns value: BYTEVALUE
	 * MB
	 * 
	 * @param bytes
	 * @return
	 */
	public static String formatBytes(long bytes) {
		// 1,572,864 bytes gives "1.5 MB", with the locale's separator. Values up to exactly 1024
		// MB stay in MB, and 2,147,483,648 bytes gives "2.00 GB".
		Double mb = (double) bytes;
		mb = mb / 1024;
		mb = mb / 1024;
		if (mb <= 1024) {
			return formatFractionRange(mb, 1, 1) + " MB";
		}
		Double gb = mb / 1024;
		return formatFractionRange(gb, 2, 2) + " GB";
	}
	/**
	 * checks if BigDecimal is the same value e.g. (1.00 == 1)
	 * 
	 * @param geldbetrag
	 * @param value
	 * @return
	 */
	public static boolean isEqualTo(BigDecimal geldbetrag, int value) {
		return isSameValue(geldbetrag, new BigDecimal(value));
	}
	/**
	 * checks if BigDecimal is the same value e.g. (1.00 == 1)
	 * 
	 * @param geldbetrag1
	 * @param geldbetrag2
	 * @return
	 */
	public static boolean isSameValue(BigDecimal geldbetrag1, BigDecimal geldbetrag2) {
		if (geldbetrag1 == null && geldbetrag2 == null) {
			return true;
		}
		if (geldbetrag1 != null && geldbetrag2 != null) {
			// compareTo ignores scale, unlike equals, so 1.00 and 1 match. Null matches only null.
			if (geldbetrag1.compareTo(geldbetrag2) == 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Pads with zeros up to minLength and never truncates: padLeft(7, 3) gives "007",
	 * padLeft(1234, 3) gives "1234".
	 */
	public static String padLeft(int number, int minLength) {
		String numberString = String.valueOf(number);
		while (numberString.length() < minLength) {
			numberString = "0" + numberString;
		}
		return numberString;
	}
}
