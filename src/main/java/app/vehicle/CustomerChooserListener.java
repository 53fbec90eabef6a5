package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the customer button's action events to the tyre dialog.
 */
final class CustomerChooserListener implements ActionListener {
	private TireStorageDialog owner;

	CustomerChooserListener(TireStorageDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Instance call on the dialog; a null owner makes each click throw NullPointerException.
		owner.customerButtonActionPerformed(event);
	}
}
