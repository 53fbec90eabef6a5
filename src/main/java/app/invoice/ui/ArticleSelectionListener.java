/*
 * Reacts to a pick in the customer-group list of PriceEditorPanel. It resets the panel's
 * calculator so the article's own sell price becomes the list price and the chosen special price
 * becomes the unit price, on the gross or net side as the article says, and then redraws every
 * price field.
 */
package app.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.article.model.SpecialPrice;
import app.billing.PriceCalculator;

final class ArticleSelectionListener implements ListSelectionListener {

	private PriceEditorPanel panel;
	ArticleSelectionListener(PriceEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		PriceEditorPanel p = this.panel;
		Object selectedItem = p.groupList.getSelectedValue();
		// Anything else is ignored, including the null value of a cleared selection.
		if (selectedItem instanceof SpecialPrice ) {
			SpecialPrice sp = (SpecialPrice) selectedItem;
			final PriceCalculator calc = p.calculation;
			if (p.article.gross) {
				calc.setExtraGross(p.article.sellPrice);
				calc.setGrossUnitPrice(p.article.priceFor(sp, null));
			} else {
				calc.setExtraNet(p.article.sellPrice);
				calc.setNetUnitPrice(p.article.priceFor(sp, null));
			}
			p.showCalculation(calc, null);
		}
	}
}
