/*
 * Wraps a CsvExporter as a Runnable so the export can be handed to a thread or executor; run only
 * calls exportToFile.
 */
package app.animal;

import app.exporter.CsvExporter;

final class Task implements Runnable {

    private CsvExporter exporter;

    //----------------------------------------------------------------------------------------------------
    Task(CsvExporter exporter) {
        this.exporter = exporter;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void run() {
        this.exporter.exportToFile();
    }
}
