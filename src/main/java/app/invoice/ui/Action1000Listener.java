package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction1000 together with the frame it was
 * built for.
 */
final class Action1000Listener implements ActionListener {

	private InvoiceFrame owner;

	Action1000Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction1000(this.owner, evt);
	}
}
