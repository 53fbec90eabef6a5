/*
 * Handles key releases in totalSaleField, the net total price of PriceEditorPanel, and sends the
 * two-decimal value to setNetTotal on the shared calculator. The rate is reloaded from the tax
 * field first. The redraw afterwards leaves the typed-in field untouched and updates the other
 * prices, the weight and the profit box.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.util.NumberFormats;
import app.billing.PriceCalculator;

final class TotalKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	TotalKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;
		final PriceCalculator calculation = p.calculation;
		calculation.taxRate = NumberFormats.toBigDecimal(p.taxRateField.getText(), -1, false);

		// If the source matches none of the branches nothing is set, yet the panel is still
		// redrawn from the calculator's current state.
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

		p.showCalculation(calculation, e.getSource());
	}
}
