/*
 * Calls AnimalRecords.exportAnimals away from the event thread with the ids from the frame's
 * dataTable.getAllIds(), the progress dialog and the list given at construction; the returned 0
 * carries no result.
 */
package app.breeding.ui;

import java.util.ArrayList;

import javax.swing.SwingWorker;

import Tools.dialogs.ProgressDialog;
import app.animal.AnimalRecords;

final class DataLoadWorker
extends SwingWorker {
    private ProgressDialog data;
    private ArrayList items;
    private AnimalStockFrame editor;

    DataLoadWorker(AnimalStockFrame frame, ProgressDialog progress, ArrayList list) {
        this.editor = frame;
        this.data = progress;
        this.items = list;
    }

    @Override
    protected final Object doInBackground() {
        AnimalRecords.exportAnimals(this.editor.dataTable.getAllIds(), this.data, this.items);
        return 0;
    }
}
