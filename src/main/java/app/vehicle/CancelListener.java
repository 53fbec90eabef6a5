package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action events to the tyre dialog.
 */
final class CancelListener implements ActionListener {
	private TireStorageDialog owner;

	CancelListener(TireStorageDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.cancelButtonActionPerformed(event);
	}
}
