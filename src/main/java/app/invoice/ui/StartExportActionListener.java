package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.startExportActionPerformed together with the frame it was
 * built for.
 */
final class StartExportActionListener implements ActionListener {

	private InvoiceFrame owner;

	StartExportActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// No checks before forwarding; every action event reaches the frame's static export
		// handler.
		InvoiceFrame.startExportActionPerformed(this.owner, evt);
	}
}
