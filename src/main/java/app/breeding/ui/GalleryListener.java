/*
 * Opens the receipt report for the dialog's entry; an entry with id 0 must first be saved once the
 * user agrees, and a refused or failed save opens nothing.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;
import app.animal2.CashEntry;

final class GalleryListener implements ActionListener {

    private BookingEntryDialog owner;

    GalleryListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (owner.entry.id != 0 || (Dialogs.askYesNo("Vor dem \u00d6ffnen der Galerie muss der Eintrag gespeichert werden.\nJetzt speichern?") && owner.saveEntry())) {
            CashEntry.showReport(owner.entry.id);
        }
    }
}
