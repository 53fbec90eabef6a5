/*
 * Lets the user pick the animals across which the next save divides the amount. The candidate list
 * is loaded into selectedAnimals when that field is null, and the earlier selection state is
 * passed back so previous choices reappear.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.SelectionDialog;
import app.animal.AnimalRecords;

final class SplitCostListener implements ActionListener {

    private BookingEntryDialog owner;

    SplitCostListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (owner.selectedAnimals == null) {
            owner.selectedAnimals = AnimalRecords.listOwnBreeding(true);
        }
        final SelectionDialog selectionDialog;
        if ((selectionDialog = new SelectionDialog("Kosten aufteilen", owner.selectedAnimalsState, owner.selectedAnimals, true, null)).isConfirmed()) {
            // A confirmed result switches saveEntry to splitting, and an empty result makes that
            // save stop with an info message.
            owner.selectedAnimals = selectionDialog.getResult();
            owner.selectedAnimalsState = selectionDialog.getSelectedItems();
            final BookingEntryDialog bookingEntryDialog = owner;
            bookingEntryDialog.animalButton.setText(bookingEntryDialog.selectedAnimals.size() + " Tiere ausgew\u00e4hlt");
        }
    }
}
