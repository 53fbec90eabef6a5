package app.accounting.ui;

import app.contacts.AppUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Mouse listener of the YearlyReportPanel table: a double click shows the whole text of the cell,
 * which the fixed row height may cut off.
 */
final class TableMouseListener extends java.awt.event.MouseAdapter {

    private final YearlyReportPanel owner;

    TableMouseListener(YearlyReportPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Only double clicks on a JTable act; single clicks keep normal selection behaviour.
        if (evt.getClickCount() != 2 || !(evt.getSource() instanceof JTable)) {
            return;
        }
        JTable table = (JTable) evt.getSource();
        int row = table.rowAtPoint(evt.getPoint());
        int column = table.columnAtPoint(evt.getPoint());
        // A click outside any row or column gives -1, and a cell without a value shows no dialog.
        if (row < 0 || column < 0 || table.getValueAt(row, column) == null) {
            return;
        }
        // the cell renderer gives the text of its labels line by line
        Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        // The dialog title comes from the panel, and the first line names the column.
        AppUtils.showInfo(owner.getTitle(), table.getColumnName(column) + "\n" + cell.toString());
    }
}
