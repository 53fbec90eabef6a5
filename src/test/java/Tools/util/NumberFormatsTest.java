package Tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;

import org.junit.Test;

/**
 * Amounts are shown rounded half up with a fixed count of decimals; booking amounts carry S (Soll)
 * or H (Haben); values stored in the settings are read in US format whatever the user's locale.
 */
public class NumberFormatsTest {

	/**
	 * Taken from the default locale, so the checks hold on any build machine.
	 */
	private static final char DEC = DecimalFormatSymbols.getInstance().getDecimalSeparator();

	@Test
	public void roundsHalfUpToTheDecimalsAsked() {
		assertEquals("2" + DEC + "35", NumberFormats.formatFraction(new BigDecimal("2.345"), 2));
		// 2.45 rounds half up to 2.5, and a space precedes the percent sign.
		assertEquals("2" + DEC + "5 %", NumberFormats.formatPercent(new BigDecimal("2.45"), 1));
		// With -1 for both bounds all given decimals are kept: 0.125 stays at three places.
		assertEquals("0" + DEC + "125", NumberFormats.formatFractionRange(new BigDecimal("0.125"), -1, -1));
	}

	@Test
	public void bookingAmountsShowDebitOrCreditSide() {
		// A negative amount shows H without a minus and a positive one shows S, always with two
		// decimals. Zero carries no side.
		assertEquals("12" + DEC + "50 H", NumberFormats.formatWithSign(new BigDecimal("-12.5")));
		assertEquals("3" + DEC + "00 S", NumberFormats.formatWithSign(new BigDecimal("3")));
		assertEquals("0" + DEC + "00", NumberFormats.formatWithSign(BigDecimal.ZERO));
	}

	@Test
	public void storedValuesAreReadInUsFormat() {
		// Stored values use a dot whatever the locale. Unparsable text gives null, but null input
		// with true gives zero.
		assertEquals(new BigDecimal("1234.5"), NumberFormats.parseDecimalOrZero("1234.5", false));
		assertNull(NumberFormats.parseDecimalOrZero("abc", false));
		assertEquals(new BigDecimal(0), NumberFormats.parseDecimalOrZero(null, true));
	}

	@Test
	public void unparsableInputCountsAsZeroUnlessNullIsAsked() {
		// With the last argument false, unparsable text becomes zero. With true it becomes null.
		assertEquals(new BigDecimal(0), NumberFormats.toBigDecimal("abc", 2, false));
		assertNull(NumberFormats.toBigDecimal("abc", 2, true));
		assertEquals(42, NumberFormats.toInt("42"));
	}
}
