package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.statusButtonActionPerformed together with the frame it was
 * built for.
 */
final class StatusButtonActionListener implements ActionListener {

	private InvoiceFrame owner;

	StatusButtonActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Forwards every action, with the stored frame, to the static status handler without
		// inspection.
		InvoiceFrame.statusButtonActionPerformed(this.owner, evt);
	}
}
