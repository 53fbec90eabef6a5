/*
 * Runs a breeding search: shows the filter form and, if the user approves it, builds the criteria
 * string. It then records the chosen source animal on the dialog and lets AnimalFlight fill the
 * dialog's result table.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.FormDialog;
import app.animal.AnimalFlight;

final class StartButtonListener implements ActionListener {
    private BreedingAssistantDialog dialog;

    StartButtonListener(BreedingAssistantDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The form is created once and kept on the dialog, so a second search opens with the
        // previous settings.
        if (dialog.searchParams == null) {
            dialog.searchParams = new FilterSettingsPanel();
        }
        final boolean approved = FormDialog.showForm(dialog.searchParams);
        if (approved) {
            final String criteria = dialog.searchParams.buildQuery();
            dialog.sourceAnimal = dialog.searchParams.getSourceAnimal();
            AnimalFlight.showMatches(dialog.sourceAnimal, criteria, dialog.searchParams.isCalcIk(), dialog, dialog.resultTable);
        }
    }
}
