package app.accounting;

/**
 * Column mapping of an imported table for TableRow.fromTableModel: the column index of each value,
 * negative when the value is not mapped.
 */
public final class ImportListener {

    /**
     * Every column starts at -1, so it stays unmapped until set.
     */
    public int dateColumn = -1;

    public int amountColumn = -1;

    public int descriptionColumn = -1;

    /** column of the contra account text */
    public int contraColumn = -1;

    public int taxColumn = -1;
}
