/*
 * List selection listener bound to one PositionEditDialog; every change, including those still
 * adjusting during a drag, reaches the dialog, since no filtering happens here.
 */
package app.position.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards special price list selections to the position dialog.
 */
final class ArticleListSelectionRelay implements ListSelectionListener {
	private PositionEditDialog owner;
	
	ArticleListSelectionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent event) {
		owner.articleListValueChanged(event);
	}
}
