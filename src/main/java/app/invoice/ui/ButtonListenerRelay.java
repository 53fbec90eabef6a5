/*
 * Passes every action event it receives straight to the owner panel's buttonListener, so one
 * InvoicePanel method handles these events.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// Forwards action events to the owning InvoicePanel.
//

final class ButtonListenerRelay
	implements ActionListener
{
	private InvoicePanel owner;

	ButtonListenerRelay( final InvoicePanel panel )
	{
		owner = panel;
	}

	@Override
	public final void actionPerformed( final ActionEvent e )
	{
		owner.buttonListener( e );
	}
}
