package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add button's action events to the tyre storage panel.
 */
final class AddTireListener implements ActionListener {
	/**
	 * Set once by the constructor; this listener holds no other state.
	 */
	private TireStoragePanel owner;

	AddTireListener(TireStoragePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.addButtonActionPerformed(event);
	}
}
