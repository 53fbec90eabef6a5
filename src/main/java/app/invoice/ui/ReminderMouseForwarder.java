package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands mouse releases to topArticlesTableMouseClicked together with the owning editor.
 */
final class ReminderMouseForwarder extends MouseAdapter {
	private PositionEditor owner;

	ReminderMouseForwarder(final PositionEditor pe2) {
		super();
		this.owner = pe2;
	}

	public final void mouseReleased(final MouseEvent evt) {
		this.owner.topArticlesTableMouseClicked(evt);
	}
}
