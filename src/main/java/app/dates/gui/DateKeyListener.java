/*
 * Forwards every key release to the owning DateDialog's onEndDateKey.
 */
package app.dates.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DateKeyListener extends KeyAdapter {

	private DateDialog dialog;

	DateKeyListener(DateDialog dateDialog) {
		dialog = dateDialog;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		dialog.onEndDateKey(e);
	}
}
