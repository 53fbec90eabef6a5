package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts only to key release and passes the event to InvoiceFrame.searchKeyReleased.
 */
final class FreeTextFieldKeyListener extends KeyAdapter {

	private InvoiceFrame owner;

	FreeTextFieldKeyListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void keyReleased(final KeyEvent evt)
	{
		// Shares searchKeyReleased with CharactersFieldKeyListener, so both fields trigger the
		// same search.
		InvoiceFrame.searchKeyReleased(this.owner, evt);
	}
}
