/*
 * Creates a new mating from the assistant's source animal and the animal selected in its result
 * table, then opens MatingEditWindow on it through EditDialog. A missing source, a source id of 0
 * or less, a missing or empty result list and no selected row all give the same error message. In
 * those cases nothing is opened.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs2.EditDialog;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.Mating;
import app.contacts.AppUtils;

final class PairButtonListener implements ActionListener {
    private BreedingAssistantDialog dialog;

    PairButtonListener(BreedingAssistantDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final int row = dialog.resultTable.getSelectedRow();
        if (dialog.sourceAnimal == null || dialog.resultIds == null) {
            AppUtils.showErrorMessage((String) null, "Ein Ausgangs-Tier und ein Tier in der Ergebnis-Tabelle müssen ausgewählt sein.");
        } else if (dialog.sourceAnimal.itemId <= 0) {
            AppUtils.showErrorMessage((String) null, "Ein Ausgangs-Tier und ein Tier in der Ergebnis-Tabelle müssen ausgewählt sein.");
        } else if (dialog.resultIds.isEmpty()) {
            AppUtils.showErrorMessage((String) null, "Ein Ausgangs-Tier und ein Tier in der Ergebnis-Tabelle müssen ausgewählt sein.");
        } else if (row == -1) {
            AppUtils.showErrorMessage((String) null, "Ein Ausgangs-Tier und ein Tier in der Ergebnis-Tabelle müssen ausgewählt sein.");
        } else {
            final Mating bean = new Mating();
            // The selected view row is converted to a model row because the JXTable can sort; for
            // example, after sorting, view row 0 may be model row 3, whose id is resultIds.get(3).
            final int id = (Integer) dialog.resultIds.get(dialog.resultTable.convertRowIndexToModel(row));
            Animal male = dialog.sourceAnimal;
            Animal female = AnimalRecords.findById(id);
            boolean ok;
            if (male != null && female != null) {
                // order the pair so that the male comes first
                if (female.category == 1 && male.category == 2) {
                    final Animal swap = male;
                    male = female;
                    female = swap;
                }
                // Worked case: a source of category 2 and a selection of category 1 are swapped,
                // so male holds the selected animal; the animals and ids go into the bean only
                // when the pair is then category 1 and 2.
                if (male.category == 1 && female.category == 2) {
                    bean.male = male;
                    bean.female = female;
                    bean.maleId = bean.male.itemId;
                    bean.femaleId = bean.female.itemId;
                }
                ok = true;
            } else {
                ok = false;
            }
            // ok is false only when findById returns null for the selected id, since the source
            // was already checked above.
            if (!ok) {
                AppUtils.showErrorMessage((String) null, "Fehler beim Anlegen der Paarung.");
            } else {
                EditDialog.showDialog(dialog, MatingEditWindow.class, bean, true, null, true);
            }
        }
    }
}
