package app.accounting;

import Tools.renderers.TableExport;

/**
 * A cell of the income/expense period tables: the value shown (period name, amount or count)
 * together with the period entry it belongs to, so a click on any cell can open that period's
 * details.
 */
public final class AmountCell {

    public final Object value;

    public final TableExport entry;

    public AmountCell(Object value, TableExport entry) {
        this.value = value;
        this.entry = entry;
    }

    @Override
    public String toString() {
        // Tables show the value. A null value shows as an empty cell, not as "null".
        return value == null ? "" : value.toString();
    }
}
