package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reloads the list while the number of days is typed.
 */
final class DaysFieldKeyAdapter extends KeyAdapter {

	private final AboInvoicePanel owner;

	DaysFieldKeyAdapter(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		// Any key release reaches the handler, including arrow and shift keys.
		owner.daysFieldKeyReleased(event);
	}
}
