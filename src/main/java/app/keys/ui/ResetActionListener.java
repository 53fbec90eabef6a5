/*
 * Passes each action event straight through to InvoiceFrame.resetButtonActionPerformed.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {
	private InvoiceFrame owner;
	ResetActionListener(InvoiceFrame owner)
	{
		// A null owner is accepted here and fails only when triggered.
		this.owner = owner;
	}
	@Override
    public final void actionPerformed(ActionEvent evt) {
        owner.resetButtonActionPerformed(evt);
	}
}
