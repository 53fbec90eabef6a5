package Tools.renderers;

import Control.data.Settings;
import Tools.collector.VariableStore;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.TextUtil;
import app.accounting.Account;
import app.contacts.AppUtils;

import au.com.bytecode.opencsv.CSVWriter;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;

/**
 * Exportiert die Inhalte einer Tabelle als CSV-Datei und sammelt
 * Buchungszeilen für Summen.
 */
public class TableExport {
    public String name;
    //Abteilung der Variablen
    public int kind;

    //Minimaler/Maximaler Positionswert, der berücksichtigt wird
    public int minValue;
    public int maxValue;
    public ArrayList allowedItems;

    public int flags;

    //Zeilen nach dem Einlesen
    private final ArrayList rows = new ArrayList();

    public static Comparator numericComparator() {
        return new NumericStringComparator();
    }

    /**
     * Missing settings give the default; the result is also stored in ci.visible.
     */
    protected static boolean loadVisibility(String table, ColumnInfo ci, boolean defvis) {
        String key = "COL_VIS_" + table + "_" + ci.column;
        ci.visible = Settings.getUserBoolean(key, defvis);
        return ci.visible;
    }

    /**
     * Creates the popup menu if the table has none; a separator is only added to an existing menu.
     */
    private static void addExportItem(JTable table, String text, char sep, boolean addSeparator) {
        JPopupMenu menu = table.getComponentPopupMenu();
        if (menu == null) {
            menu = new JPopupMenu();
            table.setComponentPopupMenu(menu);
        } else if (addSeparator)
            menu.add(new JPopupMenu.Separator());
        JMenuItem mi = new JMenuItem(text);
        mi.setIcon(FileUtil.loadIcon("/smp1/oeffnenDatei.png"));
        mi.addActionListener(new CsvExportListener(table, sep));
        menu.add(mi);
    }

    public static void addMenuSeparator(JTable table) {
        JPopupMenu menu = table.getComponentPopupMenu();
        if (menu == null) {
            menu = new JPopupMenu();
            table.setComponentPopupMenu(menu);
        }
        menu.add(new JSeparator());
    }

    public static void addExportMenu(JTable table) {
        // The two items differ only in field separator: comma or semicolon.
        addExportItem(table, "CSV-Export (OpenOffice-Format)", ',', true);
        addExportItem(table, "CSV-Export (Excel-Format)", ';', false);
    }

    /**
     * Exportiere den Inhalt einer Tabelle in eine CSV-Datei. Sichtbarkeit der
     * Texte definiert sich nach dem aktuell vorhandenen Inhalt!
     *
     * @param includeHeader true, wenn die Spaltennamen als erste Zeile geschrieben werden
     * @param decimalSeparator Trennzeichen zwischen den Feldern
     * @param quoteEvery Anführungszeichen; '\0' für keine
     * @param showAfter 0: keine Meldung, 1: Meldung, 2: Nachfrage, ob die Datei geöffnet werden soll
     *
     * @return Die erstellte Datei oder null bei einem Fehler
     */

    public static File exportCsv(
            JTable table,
            File dest,
            boolean includeHeader,
            char decimalSeparator,
            char quoteEvery,
            int showAfter) {
        // The decimalSeparator parameter is used as the field separator between values.
        if (table == null)
            return null;
        try {
            // Korrektes CSVWriter-Feld besorgen
            if (quoteEvery == '\0')
                quoteEvery = CSVWriter.NO_QUOTE_CHARACTER;
            // CSV-Datei anlegen
            CSVWriter csv = new CSVWriter(new FileWriter(dest), decimalSeparator, quoteEvery);
            // Wenn Header: Header in die erste Zeile schreiben
            if (includeHeader) {
                ArrayList array = new ArrayList();
                // Uses view order and only the columns shown, so the file matches what the user
                // sees.
                for (int c = 0; c < table.getColumnCount(); c++) {
                    String col = table.getColumnName(c);
                    // Spaltennamen könnten als HTML verfügbar sein!
                    // Erst konvertieren
                    if (col != null)
                        col = TextUtil.htmlToText(col);
                    // Auch wenn die Spalte NULL ist, wird sie übernommen
                    array.add(col);
                }
                // Array holen und als Zeile mit dem gewünschten Trennzeichen ausgeben
                @SuppressWarnings("unchecked") String[] strings = (String[]) array.toArray(new String[0]);
                csv.writeNext(strings);
            }
            // Jede Zeile nun ebenso schreiben
            for (int row = 0; row < table.getRowCount(); row++) {
                ArrayList array = new ArrayList();
                for (int col = 0; col < table.getColumnCount(); col++) {
                    table.getValueAt(row, col);
                    // Cells are written as the default renderer formats them, not as the raw
                    // values.
                    String field = TableExport.cellText(table, row, col);
                    array.add(field);
                }
                @SuppressWarnings("unchecked") String[] strings = (String[]) array.toArray(new String[0]);
                csv.writeNext(strings);
            }
            // Datei schliessen ...
            csv.close();
            // Meldung nur, wenn showAfter größer 0 ist
            if (showAfter > 0) {
                String message = "CSV-Datei wurde erstellt\n" + dest.getAbsolutePath() + "\n" + table.getRowCount() + " Zeilen";
                if (showAfter == 1) {
                    AppUtils.showInfoMessage(null, message);
                } else if (showAfter == 2) {
                    if (AppUtils.askConfirmation(null, message + "\n\nSoll die CSV-Datei jetzt mit der Standard-Anwendung für CSV-Dateien geöffnet werden?")) {
                        CommandRunner.openFile(dest);
                    }
                }
            }
            return dest;
        } catch (IOException iox) {
            // On an IOException the writer is not closed and null is returned.
            AppUtils.showErrorMessage((String) null, "Fehler beim Export der Tabelle\n\n" + iox.getMessage());
            return null;
        }
    }

