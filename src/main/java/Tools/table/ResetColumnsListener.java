/*
 * Handles the reset menu entry: after confirmation it restores each column's default visibility
 * and registration order, zeroes its width, deletes the TABLE_CONFIG rows stored for the table
 * identifier and reloads the table.
 */
package Tools.table;

import Control.data.DbQuery;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetColumnsListener implements ActionListener {
    private ColumnTable owner;

    ResetColumnsListener(ColumnTable table) {
        this.owner = table;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (Dialogs.confirm("Sollen die Spalten-Einstellungen auf den Originalzustand" +
                " zurückgesetzt werden?")) {
            for (Object column : this.owner.columns) {
                ColumnConfig d;
                d = (ColumnConfig) column;
                // persistent holds the visibility passed to addColumn, so columns hidden by
                // default become hidden again.
                d.setVisible(d.persistent);
                d.width = 0;
                d.index = d.subIndex;
                this.owner.reload();
            }

            String s = this.owner.tableIdent;

            // einfache Anführungszeichen im Bezeichner maskieren
            DbQuery.queryMain("DELETE FROM TABLE_CONFIG WHERE TABLE_IDENT='" + s.replace("'", "''") + "'");
            this.owner.reload();
        }
    }
}
