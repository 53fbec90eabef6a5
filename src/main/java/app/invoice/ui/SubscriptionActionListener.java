package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.subscriptionActionPerformed together with the frame it was
 * built for.
 */
final class SubscriptionActionListener implements ActionListener {

	private InvoiceFrame owner;

	SubscriptionActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static handler call; the stored frame is passed first because the handler has no
		// receiver.
		InvoiceFrame.subscriptionActionPerformed(this.owner, evt);
	}
}
