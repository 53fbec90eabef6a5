package Tools.renderers;

import java.util.ArrayList;

/**
 * One table column: its SQL expression, header label, visibility and optional integer-to-text
 * lookup.
 */
public final class ColumnInfo {
    public String column;
    public String label;
    public boolean visible;
    public boolean defaultVisible;
    // Liste von ComboItems, um Integer-Werte in Texte zu übersetzen
    public ArrayList lookup;
    final DataTable owner;

    protected ColumnInfo(DataTable owner) {
        this.owner = owner;
    }

    @Override
    public final String toString() {
        // Used as the header text, so it is null until configure sets the label.
        return label;
    }
}
