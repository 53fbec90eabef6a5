/*
 * Handles key releases in the quantity field of PriceEditorPanel. The text is parsed with three
 * decimals, one place more than the price fields, and passed to setQuantity. The panel then
 * redraws the prices, the weight (quantity times the per-unit weight) and the profit box.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.util.NumberFormats;
import app.billing.PriceCalculator;

final class QuantityKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	QuantityKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;

		// Fetched per event, since the panel replaces its calculator when a new article or
		// position is loaded.
		final PriceCalculator c = p.calculation;
		c.taxRate = NumberFormats.toBigDecimal(p.taxRateField.getText(), -1, false);

		JTextField f = (JTextField) e.getSource();
		if (f.equals(p.unitSaleField)) {
			c.setNetUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.totalSaleField)) {
			c.setNetTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.earningField)) {
			c.setGrossUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.marginField)) {
			c.setGrossTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.quantityField)) {
			c.setQuantity(NumberParser.parseFixed(f.getText(), 3));
		} else if (f.equals(p.netField)) {
			c.setExtraNet(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.grossField)) {
			c.setExtraGross(NumberParser.parseFixed(f.getText(), 2));
		}

		p.showCalculation(c, e.getSource());
	}
}