    /**
     * Übersetze alle möglichen Einträge des Renderers in einen lesbaren String.
     * Das komplette Objekt wird übernommen, um z.B. auch <code>JCheckBox</code>
     * -es handhaben zu können!
     *
     * @param table JTable
     * @param row int
     * @param col int
     */
    public static String cellText(JTable table, int row, int col) {
        if (table == null)
            return null;
        try {
            Object value = table.getValueAt(row, col);
            String returnValue;
            // Only the Object default renderer is used, whatever renderer the column itself has.
            Component comp = table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table, value, false, false, row, col);
            if (comp instanceof JLabel) {
                JLabel label = (JLabel) comp;
                returnValue = TextUtil.htmlToText(label.getText());
            } else if (comp instanceof JCheckBox) {
                JCheckBox impliedBox = (JCheckBox) comp;
                returnValue = impliedBox.isSelected() ? "X" : "";
            } else {
                // Other components yield their toString; any exception makes the cell null.
                returnValue = comp.toString();
            }
            return returnValue;
        } catch (Exception iox) {
        }
        return null;
    }

    /**
     * Füge die Daten aus einem VariableStore in diese Liste ein.
     * Wenn die Variable nicht passt, dann wird sie als *nicht*
     * übernommen gemeldet.
     *
     * @param vs VariableStore
     * @return boolean true - Datensatz wurde übernommen, false: passt nicht in
     * diese Liste
     */
    public boolean accumulate(VariableStore vs) {
        // Andere Variablenabteilung? -> Nicht übernehmen
        if (vs.valueId != kind)
            return false;
        // Nicht die Position? -> Nicht übernehmen
        if (vs.itemId < minValue)
            return false;
        if (vs.itemId > maxValue)
            return false;
        // Einschränkung auf bestimmte Kontenabteilungen?
        if (allowedItems != null) {
            // Looks up the account by vs.id; the accounting class must be in allowedItems.
            Account acc = Account.findById(vs.id, true);
            if (allowedItems.contains(acc.accountClass) == false)
                return false;
        }
        // Vergleiche alle Zeilen der aktuellen Liste - das kann sehr lang werden
        boolean listed = false;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            VariableStore existing = (VariableStore) it.next();
            // Tries every stored row in order until one merges the new entry; cost grows with the
            // number of rows.
            listed = existing.mergeFrom(vs);
            if (listed)
                break;
        }
        if (!listed) {
            // Keine passende Zeile gefunden -> Neuer Eintrag!
            rows.add(vs);
        }
        return true;
    }

    //Zahl der Buchungszeilen
    public int getRowCount() {
        return rows.size();
    }

    //Gesamtbetrag aller Buchungen
    public BigDecimal totalAmount() {
        BigDecimal total = BigDecimal.ZERO;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            VariableStore vs = (VariableStore) it.next();
            // Null amounts are skipped; an empty list gives zero.
            if (vs.amount != null)
                total = total.add(vs.amount);
        }
        return total;
    }

    //Summe der balance-Werte aller Buchungen
    public BigDecimal totalSurcharge() {
        BigDecimal total = BigDecimal.ZERO;
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            VariableStore vs = (VariableStore) it.next();
            if (vs.balance != null)
                total = total.add(vs.balance);
        }
        return total;
    }

    //Liste der Buchungen
    public ArrayList getRows() {
        return this.rows;
    }

    /**
     * Mode 0 or less returns the live list itself; 1 keeps rows with nonzero amount, 2 rows with
     * nonzero balance, other modes return an empty list.
     */
    public ArrayList rowsWithValues(int mode) {
        if (mode <= 0)
            return getRows();
        // Gebe eine Liste zurück, die die passenden Summen-Elemente enthält
        ArrayList entries = new ArrayList();
        Iterator it = getRows().iterator();
        while (it.hasNext()) {
            VariableStore vs = (VariableStore) it.next();
            if (mode == 1) {
                if ((vs.amount != null) && (vs.amount.signum() != 0))
                    entries.add(vs);
            } else if (mode == 2) {
                if ((vs.balance != null) && (vs.balance.signum() != 0))
                    entries.add(vs);
            }
        }
        return entries;
    }

    // Ergebniswert der Buchungen (+ und -)
    public BigDecimal balance() {
        // For example balance sum 100 and amount sum 30 give 70.
        return totalSurcharge().subtract(totalAmount());
    }
}
