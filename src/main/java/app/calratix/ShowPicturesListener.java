/*
 * Runs the dialog's full picture search, showing a wait cursor over the search field meanwhile and
 * switching it back to a text cursor afterwards.
 */
package app.calratix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPicturesListener implements ActionListener {
	private CalraTixDialog dialog;

	ShowPicturesListener(CalraTixDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		this.dialog.searchField.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		dialog.runSearch();
		this.dialog.searchField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
	}
}
