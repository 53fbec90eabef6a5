/*
 * Recomputes the panel's prices whenever the tax-rate field changes. The new rate is stored and
 * the unchanged quantity is pushed back through setQuantity, so that setter runs again under the
 * new rate.
 */
package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import Tools.NumberParser;

final class TaxRateKeyListener extends KeyAdapter {

	private PriceEditorPanel panel;

	TaxRateKeyListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		PriceEditorPanel p = this.panel;
		BigDecimal taxRate = NumberParser.parseFixed(p.taxRateField.getText(), -1, false);
		p.calculation.taxRate = taxRate;
		p.calculation.setQuantity(p.calculation.quantity);
		// taxRateField is not among the fields that showCalculation writes, so no price field is
		// skipped.
		p.showCalculation(p.calculation, p.taxRateField);
	}
}
