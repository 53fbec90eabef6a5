package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.internetmarkeActionPerformed together with the frame it was
 * built for.
 */
final class InternetmarkeActionListener implements ActionListener {

	private InvoiceFrame owner;

	InternetmarkeActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// The handler is static, so the frame stored at construction is passed as its first
		// argument.
		InvoiceFrame.internetmarkeActionPerformed(this.owner, evt);
	}
}
