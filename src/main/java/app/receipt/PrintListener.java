/*
 * Prints a list of the receipts selected in the owner's table, using the template chosen in the
 * given chooser at the moment of the click, with the frame marked busy during the call.
 */
package app.receipt;

import billing.invoice.DocumentPrinter;
import app.ui.MainFrame;
import Tools.print.PrintTemplateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

/**
 * Druckt die Liste der aktuell ausgewählten Quittungen.
 *
 */
final class PrintListener implements ActionListener {

    private JInternalFrame frame;
    private PrintTemplateChooser report;
    private ReceiptsFrame owner;

    PrintListener(final ReceiptsFrame owner, final JInternalFrame frame, final PrintTemplateChooser report) {
        this.owner = owner;
        this.frame = frame;
        this.report = report;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        MainFrame.setBusyOn(frame, true);
        // The call runs on the event thread, so the window stays blocked until the list has been
        // written and the busy mark is cleared.
        DocumentPrinter.writeReceiptList(owner.receiptTable.getSelectedIds(), report.getSelectedFile());
        MainFrame.setBusyOn(frame, false);
    }
}
