/*
 * Relays each action event unchanged to InvoiceFrame.closeMenuItemActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private InvoiceFrame owner;
	CloseActionListener(InvoiceFrame owner)
	{
		// No null check; a null owner throws only once the item fires.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.closeMenuItemActionPerformed(evt);
	}
}
