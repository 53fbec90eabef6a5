package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction1100 together with the frame it was
 * built for.
 */
final class Action1100Listener implements ActionListener {

	private InvoiceFrame owner;

	Action1100Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction1100(this.owner, evt);
	}
}
