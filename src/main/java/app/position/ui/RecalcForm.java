/*
 * Keeps eight linked price fields consistent: a base amount, start net and gross values, net and
 * gross rates, their differences and a percent. bindFields must run first. It attaches one shared
 * action listener and one key listener to every field, and both set focusedField and call
 * recalculate. recalculate parses all fields and then rewrites the dependent ones according to
 * which field was edited, with updateTotals and updateStartValues as shared steps. recalculateAll
 * recomputes totals and then differences, whichever field was edited.
 */
package app.position.ui;

import java.math.BigDecimal;

import javax.swing.JTextField;

import app.contacts.AppUtils;
import Tools.util.NumberFormats;

public final class RecalcForm {

	private javax.swing.JTextField baseAmount;
	private javax.swing.JTextField startNet;
	private javax.swing.JTextField startGross;
	private javax.swing.JTextField netRate;
	private javax.swing.JTextField grossRate;
	private javax.swing.JTextField percent;
	private javax.swing.JTextField netDiff;
	private javax.swing.JTextField grossDiff;

	/**
	 * The field edited last. It is set by both listeners before each recalculate call; when it
	 * matches no bound field, recalculate changes nothing.
	 */
	JTextField focusedField;

	/**
	 * Every field must be non-null, and this must run before any other method, which otherwise
	 * reads null fields. Calling it twice adds a second pair of listeners.
	 */
	protected final void bindFields(javax.swing.JTextField baseAmountField, javax.swing.JTextField startNetField, javax.swing.JTextField startGrossField, javax.swing.JTextField netRateField, javax.swing.JTextField grossRateField, javax.swing.JTextField percentField, javax.swing.JTextField netDiffField, javax.swing.JTextField grossDiffField) {
		baseAmount = baseAmountField;
		startNet = startNetField;
		startGross = startGrossField;
		netRate = netRateField;
		grossRate = grossRateField;
		percent = percentField;
		netDiff = netDiffField;
		grossDiff = grossDiffField;
		RecalcActionListener actionListener = new RecalcActionListener(this);
		RecalcKeyListener keyListener = new RecalcKeyListener(this);
		baseAmount.addActionListener(actionListener);
		startNet.addActionListener(actionListener);
		startGross.addActionListener(actionListener);
		netRate.addActionListener(actionListener);
		grossRate.addActionListener(actionListener);
		netDiff.addActionListener(actionListener);
		grossDiff.addActionListener(actionListener);
		percent.addActionListener(actionListener);
		baseAmount.addKeyListener(keyListener);
		startNet.addKeyListener(keyListener);
		startGross.addKeyListener(keyListener);
		netRate.addKeyListener(keyListener);
		grossRate.addKeyListener(keyListener);
		netDiff.addKeyListener(keyListener);
		grossDiff.addKeyListener(keyListener);
		percent.addKeyListener(keyListener);
	}

	/**
	 * Derives the differences from the current field texts: net difference = net rate − start net,
	 * gross difference = gross rate − start gross. The percent is the negated percentDifference
	 * from start gross to gross rate.
	 */
	protected final void updateDifferences() {
		BigDecimal baseAmountValue = Tools.util.NumberFormats.toBigDecimal(baseAmount, -1, false);
		BigDecimal startNetValue = Tools.util.NumberFormats.toBigDecimal(startNet, 2, false);
		BigDecimal startGrossValue = Tools.util.NumberFormats.toBigDecimal(startGross, 2, false);
		BigDecimal netRateValue = Tools.util.NumberFormats.toBigDecimal(netRate, 2, false);
		BigDecimal grossRateValue = Tools.util.NumberFormats.toBigDecimal(grossRate, 2, false);
		BigDecimal netDiffValue = Tools.util.NumberFormats.toBigDecimal(netDiff, 2, false);
		BigDecimal grossDiffValue = Tools.util.NumberFormats.toBigDecimal(grossDiff, 2, false);
		BigDecimal percentValue = Tools.util.NumberFormats.toBigDecimal(percent, -1, false);
		BigDecimal netDiffAmount = netRateValue.subtract(startNetValue);
		BigDecimal grossDiffAmount = grossRateValue.subtract(startGrossValue);
		BigDecimal percentDiffAmount = AppUtils.percentDifference(startGrossValue, grossRateValue, false).negate();
		setValue(netDiff, netDiffAmount);
		setValue(grossDiff, grossDiffAmount);
		percent.setText(NumberFormats.formatFraction((Object) percentDiffAmount, -1));
	}

