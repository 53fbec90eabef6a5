package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction1600 together with the frame it was
 * built for.
 */
final class Action1600Listener implements ActionListener {

	private InvoiceFrame owner;

	Action1600Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction1600(this.owner, evt);
	}
}
