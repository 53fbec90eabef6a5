package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts only to mouse release and passes the event to InvoiceFrame.handleAction500 with its
 * frame.
 */
final class Mouse500Listener extends MouseAdapter {

	private InvoiceFrame owner;

	Mouse500Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void mouseReleased(final MouseEvent evt)
	{
		InvoiceFrame.handleAction500(this.owner, evt);
	}
}