	/**
	 * Rebuilds both start values from the rates by taking the current percent off, so the percent
	 * field must already hold its final value.
	 */
	private void updateStartValues() {
		BigDecimal baseAmountValue = Tools.util.NumberFormats.toBigDecimal(baseAmount, -1, false);
		BigDecimal startNetValue = Tools.util.NumberFormats.toBigDecimal(startNet, 2, false);
		BigDecimal startGrossValue = Tools.util.NumberFormats.toBigDecimal(startGross, 2, false);
		BigDecimal netRateValue = Tools.util.NumberFormats.toBigDecimal(netRate, 2, false);
		BigDecimal grossRateValue = Tools.util.NumberFormats.toBigDecimal(grossRate, 2, false);
		BigDecimal netDiffValue = Tools.util.NumberFormats.toBigDecimal(netDiff, 2, false);
		BigDecimal grossDiffValue = Tools.util.NumberFormats.toBigDecimal(grossDiff, 2, false);
		BigDecimal percentValue = Tools.util.NumberFormats.toBigDecimal(percent, -1, false);
		// Both start values are derived from the rates and the percent text, never from each
		// other.
		BigDecimal netValue = AppUtils.addTaxAmount(netRateValue, percentValue);
		BigDecimal grossValue = AppUtils.addTaxAmount(grossRateValue, percentValue);
		setValue(startNet, netValue);
		setValue(startGross, grossValue);
	}

