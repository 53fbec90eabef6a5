package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.createButtonActionPerformed together with the frame it was built
 * for.
 */
final class InvoiceFrameCreateButtonActionListener implements ActionListener {

	private InvoiceFrame owner;

	InvoiceFrameCreateButtonActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static handler; the frame given to the constructor is passed along, and the event is not
		// inspected here.
		InvoiceFrame.createButtonActionPerformed(this.owner, evt);
	}
}
