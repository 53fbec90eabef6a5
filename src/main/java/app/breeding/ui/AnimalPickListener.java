/*
 * Lets the user bind the edited booking to one animal, or to none, and drops any earlier cost
 * split.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Tools.dialogs.ChoiceDialog;
import app.animal.AnimalRecords;
import app.animal2.Animal;

final class AnimalPickListener implements ActionListener {

    private BookingEntryDialog owner;

    AnimalPickListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final ArrayList list = AnimalRecords.listOwnBreeding(false);
        final Animal noAnimal;
        (noAnimal = new Animal()).name = "kein Tier";
        // The placeholder at index 0 offers a "no animal" choice; its itemId is whatever a new
        // Animal holds.
        list.add(0, noAnimal);
        final Animal chosen;
        if ((chosen = (Animal) new ChoiceDialog("Tier ausw\u00e4hlen", list).getSelection()) != null) {
            owner.entry.animalId = chosen.itemId;
            owner.animalButton.setText(chosen.toString());
            // Clearing the split list makes saveEntry store one entry for this animal instead of
            // dividing the amount.
            owner.selectedAnimals = null;
            owner.selectedAnimalsState = null;
        }
    }
}
