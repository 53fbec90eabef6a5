/*
 * Runs an animal search in the background and turns the matches into a table model for the
 * breeding assistant. doInBackground loads the candidates and builds one row per candidate,
 * optionally with pairing coefficients, reporting progress through the ProgressDialog and passing
 * the candidates' ids to the assistant in row order. done then hides the dialog and either
 * installs the model on the table or shows a message.
 */
package app.animal;

import Tools.dialogs.ProgressDialog;

import app.animal2.Animal;
import app.breeding.ui.BreedingAssistantDialog;
import app.contacts.AppUtils;

import java.util.ArrayList;

import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

final class SearchWorker extends SwingWorker {

    private Animal animal;
    private boolean calcIkAvk;
    private BreedingAssistantDialog assistant;
    private String query;
    private JXTable table;
    /**
     * Set only when doInBackground reaches its end; done treats null as a run that did not finish.
     */
    private DefaultTableModel model;

    private ProgressDialog dialog;

    //----------------------------------------------------------------------------------------------------
    SearchWorker(final ProgressDialog dialog, final String query, final BreedingAssistantDialog assistant, final Animal animal, final boolean calculate, final JXTable table) {
        this.dialog = dialog;
        this.query = query;
        this.assistant = assistant;
        this.animal = animal;
        this.calcIkAvk = calculate;
        this.table = table;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    protected final Object doInBackground() {
        this.dialog.setMessage("Suche nach passenden Tieren...");
        ArrayList animals = AnimalRecords.queryAnimals(this.query);
        // A cancel in the dialog stops the work before any row is built, and model then stays
        // null.
        if (this.dialog.isCancelled()) return null;

        this.dialog.setMaxValue(animals.size());

        DefaultTableModel model = new DefaultTableModel();
        model.setColumnIdentifiers(new String[]{"Name",
                    "Rasse / Typ",
                    "Farbe"});

        // The IK and AVK columns exist only when calculation was requested, and each row adds its
        // two values under the same condition, so row width always matches the columns.
        if (this.calcIkAvk) {
            model.addColumn("IK");
            model.addColumn("AVK");
        }
        model.addColumn("Alter");
        model.addColumn("Merkmale");

        if (this.calcIkAvk) {
            this.dialog.setMessage("IK / AVK berechnen...");
        } else {
            this.dialog.setMessage("Ergebnisse zusammenstellen...");
        }

        // One placeholder animal is reused for every candidate: its father is the searched animal,
        // and its mother is set to each candidate in turn before PedigreeCalculator.calculate runs
        // on it.
        Animal partner = new Animal();

        ArrayList ids = new ArrayList();

        for (Object o : animals) {
            Animal candidate = (Animal) o;

            this.dialog.setDetail(
candidate.getDisplayName());
            partner.setFatherId(this.animal.itemId);
            if (this.dialog.isCancelled()) return null;
            this.dialog.increment();

            ArrayList row = new ArrayList();
            row.add(candidate.getDisplayName());
            row.add(candidate.getBreed());
            row.add(candidate.getColor());

            if (this.calcIkAvk) {
                PedigreeCalculator codes = new PedigreeCalculator();
                partner.setMotherId(candidate.itemId);
                codes.calculate(partner);
                // Both results are scaled by 100, so 0.0625 is shown as 6.25.
                row.add(codes.getIk() * 100.0);
                row.add(codes.getAvk() * 100.0);
            }

            row.add(candidate.getAge());
            row.add(candidate.getTraitsText());

            model.addRow(row.toArray());
            // ids grows in the same order as the rows, so index i of ids belongs to row i of the
            // model.
            ids.add(candidate.itemId);
        }

        this.assistant.setResultIds(ids);
        this.model = model;

        return null;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    protected final void done() {
        this.dialog.setVisible(false);

        // done runs on the event dispatch thread; a null model shows an error unless the worker
        // itself was cancelled, and an empty result shows an info message instead.
        if (this.model == null && !isCancelled()) {
            AppUtils.showErrorMessage((String) null, "Die Berechnung konnte nicht durchgeführt werden.");
            return;
        }

        if (this.model != null) {
            this.table.setModel(this.model);
            if (this.model.getRowCount() == 0) {
                AppUtils.showInfoMessage(null, "Es wurden keine Tiere gefunden, auf die die ausgewählten Kriterien zutreffen.");
            }
        }
    }
}
