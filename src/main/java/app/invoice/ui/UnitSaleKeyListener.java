/*
 * Handles key releases in unitSaleField, the net unit price of PriceEditorPanel, and passes the
 * two-decimal value to setNetUnitPrice. Because updateProfitInfo reads this field's text, each key
 * here also refreshes the profit and margin shown against the purchase price.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import Tools.NumberParser;
import Tools.util.NumberFormats;
import app.billing.PriceCalculator;

final class UnitSaleKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	UnitSaleKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;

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

		// The source is passed so that showCalculation does not rewrite unitSaleField while the
		// user is still typing.
		p.showCalculation(c, e.getSource());
	}
}
