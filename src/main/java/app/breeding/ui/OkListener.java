/*
 * Applies the species dialog's choices when OK is pressed. The selected species becomes
 * AnimalRecords.species and, if requested, the default. Each non-empty sex alias replaces the
 * current label and is stored for that species. Then the species is loaded and the dialog hidden.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalRecords;

final class OkListener
implements ActionListener {
    private AnimalTypeDialog dialog;

    OkListener(AnimalTypeDialog panel) {
        this.dialog = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        String selectedSpecies = (String)this.dialog.animalTypeComboBox.getSelectedItem();
        AnimalRecords.species = selectedSpecies;
        if (this.dialog.alwaysStartCheckBox.isSelected()) {
            AnimalRecords.setDefaultSpecies(selectedSpecies);
        }
        String maleText = this.dialog.maleAliasField.getText();
        String femaleText = this.dialog.femaleAliasField.getText();
        String unknownText = this.dialog.unknownSexField.getText();
        // A blank field leaves its label unchanged; for example, typing only "Rüde" changes
        // maleLabel and nothing else.
        if (!maleText.isEmpty()) {
            AnimalRecords.maleLabel = maleText;
            AnimalRecords.setMaleLabel(selectedSpecies, maleText);
        }
        if (!femaleText.isEmpty()) {
            AnimalRecords.femaleLabel = femaleText;
            AnimalRecords.setFemaleLabel(selectedSpecies, femaleText);
        }
        if (!unknownText.isEmpty()) {
            AnimalRecords.unknownLabel = unknownText;
            AnimalRecords.setUnknownLabel(selectedSpecies, unknownText);
        }
        // The labels are set before the species is loaded, and hiding the modal dialog last lets
        // the caller continue.
        AnimalRecords.loadSpecies(selectedSpecies);
        this.dialog.setVisible(false);
    }
}
