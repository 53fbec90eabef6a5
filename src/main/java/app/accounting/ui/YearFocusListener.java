/*
 * When the year field loses focus, a year from 1 to 99 becomes 2001 to 2099, and an empty or zero
 * year becomes 2014 when a month is set.
 */
package app.accounting.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import Tools.util.NumberFormats;

final class YearFocusListener extends FocusAdapter {

	YearFocusListener(PeriodPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void focusLost(final FocusEvent e) {
		final int year = NumberFormats.toInt(panel.yearField.getText());
		// For example, 15 becomes 2015, while 1999 and 2023 stay unchanged; a negative year stays
		// because only a year of exactly 0 is filled.
		if (year <= 2000) {
			if ((year > 0) && (year < 100)) {
				// two-digit year
				panel.yearField.setText(String.valueOf(year + 2000));
			} else {
				final int month = NumberFormats.toInt(panel.monthField.getText());
				if ((month > 0) && (year == 0)) {
					panel.yearField.setText("2014");
				}
			}
		}
	}

	private PeriodPanel panel;
}
