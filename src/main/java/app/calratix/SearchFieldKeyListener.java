/*
 * Recounts the matching images after every key release in the search field, so the count follows
 * typing.
 */
package app.calratix;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchFieldKeyListener extends KeyAdapter {

	private CalraTixDialog dialog;

	SearchFieldKeyListener(CalraTixDialog dialog) {
		this.dialog = dialog;
	}

	public final void keyReleased(KeyEvent ke) {
		dialog.updateCount();
	}
}
