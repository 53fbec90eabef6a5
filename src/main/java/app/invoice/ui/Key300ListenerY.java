package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts only to key release and passes the event to InvoiceFrame.handleAction300.
 */
final class Key300ListenerY extends KeyAdapter {

	private InvoiceFrame owner;

	Key300ListenerY(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void keyReleased(final KeyEvent evt)
	{
		InvoiceFrame.handleAction300(this.owner, evt);
	}
}
