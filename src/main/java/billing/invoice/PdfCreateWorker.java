/*
 * Creates one document file per id in a background SwingWorker and adds each file that
 * DocumentPrinter.createDocument returns to the caller's list. Before each id, progress is counted
 * in the shared DecimalTally and pushed to the dialog. A cancel in the dialog stops the loop
 * before the next document is looked up.
 */
package billing.invoice;

import Tools.dialogs.ProgressDialog;
import Tools.util.DecimalTally;
import app.billing.documents.Document;
import app.contacts.AppUtils;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingWorker;

/**
 * Ermöglicht das Erzeugen von PDF-Objekten zum schnellen Abrufen.
 *
 */
final class PdfCreateWorker extends SwingWorker {

    private ArrayList receiptIds;
    private DecimalTally progressControl;
    private ProgressDialog progress;
    private ArrayList createdFiles;
    private File file;

    PdfCreateWorker(final ArrayList receiptIds, final DecimalTally progressControl,
            final ProgressDialog progress,
            final File file, final ArrayList createdFiles) {
        super();
        this.receiptIds = receiptIds;
        this.progressControl = progressControl;
        this.progress = progress;
        this.file = file;
        this.createdFiles = createdFiles;
    }

    @Override
    protected final Object doInBackground() {

        for (Object o : receiptIds) {
            // Every element of the list must be an Integer; any other type throws a
            // ClassCastException here.
            final int id = (Integer) o;
            // The counter advances even for ids whose document is missing, so progress still
            // reaches the end when ids are skipped.
            progressControl.increment(true);
            progress.setValue(progressControl.getValue(true).intValue());
            if (progress.isCancelled()) {
                return null;
            }

            final Document document = Document.findById(id);
            if (document == null) {
                continue;
            }
            // There is a one-second pause before each document that is found, so n found ids take
            // at least n seconds.
            AppUtils.sleepMillis(1000);
            final File invoiceFile = DocumentPrinter.createDocument(document, file);
            if (invoiceFile != null) {
                createdFiles.add(invoiceFile);
            }
        }
        return null;
    }
}
