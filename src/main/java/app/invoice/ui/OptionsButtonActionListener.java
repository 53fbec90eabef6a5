package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.optionsButtonActionPerformed together with the frame it was built
 * for.
 */
final class OptionsButtonActionListener implements ActionListener {

	private InvoiceFrame owner;

	OptionsButtonActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Every action event goes to the static options handler along with the frame stored at
		// construction.
		InvoiceFrame.optionsButtonActionPerformed(this.owner, evt);
	}
}
