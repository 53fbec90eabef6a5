/*
 * Recounts the matching images in the dialog whenever the search checkbox is toggled.
 */
package app.calratix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchCheckBoxListener implements ActionListener {

	private CalraTixDialog dialog;

	SearchCheckBoxListener(CalraTixDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		dialog.updateCount();
	}
}
