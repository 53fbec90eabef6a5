package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction1400 together with the frame it was
 * built for.
 */
final class Action1400Listener implements ActionListener {

	private InvoiceFrame owner;

	Action1400Listener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction1400(this.owner, evt);
	}
}
