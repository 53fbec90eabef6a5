/*
 * Hands every action event, as received, to InvoiceFrame.printMenuActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener {
	private InvoiceFrame owner;
	PrintActionListener(InvoiceFrame owner)
	{
		// The owner is stored without a null check, so null fails later.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.printMenuActionPerformed(evt);
	}
}
