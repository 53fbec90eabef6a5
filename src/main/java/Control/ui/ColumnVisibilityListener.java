/*
 * Reacts to a checkbox menu item by updating the visibility of JXTable columns. Every column from
 * index 1 onward, hidden ones included, is shown or hidden according to its menu item in
 * checkedColumns. Columns listed in notImportantColumns and lacking a menu item are hidden.
 * Afterwards it writes a settings entry and repacks the column widths.
 */
package Control.ui;

import Control.store.MapStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public final class ColumnVisibilityListener implements ActionListener
    {
public ColumnVisibilityListener (JXTable table, Hashtable checkedColumns, Vector notImportantColumns, MapStore settings, String controlName)
    {
    this.table = table;
    this.checkedColumns = checkedColumns;
    this.notImportantColumns = notImportantColumns;
    this.settings = settings;
    this.controlName = controlName;
    }
@Override
public final void actionPerformed (ActionEvent e)
    {
    if (e.getSource() instanceof JCheckBoxMenuItem)
        {
        int columns = table.getColumnCount(true);
        List liste = table.getColumns(true);
        // The loop starts at index 1, so column 0 is never shown or hidden here.
        for (int i = 1; i < columns; i++)
            {
            // Keys are column indexes as strings, for example "3". A column with a menu item
            // follows the item's selected state even if it is also listed as not important.
            if (checkedColumns.containsKey(i + ""))
                {
                JCheckBoxMenuItem mi = (JCheckBoxMenuItem) checkedColumns.get(i + "");
                TableColumnExt column = (TableColumnExt) liste.get(i);
                column.setVisible(mi.isSelected());
                }
            else if (notImportantColumns.contains(new Integer(i)))
                {
                TableColumnExt columnNotImportant = (TableColumnExt) liste.get(i);
                columnNotImportant.setVisible(false);
                }
            }
        // The key is the control name followed by the number of menu items, for example grid12 for
        // twelve items, and it is stored with a null value.
        settings.put(controlName + checkedColumns.size(), null);
        table.packAll();
        }
    }
/**
     * in zu ignorierenden Spalten zu schreibende Zahlen
     */
private Vector notImportantColumns;
/**
     * in zu prüfende Spaltennummern eingetragen
     * // String (columnNumber) - Check Menu Item
     */
private Hashtable checkedColumns;
private MapStore settings;
private String controlName;
private JXTable table;
}
