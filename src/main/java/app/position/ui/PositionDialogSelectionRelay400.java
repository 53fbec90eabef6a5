package app.position.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards list selection changes to the dialog, including intermediate adjusting events.
 */
final class PositionDialogSelectionRelay400 implements ListSelectionListener {
	private PositionEditDialog owner;
	
	PositionDialogSelectionRelay400(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent event) {
		owner.listBox_selectionChanged(event);
	}
}
