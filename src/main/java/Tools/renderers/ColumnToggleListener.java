package Tools.renderers;

import Control.data.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Schaltet die Sichtbarkeit einer Spalte um
 */
final class ColumnToggleListener implements ActionListener {
    /**
     * Toggles one column's visibility, saves it as a user setting and reloads the owning table.
     */
    private ColumnInfo prefColumn;
    private ColumnInfo column;

    ColumnToggleListener(ColumnInfo toggleColumn, ColumnInfo prefColumn) {
        column = toggleColumn;
        this.prefColumn = prefColumn;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Kehre die Anzeige der Spalte um!
        column.visible = !column.visible;
        // Speichere den Zustand in den Einstellungen
        String key = "COL_VIS_" + column.owner.tableName + "_" + prefColumn.column;
        // Only a visibility that differs from the default is saved, so default columns leave no
        // setting behind.
        if (prefColumn.visible == prefColumn.defaultVisible)
            // Standardmodus -> Nicht speichern
            Settings.removeUserSetting(key);
        else
            // Speichere die Änderung!
            Settings.saveUserValue(key, Boolean.valueOf(prefColumn.visible));
        // Die Tabelle neu laden
        column.owner.load();
    }

}
