package Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;

import org.junit.Test;

/**
 * Input fields: numbers are typed in the user's number format (grouping and decimal separator of
 * the locale), a trailing unit is ignored, and amounts are rounded half up to the decimals asked for.
 */
public class NumberParserTest {

	/**
	 * The separators come from the default locale at run time, so the expected texts hold on a
	 * build machine in any locale.
	 */
	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance();

	@Test
	public void parsesTheUsersFormatAndRoundsHalfUp() {
		// The leading space and the trailing unit are part of the input on purpose. 1234.565
		// rounds half up to 1234.57, yet parseInt gives 1234, not 1235, so it does not round.
		String text = " 1" + SYMBOLS.getGroupingSeparator() + "234" + SYMBOLS.getDecimalSeparator() + "565 EUR";
		assertEquals(new BigDecimal("1234.57"), NumberParser.parseFixed(text, 2));
		assertEquals(1234, NumberParser.parseInt(text));
	}

	@Test
	public void textWithoutNumberGivesZeroOrNull() {
		assertEquals(new BigDecimal("0.00"), NumberParser.parseFixed("abc", 2));
		// With the third argument true, blank text gives null instead of zero.
		assertNull(NumberParser.parseFixed("  ", 2, true));
		assertEquals(0, NumberParser.parseInt("x"));
	}

	@Test
	public void formatsWithFixedDecimals() {
		char d = SYMBOLS.getDecimalSeparator();
		assertEquals("2" + d + "35", NumberParser.format(new BigDecimal("2.345"), 2));
		assertEquals("7" + d + "00", NumberParser.format(new BigDecimal("7"), 2));
		assertEquals("", NumberParser.format((BigDecimal) null, 2));
	}
}
