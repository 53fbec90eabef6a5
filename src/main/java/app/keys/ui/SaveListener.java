/*
 * Writes the checkbox state of the lock plan table back as direct key-door links. For each enabled
 * cell it deletes stored links that were unchecked and saves new links that were checked, then
 * rebuilds the table. Disabled cells are left alone. The existing links come from one
 * KeyDoor.listAll snapshot taken before any change.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import app.locking.Door;
import app.locking.Key;
import app.locking.KeyCheckBox;
import app.locking.KeyDoor;

final class SaveListener implements ActionListener {

    private LockPlanPanel owner;

    SaveListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LockPlanPanel formMain = owner;

        // "Änderungen speichern"-Function
        // alle vorhandenen KeyDoor-Entries
        ArrayList<KeyDoor> allKeyDoors = KeyDoor.listAll();

        // Walks every key column and door row up to lastColumn and lastRow; the first cell that is
        // not a KeyCheckBox ends the handler without a rebuild.
        for (int j = 0; j <= formMain.lastColumn; j++) {
            for (int i = 0; i <= formMain.lastRow; i++) {
                Object cellEntrie = formMain.tableData[i][j + formMain.fixedColumns];
                if (!(cellEntrie instanceof KeyCheckBox)) {
                    return;
                }
                KeyCheckBox cellBox = (KeyCheckBox) cellEntrie;
                Key k = cellBox.key;
                Door d = cellBox.cylinder;

                // vorhandene Verbindunge löschen
                for (KeyDoor kd : allKeyDoors) {
                    if (kd.keyId == k.rowId && kd.doorId == d.id) {
                        if (!cellBox.isSelected()) {
                            if (cellBox.isEnabled()) {
                                kd.delete();
                            }
                        }
                    }
                }

                // neue Verbindungen anlegen
                if (cellBox.isSelected()) {
                    if (cellBox.isEnabled()) {
                        // existsAlready checks the snapshot, so a link is saved only when none was
                        // stored before this save began.
                        boolean existsAlready = false;
                        for (KeyDoor kd : allKeyDoors) {
                            if (kd.keyId == k.rowId && kd.doorId == d.id) {
                                existsAlready = true;
                            }
                        }
                        if (!existsAlready) {
                            KeyDoor checkBox = new KeyDoor();
                            checkBox.keyId = k.rowId;
                            checkBox.doorId = d.id;
                            checkBox.save();
                        }
                    }
                }
            }
        }
        // The rebuild reloads the links from storage, so the table then shows what was stored.
        formMain.buildTable();
    }
}
