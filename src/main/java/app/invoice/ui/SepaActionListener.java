package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.sepaActionPerformed together with the frame it was
 * built for.
 */
final class SepaActionListener implements ActionListener {

	private InvoiceFrame owner;

	SepaActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static call; this listener contributes only the frame reference stored in its
		// constructor.
		InvoiceFrame.sepaActionPerformed(this.owner, evt);
	}
}
