/*
 * Looks up the file mapped to the clicked menu item and passes it, together with the held
 * document, to DocumentPrinter: mailInvoice when printMode is true and hasTemplate otherwise.
 */
package billing.invoice;

import app.billing.documents.Document;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.JMenuItem;

/**
 * Führt die Aktion für die im Menü gewählte Vorlagendatei aus.
 *
 */
final class ReceiptExportListener implements ActionListener {

    private boolean printMode;
    private HashMap fileMap;
    private Document invoice;

    ReceiptExportListener(final HashMap fileMap, final boolean printMode, final Document invoice) {
        this.fileMap = fileMap;
        this.printMode = printMode;
        this.invoice = invoice;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        // The event source must be a JMenuItem; an item with no entry in fileMap gives a null
        // file.
        final File file = (File) fileMap.get((JMenuItem) ev.getSource());
        if (printMode) {
            DocumentPrinter.mailInvoice(invoice, file);
        } else {
            DocumentPrinter.hasTemplate(invoice, file);
        }
    }
}
