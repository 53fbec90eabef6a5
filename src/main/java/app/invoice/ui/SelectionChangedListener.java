package app.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangedListener implements ListSelectionListener {
	private PositionEditor owner;

	SelectionChangedListener(PositionEditor value) {
		owner = value;
	}

	/**
	 * Acts only once the selection has settled, skipping the intermediate events of a drag.
	 */
	public final void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			// Passes the selection change on to the owning editor.
			owner.positionSelectionChanged();
		}
	}
}
