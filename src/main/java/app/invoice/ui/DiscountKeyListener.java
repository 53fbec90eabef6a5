/*
 * Handles key releases in marginField, the gross total price of PriceEditorPanel. It reloads the
 * tax rate, hands the typed value to the shared calculator and redraws the other fields. The
 * dispatch covers all seven price and quantity fields, but the panel registers this listener only
 * on marginField.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.util.NumberFormats;
import app.billing.PriceCalculator;

final class DiscountKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	DiscountKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;
		final PriceCalculator calculation = p.calculation;
		// The rate is copied from the field on every key, so the calculator holds the rate
		// currently shown.
		calculation.taxRate = NumberFormats.toBigDecimal(p.taxRateField.getText(), -1, false);

		JTextField f = (JTextField) e.getSource();
		if (f.equals(p.unitSaleField)) {
			calculation.setNetUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.totalSaleField)) {
			calculation.setNetTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.earningField)) {
			calculation.setGrossUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.marginField)) {
			calculation.setGrossTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.quantityField)) {
			calculation.setQuantity(NumberParser.parseFixed(f.getText(), 3));
		} else if (f.equals(p.netField)) {
			calculation.setExtraNet(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.grossField)) {
			calculation.setExtraGross(NumberParser.parseFixed(f.getText(), 2));
		}

		// Passing the source field as target leaves the user's half-typed text alone.
		p.showCalculation(calculation, e.getSource());
	}
}
