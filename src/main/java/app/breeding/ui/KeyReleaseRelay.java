/*
 * Forwards each key-release event to TierSearchPanel's static handler, together with the panel it
 * was created for.
 */
package app.breeding.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseRelay extends KeyAdapter {
	private TierSearchPanel panel;

	KeyReleaseRelay(TierSearchPanel parent) {
		panel = parent;
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		TierSearchPanel.handleKeyReleased(panel, e);
	}
}
