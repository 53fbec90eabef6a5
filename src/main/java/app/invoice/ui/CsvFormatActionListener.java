package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.csvFormatActionPerformed together with the frame it was
 * built for.
 */
final class CsvFormatActionListener implements ActionListener {

	private InvoiceFrame owner;

	CsvFormatActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// The handler on InvoiceFrame is static, so the frame is passed as an explicit first
		// argument.
		InvoiceFrame.csvFormatActionPerformed(this.owner, evt);
	}
}
