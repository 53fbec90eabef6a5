package app.accounting.model;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;

/**
 * Import format of a bank statement CSV file (table B_KONTOAUSZUG_IMPORT_FORMATE): how the file is
 * read and which column holds date, name, purpose and amount (column numbers count from 0).
 */
public final class StatementFormat {

    public int id;
    public String name;

    /** file ending of the statement files, e.g. "csv" */
    public String extension;

    public String quote;
    public String separator;
    public String charset;

    /** rows to skip at the start of the file, header row included */
    public int skipRows;

    public int dateColumn;
    public int nameColumn;
    public int purposeColumn;
    public int amountColumn;

    public static ArrayList<StatementFormat> loadAll() {
        DbQuery rs = Main.getSecondaryConnection();
        // The list is sorted by name (BEZEICHNUNG). It is empty when the table has no rows.
        rs.executeSqlLogged("SELECT * FROM B_KONTOAUSZUG_IMPORT_FORMATE ORDER BY BEZEICHNUNG");
        ArrayList<StatementFormat> list = new ArrayList<StatementFormat>();
        while (rs.nextRow()) {
            StatementFormat f = new StatementFormat();
            f.id = rs.getIntField("ID");
            f.name = rs.getText("BEZEICHNUNG");
            f.extension = rs.getText("ENDUNG");
            f.quote = rs.getText("QUOTE");
            f.separator = rs.getText("TRENNER");
            // The count includes the header row, so 1 skips just the header.
            f.skipRows = rs.getIntField("ZEILEN_AUSLASSEN");
            f.dateColumn = rs.getIntField("COL_DATUM");
            f.nameColumn = rs.getIntField("COL_NAME");
            f.purposeColumn = rs.getIntField("COL_VERWENDUNGSZWECK");
            f.amountColumn = rs.getIntField("COL_BETRAG");
            f.charset = rs.getText("TEXT_CHARSET");
            list.add(f);
        }
        return list;
    }

    @Override
    public String toString() {
        // Choices show the name. A null name shows as empty text rather than "null".
        return name == null ? "" : name;
    }
}
