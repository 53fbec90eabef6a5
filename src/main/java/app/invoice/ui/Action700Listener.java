package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction700 together with the frame it was built
 * for.
 */
final class Action700Listener implements ActionListener {

	private InvoiceFrame owner;

	Action700Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction700(this.owner, evt);
	}
}
