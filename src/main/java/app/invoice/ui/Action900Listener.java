package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction900 together with the frame it was built
 * for.
 */
final class Action900Listener implements ActionListener {

	private InvoiceFrame owner;

	Action900Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction900(this.owner, evt);
	}
}
