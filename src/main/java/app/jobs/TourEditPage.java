/*
 * Edit dialog for a Tour with a general-data tab, an info tab and a print button; saving refuses a
 * tour that has no start time.
 */
package app.jobs;

import Tools.dialogs2.EditDialog;

import app.contacts.AppUtils;
import estate.maintenance.Tour;

/* Dialog zum Bearbeiten von Touren.<p>
 * Neben den allgemeinen Daten (Name, Mitarbeiter) wird ihre Zusammensetzung angezeigt.
 */
public class TourEditPage extends EditDialog {

    @Override
    protected final void prepareEdit() {
    }

    @Override
    public final void addPanels() {
        this.addPanel(new TourGeneralPanel());
        this.addPanel(new TourInfoPanel());
        createButton("Drucken", "/smp1/drucken.png", new ContinueListener(this));
    }

    @Override
    protected final String getHeading() {
        return "Tour bearbeiten";
    }

    @Override
    protected final boolean saveData() {
        Tour tour = (Tour)this.getObject();
        // A null start shows an error and returns false, and save is never called.
        if (tour.start == null) {
            AppUtils.showErrorMessage(null, "Kein Startzeitpunkt angegeben.");
            return false;
        }

        tour.save();
        return true;
    }
}
