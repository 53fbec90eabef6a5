/*
 * Handles mouse presses on the lock plan table. A double click in a fixed column opens the door or
 * cylinder of that row in the key manager frame. Any other press on a KeyCheckBox cell toggles
 * that box in tableData and swaps in a new table model so the change shows.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.locking.Cylinder;
import app.locking.Door;
import app.locking.KeyCheckBox;
import app.ui.ModuleRegistry;

import javax.swing.table.DefaultTableModel;

final class TableMouseListener extends MouseAdapter {

    private LockPlanPanel owner;

    TableMouseListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {

        KeyManagerFrame frame;
        LockPlanPanel formMain = owner;

        // Double clicks are acted on only when the selected column lies in the fixed area.
        if (evt.getClickCount() == 2) {

            if (formMain.table.getSelectedColumn() < formMain.fixedColumns) {
                int row = formMain.table.getSelectedRow();
                int column = formMain.table.getSelectedColumn();

                // Column 1 or 2 opens the door read from column 1, and column 0 opens the cylinder
                // read from column 2. Both need an id above zero and quietly give up on a failed
                // read or a "-" placeholder.
                switch (column) {
                    // Doppelklick in Spalte 1 oder 2 öffnet die Tür
                    case 1:
                    case 2:
                        Object doorValue;
                        try {
                            doorValue = formMain.table.getValueAt(row, 1);
                        } catch (Exception ex) {
                            return;
                        }
                        if (!(doorValue instanceof Door)) {
                            return;
                        }
                        Door door = (Door) doorValue;
                        if (door.id > 0) {
                            frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
                            DoorPanel doorPanel = (DoorPanel) frame.openPanel(DoorPanel.class);
                            doorPanel.selectDoor(door.id);
                        }
                        break;

                    // übrige Spalten öffnen den Zylinder
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                        Object cylinderValue;
                        try {
                            cylinderValue = formMain.table.getValueAt(row, 2);
                        } catch (Exception ex) {
                            return;
                        }
                        if (!(cylinderValue instanceof Cylinder)) {
                            return;
                        }
                        Cylinder cylinder = (Cylinder) cylinderValue;
                        if (cylinder.id > 0) {
                            frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
                            CylinderPanel cylinderPanel = (CylinderPanel) frame.openPanel(CylinderPanel.class);
                            cylinderPanel.selectCylinder(cylinder.id);
                        }

                        break;

                }
            }

        } else {
            // A press with any click count other than 2 reads the selected cell; a failed read
            // leaves click as a plain Object, which is not a KeyCheckBox, so nothing happens.
            int row = formMain.table.getSelectedRow();
            int col = formMain.table.getSelectedColumn();

            Object click = new Object();
            try {
                click = formMain.table.getValueAt(row, col);
            } catch (Exception e) {
            }

            if (click instanceof KeyCheckBox) {

                // The box's own row and key index locate it in tableData regardless of how the
                // view is sorted; key index j maps to tableData column j + fixedColumns.
                int j = ((KeyCheckBox) click).getColumn();
                int i = ((KeyCheckBox) click).getRow();
                boolean b = ((KeyCheckBox) click).isSelected();

                // unschöner Type Cast (Setzen des Wertes über Type Object)
                Object cb1 = formMain.tableData[i][j + formMain.fixedColumns];

                if (!(cb1 instanceof KeyCheckBox)) {
                    return;
                }

                KeyCheckBox cb = (KeyCheckBox) cb1;

                // Only enabled boxes flip; disabled ones stay as buildTable set them.
                if (cb.isEnabled()) {
                    cb.setSelected(!b);
                }
                formMain.tableData[i][j + formMain.fixedColumns] = cb;

                // Sortierinfos nicht überschreiben
                formMain.saveSortState();

                // The table is not editable, so the flip is shown by replacing the whole model
                // with one built from tableData.
                formMain.table.setModel(new DefaultTableModel(formMain.tableData, formMain.columnNames));

                // Sortierinfos wieder anwenden
                formMain.resizeColumns();
            }
        }
    }
}
