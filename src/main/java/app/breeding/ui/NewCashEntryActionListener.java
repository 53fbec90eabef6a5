/*
 * Opens the booking dialog on a new, empty CashEntry with the frame's modal flag, then refreshes
 * the frame only while the shared reloadNeeded flag is set.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal2.CashEntry;

/**
 * Öffnet den Dialog zum Erfassen einer neuen Buchung
 */
final class NewCashEntryActionListener implements ActionListener {
	private CashBookFrame owner;

	NewCashEntryActionListener(CashBookFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		BookingEntryDialog.show(new CashEntry(), owner.modal);
		if (CashBookFrame.reloadNeeded)
			owner.refreshContent();
	}
}
