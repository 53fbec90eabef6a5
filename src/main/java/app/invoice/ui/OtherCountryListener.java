/*
 * Reacts to country toggle clicks by writing that country's normal and reduced VAT rates, currency
 * and rounding choice into the shared panel fields. It also stores the chosen country name on the
 * panel.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import Tools.util.NumberFormats;

final class OtherCountryListener implements ActionListener {

	private TaxSettingsPanel owner;

	OtherCountryListener(final TaxSettingsPanel taxPanel) {
		this.owner = taxPanel;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		owner.currencyField.setText("Euro");
		if (evt.getSource() == owner.germanyButton) {
			owner.normalRateField.setText("19");
			owner.reducedRateField.setText("7");
			// isComplete reads selectedCountry and stores it as the default country only when it
			// is non-null.
			owner.selectedCountry = "Deutschland";
		} else if (evt.getSource() == owner.austriaButton) {
			owner.normalRateField.setText("20");
			owner.reducedRateField.setText("10");
			owner.selectedCountry = "Österreich";
		} else if (evt.getSource() == owner.switzerlandButton) {
			owner.normalRateField.setText("8");
			String reduceRate = NumberFormats.formatFraction(new BigDecimal("3.8"), -1);
			owner.reducedRateField.setText(reduceRate);
			owner.currencyField.setText("CHF");
			owner.selectedCountry = "Schweiz";
		} else if (evt.getSource() == owner.otherButton) {
			owner.normalRateField.setText(null);
			owner.reducedRateField.setText(null);
		}
		// The country buttons share one ButtonGroup, so this is true only while Switzerland is the
		// pressed button.
		owner.roundCheck.setSelected(owner.switzerlandButton.isSelected());
	}

}
