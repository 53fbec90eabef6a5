package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to InvoiceFrame.marketplaceImportActionPerformed together with the frame it was
 * built for.
 */
final class MarketplaceImportActionListener implements ActionListener {

	private InvoiceFrame owner;

	/**
	 * The frame is stored as given, without a null check, and is passed on with every event.
	 */
	MarketplaceImportActionListener(InvoiceFrame frm)
	{
		this.owner = frm;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		InvoiceFrame.marketplaceImportActionPerformed(this.owner, evt);
	}
}
