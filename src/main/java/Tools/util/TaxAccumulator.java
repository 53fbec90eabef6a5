package Tools.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sums amounts per VAT rate. With net billing the VAT of each rate is computed from the summed
 * net amounts (gross = net + VAT), otherwise from the summed gross amounts (net = gross - VAT),
 * rounded to cents.
 */
public final class TaxAccumulator {

	/**
	 * This chooses which amount is summed: net when true, gross when false. The other amounts are
	 * always derived from that sum.
	 */
	private final boolean netBilling;
	/** One summed entry per rate, in the order the rates first appear. */
	private final ArrayList<TaxEntry> entries = new ArrayList<TaxEntry>();

	public TaxAccumulator(boolean netBilling) {
		this.netBilling = netBilling;
	}

	/** A new, empty entry to be filled and passed to {@link #addEntry(TaxEntry)}. */
	public TaxEntry createEntry() {
		return new TaxEntry();
	}

	private static BigDecimal value(BigDecimal b) {
		return b == null ? BigDecimal.ZERO : b;
	}

	/** Adds the amounts of the entry to the sums of its rate (a missing rate counts as 0 %). */
	public void addEntry(TaxEntry entry) {
		BigDecimal rate = value(entry.taxRate);
		TaxEntry sum = null;
		for (TaxEntry e : entries) {
			// compareTo is used rather than equals, so 19 and 19.00 fall into the same entry.
			// Stored rates are never null, because a missing rate becomes 0.
			if (e.taxRate.compareTo(rate) == 0) {
				sum = e;
				break;
			}
		}
		if (sum == null) {
			sum = new TaxEntry();
			sum.taxRate = rate;
			sum.netAmount = BigDecimal.ZERO;
			sum.grossAmount = BigDecimal.ZERO;
			entries.add(sum);
		}
		// An entry holding only the other amount is converted first, rounded to cents. An entry
		// with no amount at all still creates its rate with zero sums.
		if (netBilling) {
			BigDecimal net = entry.netAmount;
			if (net == null && entry.grossAmount != null) {
				net = netFromGross(entry.grossAmount, rate);
			}
			sum.netAmount = sum.netAmount.add(value(net));
		} else {
			BigDecimal gross = entry.grossAmount;
			if (gross == null && entry.netAmount != null) {
				gross = entry.netAmount.add(vatFromNet(entry.netAmount, rate));
			}
			sum.grossAmount = sum.grossAmount.add(value(gross));
		}
		// VAT is recomputed from the whole sum each time, so rounding happens once per rate, not
		// per entry: net 10.00 and 5.00 at 19 give VAT 2.85 and gross 17.85.
		complete(sum);
	}

	private static BigDecimal vatFromNet(BigDecimal net, BigDecimal rate) {
		// VAT = net × rate / 100, rounded half up to cents: 10.00 at 19 gives 1.90.
		return net.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}

	private static BigDecimal netFromGross(BigDecimal gross, BigDecimal rate) {
		// Net = gross × 100 / (100 + rate), rounded half up to cents: 10.00 at 19 gives 1000 / 119
		// = 8.40, leaving 1.60 VAT.
		return gross.multiply(new BigDecimal(100)).divide(new BigDecimal(100).add(rate), 2, RoundingMode.HALF_UP);
	}

	/** Derives VAT and the other amount of a summed entry from its base amount. */
	private void complete(TaxEntry sum) {
		if (netBilling) {
			sum.vatAmount = vatFromNet(sum.netAmount, sum.taxRate);
			sum.grossAmount = sum.netAmount.add(sum.vatAmount);
		} else {
			sum.netAmount = netFromGross(sum.grossAmount, sum.taxRate);
			sum.vatAmount = sum.grossAmount.subtract(sum.netAmount);
		}
	}

	/** The summed entries, one per rate, sorted by rate. */
	public ArrayList<TaxEntry> getEntries() {
		// A copy is sorted, so the internal list keeps its first-appearance order.
		ArrayList<TaxEntry> list = new ArrayList<TaxEntry>(entries);
		Collections.sort(list, new Comparator<TaxEntry>() {
			@Override
			public int compare(TaxEntry a, TaxEntry b) {
				return a.taxRate.compareTo(b.taxRate);
			}
		});
		return list;
	}

	/** Totals over all rates; its taxRate is null. */
	public TaxEntry getTotals() {
		// The totals add the per-rate amounts that are already rounded, so the total VAT is the
		// sum of the rate VATs.
		TaxEntry total = new TaxEntry();
		total.netAmount = BigDecimal.ZERO;
		total.grossAmount = BigDecimal.ZERO;
		total.vatAmount = BigDecimal.ZERO;
		for (TaxEntry e : entries) {
			total.netAmount = total.netAmount.add(e.netAmount);
			total.grossAmount = total.grossAmount.add(e.grossAmount);
			total.vatAmount = total.vatAmount.add(e.vatAmount);
		}
		return total;
	}
}
