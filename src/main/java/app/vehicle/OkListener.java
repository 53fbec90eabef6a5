package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action events to the tyre dialog.
 */
final class OkListener implements ActionListener {
	private TireStorageDialog owner;

	OkListener(TireStorageDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Instance call on the dialog; a null owner makes each click throw NullPointerException.
		owner.okButtonActionPerformed(event);
	}
}
