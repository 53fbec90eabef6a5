/*
 * Handles the save menu entry by persisting current column widths, order, visibility and sort
 * through saveColumnState(true).
 */
package Tools.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveColumnsListener implements ActionListener {
    private ColumnTable owner;

    SaveColumnsListener(ColumnTable table) {
        this.owner = table;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.owner.saveColumnState(true);
    }
}
