/*
 * Shows the busy state on the given internal frame while it exports a totals list through
 * DocumentPrinter.writeTotalsList. The export covers every id in the owner's record list and the
 * start and end dates of the owner's date range filter, and uses the file currently selected in
 * the template chooser.
 */
package app.invoice.ui;

import Tools.print.PrintTemplateChooser;
import billing.invoice.DocumentPrinter;
import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

final class ExportActionListener implements ActionListener {

    private JInternalFrame frame;
    private InvoiceFrame owner;
    private PrintTemplateChooser templates;

    ExportActionListener(InvoiceFrame owner, JInternalFrame frame, PrintTemplateChooser templates) {
        this.owner = owner;
        this.frame = frame;
        this.templates = templates;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        MainFrame.setBusyOn(frame, true);
        DocumentPrinter.writeTotalsList(owner.recordList.getAllIds(), templates.getSelectedFile(),
                owner.dateRangeFilter.getStartDate(), owner.dateRangeFilter.getEndDate());
        // Turns the busy state off again only after writeTotalsList has returned, so the frame
        // shows busy for the whole export.
        MainFrame.setBusyOn(frame, false);
    }
}
