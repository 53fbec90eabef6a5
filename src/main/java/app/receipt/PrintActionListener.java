/*
 * Prints the receipt: it copies the dialog's current field values into its receipt, then fills the
 * template file selected in the chooser with that receipt. The parent dialog is marked busy while
 * this runs.
 */
package app.receipt;

import app.ui.MainFrame;
import billing.invoice.DocumentPrinter;
import Tools.print.PrintTemplateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class PrintActionListener implements ActionListener {
	private ReceiptDialog receiptDialog;
	private JDialog parentDialog;
	private PrintTemplateChooser document;

	PrintActionListener(ReceiptDialog receiptDialog, JDialog parentDialog, PrintTemplateChooser document) {
		this.receiptDialog= receiptDialog;
		this.parentDialog= parentDialog;
		this.document= document;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.setBusyOn(parentDialog, true);
		// The fields are copied first, so the printout shows the current edits even if they were
		// never saved.
		receiptDialog.updateReceipt();
		DocumentPrinter.fillReceipt(receiptDialog.receipt, document.getSelectedFile());
		MainFrame.setBusyOn(parentDialog, false);
	}
}
