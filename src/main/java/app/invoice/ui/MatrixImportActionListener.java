package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.matrixImportActionPerformed together with the frame it was
 * built for.
 */
final class MatrixImportActionListener implements ActionListener {

	private InvoiceFrame owner;

	MatrixImportActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static call with the stored frame as first argument; this listener holds no other state.
		InvoiceFrame.matrixImportActionPerformed(this.owner, evt);
	}
}
