/*
 * Turns Enter in the search field into a click on the dialog's search button, so both run the same
 * search.
 */
package app.calratix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchFieldActionListener implements ActionListener {

	private CalraTixDialog dialog;

	SearchFieldActionListener(CalraTixDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		dialog.searchButton.doClick();
	}
}
