/*
 * Checks whether the chip number typed into the owner panel is already used by another animal of
 * the current species. It copies the field text into the animal's comment field, queries
 * TIER_HAUPT for other rows with that chip number and shows either an info or an error dialog.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.NumberParser;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.contacts.AppUtils;

/**
 * check the chip number about the existing entries
 *
 */
final class ChipNumberCheckListener implements ActionListener {

    private AnimalEditPanel panel;

    ChipNumberCheckListener(AnimalEditPanel owner) {
        panel = owner;
    }

    public void actionPerformed(ActionEvent e) {

        Animal animal = (Animal) panel.getData();
        animal.comment = panel.chipNumberField.getText();
        String sql = null;
        String errorMsg = null;
        int myId = animal.itemId;
        if (animal.comment
 != null && !animal.comment
.isEmpty()) {
            // The query excludes the animal's own id and limits matches to AnimalRecords.species.
            // Single quotes in the number are doubled so the text stays inside the SQL string
            // literal.
            sql = "SELECT * FROM TIER_HAUPT WHERE id<>" + myId + " AND chipnr='"
                + animal.comment
.replace("'", "''") + "' AND TIERART='" + AnimalRecords.species
                + "'";

            errorMsg = NumberParser.joinLines(AnimalRecords.queryAnimals(sql), "\n", true);
        }
        // errorMsg stays null when the field is empty, so an empty number also produces the "not
        // yet assigned" message; otherwise the joinLines result decides which message appears.
        if (errorMsg == null) { // keine Fehlermeldung
            AppUtils.showInfoMessage(null, "Die Chip-Nr. "
                + animal.comment
 + " ist noch nicht vergeben.");
        } else {
            AppUtils.showErrorMessage((String) null, "Die Nr. "
                + animal.comment
 + " ist bereits vergeben:\n" + errorMsg);
        }
    }
}
