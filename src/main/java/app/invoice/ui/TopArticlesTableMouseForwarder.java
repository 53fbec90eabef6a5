package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands mouse releases to topArticlesTableMouseClicked together with the owning editor.
 */
final class TopArticlesTableMouseForwarder extends MouseAdapter {
	private PositionEditor owner;

	TopArticlesTableMouseForwarder(final PositionEditor pe2) {
		super();
		this.owner = pe2;
	}

	/**
	 * Mouse releases, not clicks, trigger the table handler; other mouse events keep
	 * MouseAdapter's defaults.
	 */
	public final void mouseReleased(final MouseEvent evt) {
		this.owner.topArticlesTableMouseClicked(evt);
	}
}
