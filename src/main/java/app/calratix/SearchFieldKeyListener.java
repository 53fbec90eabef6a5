package app.calratix;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Updates the count after every key release, which means one archive search per keystroke.
 */
final class SearchFieldKeyListener extends KeyAdapter {

	private CalraTixDialog d;

	SearchFieldKeyListener(CalraTixDialog d) {
		this.d = d;
	}

	public final void keyReleased(KeyEvent ke) {
		d.updateCount();
	}
}
