/*
 * Copies a list of files into an archive record on a background thread and reports progress
 * through a dialog. When it finishes, it notifies a listener on the event thread.
 */
package Tools.imagearchive.ui;

import Tools.dialogs.ProgressDialog;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.SwingWorker;

/**
 * Swingworker fuer das Kopieren von Bildern in ein Imagearchive
 * (zur Vermeidung von Freezes der GUI)
 */
final class ImageExportWorker extends SwingWorker {

    private ProgressDialog progress;
    private File[] files;
    private String archiveName;
    private int recordId;
    private String subfolder;
    private ActionListener doneListener;

    ImageExportWorker(ProgressDialog progress, File[] files, String archiveName, int recordId, String subfolder, ActionListener doneListener) {
        this.progress = progress;
        this.files = files;
        this.archiveName = archiveName;
        this.recordId = recordId;
        this.subfolder = subfolder;
        this.doneListener = doneListener;
    }

    @Override
    protected final Object doInBackground() {
        // Neue Bilder einlesen
        progress.setMaxValue(files.length);
        // Files are imported one after another, and cancellation is checked before each one, so a
        // file whose import has started completes before the loop stops.
        for (int i = 0; i < files.length; i++) {
            // Bei Abbruch komplett raus:
            if (isCancelled()) return null;

            File file = files[i];
            progress.setMessage("Bild wird gespeichert: " + file.getName());
            ImageArchive.importFile(file, archiveName, recordId, subfolder);

            progress.setValue(i);
        }
        return null;
    }

    @Override
    public final void done() {
        // Liste aktualisieren
        doneListener.actionPerformed(null);
    }

}
