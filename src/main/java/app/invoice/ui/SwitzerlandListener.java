/*
 * Sets the panel's rate and currency fields to the preset of the pressed country toggle and the
 * rounding box to match. The values stay unsaved until the panel's isComplete writes them out.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import Tools.util.NumberFormats;

final class SwitzerlandListener implements ActionListener {

	private TaxSettingsPanel owner;

	SwitzerlandListener(final TaxSettingsPanel taxPanel) {
		this.owner = taxPanel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.currencyField.setText("Euro");
		if (e.getSource() == owner.germanyButton) {
			owner.normalRateField.setText("19");
			owner.reducedRateField.setText("7");
			owner.selectedCountry = "Deutschland";
		} else if (e.getSource() == owner.austriaButton) {
			owner.normalRateField.setText("20");
			owner.reducedRateField.setText("10");
			owner.selectedCountry = "Österreich";
		} else if (e.getSource() == owner.switzerlandButton) {
			owner.normalRateField.setText("8");
			String reduceRate = NumberFormats.formatFraction(new BigDecimal("3.8"), -1);
			owner.reducedRateField.setText(reduceRate);
			// CHF replaces the Euro that was set at the start of the method.
			owner.currencyField.setText("CHF");
			owner.selectedCountry = "Schweiz";
		} else if (e.getSource() == owner.otherButton) {
			owner.normalRateField.setText(null);
			owner.reducedRateField.setText(null);
		}
		// The rounding box follows the Swiss toggle, ticked only when Switzerland is selected.
		owner.roundCheck.setSelected(owner.switzerlandButton.isSelected());
	}

}
