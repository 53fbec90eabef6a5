/*
 * Copies the call-name field into the edited animal and looks for other animals of the current
 * species with the same RUFNAME. It then shows either an info dialog saying the number is free or
 * an error dialog listing the matching animals.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.NumberParser;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.contacts.AppUtils;

/**
 * Checks the ring number (stored as RUFNAME for birds) against the other animals of the species.
 */
final class RingNumberCheckListener implements ActionListener {

    private AnimalEditPanel panel;

    RingNumberCheckListener(AnimalEditPanel owner) {
        panel = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Animal animal = (Animal) panel.getData();
        // The field text is written into the animal object before the check, so the object holds
        // the new value whatever the result is.
        animal.nickname = panel.callNameField.getText();
        String errorMsg = null;
        if (animal.nickname != null && !animal.nickname.isEmpty()) {
            String sql = "SELECT * FROM TIER_HAUPT WHERE id<>? AND rufname=? AND TIERART=?";
            // The parameters bind in order: the animal's own id, so that it does not clash with
            // itself, then the ring number, then the species from AnimalRecords.
            errorMsg = NumberParser.joinLines(AnimalRecords.queryAnimals(sql, animal.itemId, animal.nickname,
                AnimalRecords.species), "\n", true);
        }
        // errorMsg also stays null when the field is empty, because no query runs then, so an
        // empty field gets the "noch nicht vergeben" message.
        if (errorMsg == null) {
            AppUtils.showInfoMessage(null, "Die Ring-Nr. "
                + animal.nickname + " ist noch nicht vergeben.");
        } else {
            AppUtils.showErrorMessage((String) null, "Die Ring-Nr. "
                + animal.nickname + " ist bereits vergeben:\n" + errorMsg);
        }
    }
}
