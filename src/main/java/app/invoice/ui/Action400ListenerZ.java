package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.handleAction400 together with the frame it was built
 * for.
 */
final class Action400ListenerZ implements ActionListener {

	private InvoiceFrame owner;

	Action400ListenerZ(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.handleAction400(this.owner, evt);
	}
}
