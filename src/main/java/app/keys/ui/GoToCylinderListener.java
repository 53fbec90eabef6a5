/*
 * Switches from the lock plan to the cylinder of the selected row. It reads column 2, opens the
 * key manager frame and its CylinderPanel, then selects that cylinder by id.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.locking.Cylinder;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;

final class GoToCylinderListener implements ActionListener {

    private LockPlanPanel owner;

    GoToCylinderListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LockPlanPanel formMain = owner;

        // "Zum Zylinder"-Function
        int row = formMain.table.getSelectedRow();
        Object value;
        // If reading the cell throws, a notice is shown on the table and the action ends.
        try {
            value = formMain.table.getValueAt(row, 2);
        } catch (Exception ex) {
            InfoPopup.show("kein Feld markiert", formMain.table);
            return;
        }

        // Rows without a cylinder hold the "-" placeholder and are ignored, as are cylinders whose
        // id is not above zero.
        if (!(value instanceof Cylinder)) {
            return;
        }
        Cylinder cylinder = (Cylinder) value;

        if (cylinder.id > 0) {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            CylinderPanel cylinderPanel = (CylinderPanel) frame.openPanel(CylinderPanel.class);
            cylinderPanel.selectCylinder(cylinder.id);
        }
    }
}
