package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands mouse releases to selectObjectButtonMouseClicked together with the owning editor.
 */
final class SelectObjectButtonMouseForwarder extends MouseAdapter {
	private PositionEditor owner;

	SelectObjectButtonMouseForwarder(final PositionEditor pe2) {
		super();
		this.owner = pe2;
	}

	/**
	 * Only releases are handled; the handler named for clicks is reached through mouseReleased.
	 */
	public final void mouseReleased(final MouseEvent evt) {
		this.owner.selectObjectButtonMouseClicked(evt);
	}
}
