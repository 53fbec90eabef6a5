/*
 * Forwards each action event unchanged to InvoiceFrame.applyButtonActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener {
	private InvoiceFrame owner;
	ApplyActionListener(InvoiceFrame owner)
	{
		// Not null-checked; a null owner fails only when an event fires.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.applyButtonActionPerformed(evt);
	}
}
