/*
 * Hands every action event, as received, to InvoiceFrame.cancelButtonActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private InvoiceFrame owner;
	CancelActionListener(InvoiceFrame owner)
	{
		// The owner is stored without a null check, so null fails later.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.cancelButtonActionPerformed(evt);
	}
}
