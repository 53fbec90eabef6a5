package app.calratix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checkbox listener: recounts the matches but does not reload the images.
 */
final class SearchButtonListener implements ActionListener {

	private CalraTixDialog d;

	SearchButtonListener(CalraTixDialog d) {
		this.d = d;
	}

	public final void actionPerformed(ActionEvent ae) {
		d.updateCount();
	}
}
