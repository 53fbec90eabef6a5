/*
 * Handles the cancel button: if the dialog drew an automatic receipt number, it rewinds the
 * receipt-number counter, then hides the dialog.
 */
package app.receipt;

import Tools.dialogs.NumberingDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private ReceiptDialog dialog;

	CancelListener(ReceiptDialog dialog) {
		this.dialog= dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if(dialog.autoNumbered)
			NumberingDialog.rewindCounter("AUTONUM_QUITTUNGS-NR");
		dialog.setVisible(false);
	}
}
