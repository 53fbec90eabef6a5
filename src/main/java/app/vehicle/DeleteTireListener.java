package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button's action events to the tyre storage panel.
 */
final class DeleteTireListener implements ActionListener {
	private TireStoragePanel owner;

	DeleteTireListener(TireStoragePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Instance call; a null panel makes each click throw NullPointerException.
		owner.deleteButtonActionPerformed(event);
	}
}