	// Recomputes the dependent fields from the field that was edited last.
	protected final void recalculate() {
		BigDecimal baseAmountValue = Tools.util.NumberFormats.toBigDecimal(baseAmount, -1, false);
		BigDecimal startNetValue = Tools.util.NumberFormats.toBigDecimal(startNet, 2, false);
		BigDecimal startGrossValue = Tools.util.NumberFormats.toBigDecimal(startGross, 2, false);
		BigDecimal netRateValue = Tools.util.NumberFormats.toBigDecimal(netRate, 2, false);
		BigDecimal grossRateValue = Tools.util.NumberFormats.toBigDecimal(grossRate, 2, false);
		BigDecimal netDiffValue = Tools.util.NumberFormats.toBigDecimal(netDiff, 2, false);
		BigDecimal grossDiffValue = Tools.util.NumberFormats.toBigDecimal(grossDiff, 2, false);
		BigDecimal percentValue = Tools.util.NumberFormats.toBigDecimal(percent, 5, false);
		// When percent is edited, this branch and the baseAmount/percent branch below both run, so
		// the gross difference written here is then replaced by updateTotals.
		if (focusedField == percent) {
			netDiffValue = AppUtils.percentAmount(netRateValue, percentValue);
			setValue(netDiff, netDiffValue);
			// The gross difference is the net difference scaled by the base amount; for example,
			// base 3 and net difference 1.50 give 4.50.
			grossDiffValue = baseAmountValue.multiply(netDiffValue);
			setValue(grossDiff, grossDiffValue);
			updateStartValues();
		}
		if (focusedField == netDiff) {
			percentValue = AppUtils.percentOf(netDiffValue, netRateValue, false);
			// The percent is written before updateStartValues because that method reads the
			// percent back from its field.
			setIntValue(percent, percentValue);
			grossDiffValue = baseAmountValue.multiply(netDiffValue);
			setValue(grossDiff, grossDiffValue);
			updateStartValues();
		}
		if (focusedField == grossDiff) {
			percentValue = AppUtils.percentOf(grossDiffValue, grossRateValue, false);
			setIntValue(percent, percentValue);
			// The net difference follows from the new percent and the net rate, not from the
			// edited gross difference directly.
			netDiffValue = AppUtils.percentAmount(netRateValue, percentValue);
			setValue(netDiff, netDiffValue);
			updateStartValues();
		}
		// Editing the base amount rescales start gross and gross rate from the net values, then
		// rebuilds the start values.
		if ((focusedField == baseAmount || focusedField == percent)) {
			updateTotals();
			updateStartValues();
		}
		if (focusedField == netRate) {
			// Example: net rate 10.00 and base 3 give gross rate 30.00; start net is then start
			// gross / 3, rounded half up to 2 places.
			grossRateValue = netRateValue.multiply(baseAmountValue);
			startGrossValue = AppUtils.addTaxAmount(grossRateValue, percentValue);
			if (baseAmountValue.signum() != 0) {
				// With a zero base amount the division is skipped, and start net keeps its parsed
				// value.
				startNetValue = startGrossValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			netDiffValue = netRateValue.subtract(startNetValue);
			grossDiffValue = grossRateValue.subtract(startGrossValue);
			setValue(netDiff, netDiffValue);
			setValue(grossDiff, grossDiffValue);
			setValue(grossRate, grossRateValue);
			setValue(startNet, startNetValue);
			setValue(startGross, startGrossValue);
		}
		if (focusedField == grossRate) {
			// As in the netRate branch, a zero base amount skips the divisions; net rate and start
			// net then keep their parsed values.
			if (baseAmountValue.signum() != 0) {
				netRateValue = grossRateValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			startGrossValue = AppUtils.addTaxAmount(grossRateValue, percentValue);
			if (baseAmountValue.signum() != 0) {
				startNetValue = startGrossValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			netDiffValue = netRateValue.subtract(startNetValue);
			grossDiffValue = grossRateValue.subtract(startGrossValue);
			setValue(netDiff, netDiffValue);
			setValue(grossDiff, grossDiffValue);
			setValue(netRate, netRateValue);
			setValue(startNet, startNetValue);
			setValue(startGross, startGrossValue);
		}
		if (focusedField == startGross) {
			if (baseAmountValue.signum() != 0) {
				// Example: start gross 10.00 and base 3 give start net 3.33, since 3.333… rounds
				// half up at 2 places.
				startNetValue = startGrossValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			// The gross rate is taken from start gross and the percent, and the net rate then
			// follows from it, as in the netRate branch but in reverse.
			grossRateValue = AppUtils.subtractTaxAmount(startGrossValue, percentValue);
			if (baseAmountValue.signum() != 0) {
				netRateValue = grossRateValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			grossDiffValue = grossRateValue.subtract(startGrossValue);
			netDiffValue = netRateValue.subtract(startNetValue);
			setValue(netDiff, netDiffValue);
			setValue(grossDiff, grossDiffValue);
			setValue(netRate, netRateValue);
			setValue(startNet, startNetValue);
			setValue(grossRate, grossRateValue);
		}
		if (focusedField == startNet) {
			// As in the startGross branch, net rate follows gross rate; a zero base amount keeps
			// its parsed value.
			startGrossValue = startNetValue.multiply(baseAmountValue);
			grossRateValue = AppUtils.subtractTaxAmount(startGrossValue, percentValue);
			if (baseAmountValue.signum() != 0) {
				netRateValue = grossRateValue.divide(baseAmountValue, 2, BigDecimal.ROUND_HALF_UP);
			}
			grossDiffValue = grossRateValue.subtract(startGrossValue);
			netDiffValue = netRateValue.subtract(startNetValue);
			setValue(netDiff, netDiffValue);
			setValue(grossDiff, grossDiffValue);
			setValue(netRate, netRateValue);
			setValue(startGross, startGrossValue);
			setValue(grossRate, grossRateValue);
		}
	}

	/**
	 * updateTotals must come first, because updateDifferences reads the start gross and gross rate
	 * texts that it writes.
	 */
	protected final void recalculateAll() {
		updateTotals();
		updateDifferences();
	}

	/**
	 * Scales the net values by the base amount: start gross = base × start net, gross rate = base
	 * × net rate, and gross difference = their difference. Example: base 2, start net 5.00 and net
	 * rate 6.00 give 10.00, 12.00 and 2.00. Net difference and percent are left unchanged.
	 */
	protected final void updateTotals() {
		BigDecimal baseAmountValue = Tools.util.NumberFormats.toBigDecimal(baseAmount, -1, false);
		BigDecimal startNetValue = Tools.util.NumberFormats.toBigDecimal(startNet, 2, false);
		BigDecimal startGrossValue = Tools.util.NumberFormats.toBigDecimal(startGross, 2, false);
		BigDecimal netRateValue = Tools.util.NumberFormats.toBigDecimal(netRate, 2, false);
		BigDecimal grossRateValue = Tools.util.NumberFormats.toBigDecimal(grossRate, 2, false);
		BigDecimal netDiffValue = Tools.util.NumberFormats.toBigDecimal(netDiff, 2, false);
		BigDecimal grossDiffValue = Tools.util.NumberFormats.toBigDecimal(grossDiff, 2, false);
		BigDecimal percentValue = Tools.util.NumberFormats.toBigDecimal(percent, -1, false);
		BigDecimal startGrossCalc = baseAmountValue.multiply(startNetValue);
		BigDecimal grossRateCalc = baseAmountValue.multiply(netRateValue);
		BigDecimal grossDiffCalc = grossRateCalc.subtract(startGrossCalc);
		setValue(startGross, startGrossCalc);
		setValue(grossRate, grossRateCalc);
		setValue(grossDiff, grossDiffCalc);
	}

	/**
	 * setText fires neither action nor key events, so writing a field here does not re-enter
	 * recalculate.
	 */
	private static void setValue(javax.swing.JTextField field, BigDecimal value) {
		field.setText(NumberFormats.formatFraction((Object) value, 2));
	}

	/**
	 * Uses the -1 fraction argument, which is also used when percent is parsed outside
	 * recalculate, instead of the fixed 2 used by setValue.
	 */
	private static void setIntValue(javax.swing.JTextField field, BigDecimal value) {
		field.setText(NumberFormats.formatFraction((Object) value, -1));
	}

}
