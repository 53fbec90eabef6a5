package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands mouse releases to usedArticlesTableMouseClicked together with the owning editor.
 */
final class UsedArticlesTableMouseForwarder extends MouseAdapter {
	private PositionEditor owner;

	UsedArticlesTableMouseForwarder(final PositionEditor pe2) {
		super();
		this.owner = pe2;
	}

	/**
	 * Triggered on release; mouseClicked is not overridden, so the click-named handler runs from
	 * here.
	 */
	public final void mouseReleased(final MouseEvent evt) {
		this.owner.usedArticlesTableMouseClicked(evt);
	}
}
