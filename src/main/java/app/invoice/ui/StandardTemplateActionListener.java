package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.standardTemplateActionPerformed together with the frame it was
 * built for.
 */
final class StandardTemplateActionListener implements ActionListener {

	private InvoiceFrame owner;

	StandardTemplateActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// Static handler; the frame fixed at construction is passed explicitly together with the
		// unchanged event.
		InvoiceFrame.standardTemplateActionPerformed(this.owner, evt);
	}
}
