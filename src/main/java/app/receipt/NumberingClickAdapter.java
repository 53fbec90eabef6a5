/*
 * Handles the number button by mouse button: a right click (BUTTON3) opens the receipt numbering
 * settings anchored at the button, and any other button fills the next receipt number into the
 * number field.
 */
package app.receipt;

import Tools.dialogs.NumberingDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NumberingClickAdapter extends MouseAdapter {
	private ReceiptDialog dialog;

	NumberingClickAdapter(ReceiptDialog dialog) {
		super();
		this.dialog= dialog;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON3)
			NumberingDialog.show(dialog.numberButton, "AUTONUM_QUITTUNGS-NR", "Quttungs-Nr.");
		else
			NumberingDialog.fillNextNumber("AUTONUM_QUITTUNGS-NR", dialog.numberField);
	}
}
