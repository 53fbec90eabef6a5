/*
 * Fills the tax settings panel's rate and currency fields with a country preset when a country
 * toggle is pressed, and syncs the Swiss rounding box. The branch is picked by the event source,
 * so the same code serves any of the four buttons.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import Tools.util.NumberFormats;

final class AustriaListener implements ActionListener {

	private TaxSettingsPanel owner;

	AustriaListener(final TaxSettingsPanel taxPanel) {
		this.owner = taxPanel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Euro is the default currency for every branch. Only the Swiss branch overwrites it with
		// CHF.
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
			owner.currencyField.setText("CHF");
			owner.selectedCountry = "Schweiz";
		} else if (e.getSource() == owner.otherButton) {
			owner.normalRateField.setText(null);
			owner.reducedRateField.setText(null);
		}
		// This runs after every branch. Pressing Switzerland ticks the rounding box, and any other
		// button in the group clears it.
		owner.roundCheck.setSelected(owner.switzerlandButton.isSelected());
	}

}
