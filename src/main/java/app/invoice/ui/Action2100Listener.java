package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction2100 together with the frame it was
 * built for.
 */
final class Action2100Listener implements ActionListener {

	private InvoiceFrame owner;

	Action2100Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction2100(this.owner, evt);
	}
}
