/*
 * Handles closing the window: when the shown receipt drew an automatic number, it rewinds the
 * receipt-number counter, as the cancel button does.
 */
package app.receipt;

import Tools.dialogs.NumberingDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter {
	private ReceiptDialog dialog;

	WindowCloseAdapter(ReceiptDialog dialog) {
		super();
		this.dialog= dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		if(dialog.autoNumbered)
			NumberingDialog.rewindCounter("AUTONUM_QUITTUNGS-NR");
	}
}
