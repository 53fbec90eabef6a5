package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.placeholderHelpActionPerformed together with the frame it was
 * built for.
 */
final class PlaceholderHelpActionListener implements ActionListener {

	private InvoiceFrame owner;

	PlaceholderHelpActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Each action event is forwarded unchanged, paired with the frame this listener was
		// created for.
		InvoiceFrame.placeholderHelpActionPerformed(this.owner, evt);
	}
}
