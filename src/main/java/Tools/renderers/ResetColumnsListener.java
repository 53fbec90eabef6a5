package Tools.renderers;

import Control.data.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * "Standardauswahl" menu action: clears every saved column visibility and returns to the defaults.
 */
final class ResetColumnsListener implements ActionListener {
    private DataTable table;

    ResetColumnsListener(DataTable table) {
        this.table = table;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Gehe ALLE Spalten durch und lösche die gespeicherten Einstellungen
        Iterator it = table.columns.iterator();
        while (it.hasNext()) {
            ColumnInfo ci = (ColumnInfo) it.next();
            // Must match the key format used by TableExport.loadVisibility and
            // ColumnToggleListener.
            String key = "COL_VIS_" + table.tableName + "_" + ci.column;
            Settings.removeUserSetting(key);
            // Und gleich auf Standard zurückstellen
            ci.visible = ci.defaultVisible;
        }
        // Danach die Tabelle neu laden
        table.load();
        // Rebuilds the menu so the check marks show the default visibility again.
        table.buildColumnMenu();

    }

}
