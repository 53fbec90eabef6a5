/*
 * Table model built from the given rows and headers, reading each column's editability from the
 * editable array; the owner argument is not kept.
 */
package app.ui2;

import javax.swing.table.DefaultTableModel;

final class EditableRowsModel extends DefaultTableModel {

    /**
     * One flag per column index, so column 0 is read-only.
     */
    private boolean[] editable = {false};

    EditableRowsModel(TrainingSessionFrame owner, Object[][] data, Object[] headers) {
        super(data, headers);
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editable[column];
    }
}
