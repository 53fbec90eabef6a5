/*
 * Forwards each action event unchanged to InvoiceFrame.openMenuItemActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenActionListener implements ActionListener {
	private InvoiceFrame owner;
	OpenActionListener(InvoiceFrame owner)
	{
		// Not null-checked; a null owner fails only when an event fires.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.openMenuItemActionPerformed(evt);
	}
}
