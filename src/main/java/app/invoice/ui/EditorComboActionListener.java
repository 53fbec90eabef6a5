package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.filterComboActionPerformed together with the frame it was built
 * for.
 */
final class EditorComboActionListener implements ActionListener {

	private InvoiceFrame owner;

	EditorComboActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Routed to the static filter combo handler on InvoiceFrame, with the frame passed
		// explicitly.
		InvoiceFrame.filterComboActionPerformed(this.owner, evt);
	}
}
