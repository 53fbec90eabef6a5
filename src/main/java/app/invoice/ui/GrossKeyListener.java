/*
 * Handles key releases in grossField, the gross list price of PriceEditorPanel; the typed text
 * goes to setExtraGross with two decimals. It first reloads the tax rate, then dispatches on the
 * source field across all seven inputs and lets the panel redraw the rest.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.util.NumberFormats;
import app.billing.PriceCalculator;

final class GrossKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	GrossKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;

		// Read from the panel at each event, because setArticle and setPriceData swap in a new
		// calculator.
		final PriceCalculator calc = p.calculation;
		calc.taxRate = NumberFormats.toBigDecimal(p.taxRateField.getText(), -1, false);

		JTextField f = (JTextField) e.getSource();
		if (f.equals(p.unitSaleField)) {
			calc.setNetUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.totalSaleField)) {
			calc.setNetTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.earningField)) {
			calc.setGrossUnitPrice(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.marginField)) {
			calc.setGrossTotal(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.quantityField)) {
			calc.setQuantity(NumberParser.parseFixed(f.getText(), 3));
		} else if (f.equals(p.netField)) {
			calc.setExtraNet(NumberParser.parseFixed(f.getText(), 2));
		} else if (f.equals(p.grossField)) {
			calc.setExtraGross(NumberParser.parseFixed(f.getText(), 2));
		}

		p.showCalculation(calc, e.getSource());
	}
}
