package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.templateFolderActionPerformed together with the frame it was
 * built for.
 */
final class TemplateFolderActionListener implements ActionListener {

	private InvoiceFrame owner;

	TemplateFolderActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Every action event is passed unchanged to the static template folder handler with the
		// stored frame.
		InvoiceFrame.templateFolderActionPerformed(this.owner, evt);
	}
}
