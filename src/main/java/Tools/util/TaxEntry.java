package Tools.util;

import java.math.BigDecimal;

/**
 * Amounts of one VAT rate: net, gross and the VAT between them. Filled by the caller and handed
 * to a {@link TaxAccumulator}, which sums entries of equal rate.
 */
public final class TaxEntry {

	/** VAT rate in percent, e.g. 19. */
	public BigDecimal taxRate;
	public BigDecimal netAmount;
	public BigDecimal grossAmount;
	public BigDecimal vatAmount;

	@Override
	public String toString() {
		// Without a rate, as in TaxAccumulator.getTotals, the rate prefix is left out. Amounts are
		// formatted with two decimals.
		return (taxRate == null ? "" : NumberFormats.formatFraction(taxRate, -1) + " %: ") + NumberFormats.formatFraction(netAmount, 2)
				+ " + " + NumberFormats.formatFraction(vatAmount, 2) + " = " + NumberFormats.formatFraction(grossAmount, 2);
	}
}
