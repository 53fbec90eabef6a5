/*
 * Switches from the lock plan to the door of the selected row. It reads column 1, opens the key
 * manager frame and its DoorPanel, then selects that door by id.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.locking.Door;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;

final class GoToDoorListener implements ActionListener {

    private LockPlanPanel owner;

    GoToDoorListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LockPlanPanel formMain = owner;
        
        // "Zur Tür"-Function
        int row = formMain.table.getSelectedRow();
        Object value;
        // If reading the cell throws, a notice is shown on the table and nothing else happens.
        try {
            value = formMain.table.getValueAt(row, 1);
        } catch (Exception ex) {
            InfoPopup.show("kein Feld markiert", formMain.table);
            return;
        }

        if (!(value instanceof Door)) {
            return;
        }
        Door door = (Door) value;

        // Only door ids above zero are opened; a "-" placeholder has already been rejected above.
        if (door.id > 0) {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            DoorPanel doorPanel = (DoorPanel) frame.openPanel(DoorPanel.class);
            doorPanel.selectDoor(door.id);
        }
    }
}
