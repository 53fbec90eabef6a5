/*
 * An edit dialog for a Mating. addPanels chooses the tabs by species, and prepareEdit clears the
 * cached father and mother objects. saveData validates and saves the mating, then refreshes the
 * mating list module.
 */
package app.breeding.ui;

import Tools.dialogs2.EditDialog;
import app.animal.AnimalRecords;
import app.animal2.Mating;
import app.ui.ModuleRegistry;

/**
 * Bearbeitungsdialog einer Paarung mit Stammdaten, Nachkommen bzw. Eiern und IK/AVK.
 */
public class MatingEditWindow extends EditDialog {

    /**
     * Static access to the edited object, cast to Mating, for other classes in this package.
     */
    static Mating getMating(MatingEditWindow window) {
        return (Mating) window.getObject();
    }

    @Override
    protected final void prepareEdit() {
        // Vater und Mutter werden beim Bearbeiten frisch aus dem Bestand geladen.
        Mating mating = (Mating) getObject();
        if (mating != null) {
            mating.male = null;
            mating.female = null;
        }
    }

    @Override
    public final void addPanels() {
        addPanel(new MatingDataPanel());
        // Mammals get the offspring tab; every other species gets the egg tab. The data tab and
        // the inbreeding tab are always added.
        if (AnimalRecords.isMammal()) {
            addPanel(new OffspringPanel());
        } else {
            addPanel(new EggPanel());
        }
        addPanel(new InbreedingPanel());
        // The print button is created only for dogs and birds.
        if (AnimalRecords.isDog() || AnimalRecords.isBird()) {
            createButton("Drucken", "/smp1/drucken.png", new PairingActionListener(this));
        }
    }

    @Override
    protected final boolean saveData() {
        Mating mating = (Mating) getObject();
        // If validation fails, false is returned before save is called, so nothing is written.
        if (!mating.validate(true)) {
            return false;
        }
        mating.save();
        // The mating search module is refreshed after saving so its list shows the change.
        ModuleRegistry.refreshModule(MatingSearchFrame.class);
        return true;
    }

    @Override
    protected final String getHeading() {
        return "Paarung";
    }
}
