/*
 * Hands each action event unchanged to the owner panel's secondButtonListener, so listeners
 * registered with this relay reach a different InvoicePanel method than those using
 * ButtonListenerRelay.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// Forwards action events to the owning InvoicePanel.
//

final class SecondButtonListenerRelay
	implements ActionListener
{
	private InvoicePanel owner;

	SecondButtonListenerRelay( final InvoicePanel panel )
	{
		owner = panel;
	}

	@Override
	public final void actionPerformed( final ActionEvent e )
	{
		owner.secondButtonListener( e );
	}
}
