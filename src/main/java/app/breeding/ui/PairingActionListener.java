/*
 * Exports a mating document chosen by animal kind: a litter report for dogs and a breeding
 * certificate for birds; other kinds export nothing.
 */
package app.breeding.ui;

import app.animal.AnimalRecords;
import app.animal.DocumentFiller;
import app.animal2.Mating;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exportiert das Dokument zur Paarung passend zur Tierart.
 */
final class PairingActionListener implements ActionListener {

    private MatingEditWindow owner;

    PairingActionListener(MatingEditWindow window) {
        this.owner = window;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Mating data = MatingEditWindow.getMating(this.owner);
        // No mating in the window means nothing to export.
        if (data == null) {
            return;
        }

        if (AnimalRecords.isDog()) {
            DocumentFiller.exportLitterReport(data);
        } else
            if (AnimalRecords.isBird()) {
                DocumentFiller.exportBreedingCertificate(data);
            }
    }
}
