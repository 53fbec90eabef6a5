package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.deleteButtonActionPerformed together with the frame it was built
 * for.
 */
final class InvoiceFrameDeleteButtonActionListener implements ActionListener {

	private InvoiceFrame owner;

	InvoiceFrameDeleteButtonActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// No filtering happens here; every action event, whatever its source or command, reaches
		// the delete handler.
		InvoiceFrame.deleteButtonActionPerformed(this.owner, evt);
	}
}
