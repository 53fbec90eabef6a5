package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.filterComboActionPerformed together with the frame it was built
 * for.
 */
final class StateComboActionListener implements ActionListener {

	private InvoiceFrame owner;

	StateComboActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Same filter handler as the shipping and type combo listeners, passed the same way.
		InvoiceFrame.filterComboActionPerformed(this.owner, evt);
	}
}
