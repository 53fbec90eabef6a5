package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.positionTextActionPerformed together with the frame it was
 * built for.
 */
final class PositionTextActionListener implements ActionListener {

	private InvoiceFrame owner;

	PositionTextActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Forwards unconditionally; the listener keeps only the frame reference set in its
		// constructor.
		InvoiceFrame.positionTextActionPerformed(this.owner, evt);
	}
}
