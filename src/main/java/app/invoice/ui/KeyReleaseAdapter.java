package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reloads the list while the number of days is typed.
 */
final class KeyReleaseAdapter extends KeyAdapter {

	private final AboInvoicePanel owner;

	KeyReleaseAdapter(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		owner.daysFieldKeyReleased(event);
	}
}
