/*
 * Empty table model in which column 0 is read-only and every other column can be edited; the owner
 * argument is not kept.
 */
package app.ui2;

import javax.swing.table.DefaultTableModel;

final class FirstColumnLockedModel extends DefaultTableModel {

    FirstColumnLockedModel(TrainingSessionFrame owner) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        } else {
            return true;
        }
    }
}
