package Tools.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles a column's visibility from its popup menu item.
 */
final class ColumnVisibilityListener implements ActionListener {

    private ColumnConfig column;
    private ColumnTable manager;

    ColumnVisibilityListener(ColumnConfig column, ColumnTable manager) {
        this.column = column;
        this.manager = manager;
    }

    /** Processes checkbox menu item selection or deselection */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Toggles the stored flag instead of reading the checkbox state, so both must start out in
        // step.
        this.column.visible = !this.column.visible;
        // A column shown again gets at least 100 pixels, so a hidden column with zero or negative
        // width becomes visible.
        if (this.column.visible && this.column.width < 100) {
            this.column.width = 100;
        }
        // reload builds the model anew with the changed columns.
        manager.reload();
    }
}
