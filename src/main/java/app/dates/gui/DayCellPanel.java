package app.dates.gui;

import Tools.widget.DefaultTable;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * One day of the week or month view of the calendar: the date on top and below it a one-column
 * table whose rows hold the entry fields of that day.
 */
final class DayCellPanel extends JPanel {

    private final JLabel dayLabel = new JLabel();
    private final DefaultTable entryTable = new DefaultTable();
    private final JScrollPane scrollPane = new JScrollPane();

    DayCellPanel() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.GRAY));

        dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(dayLabel, BorderLayout.NORTH);

        // one column; every row holds a panel with one entry field
        entryTable.setModel(new DefaultTableModel(0, 1));
        // With no header, the scroll pane shows no column header row above the entries.
        entryTable.setTableHeader(null);
        entryTable.setShowGrid(false);
        // Transparent, so the panel background shows behind rows that are not filled.
        entryTable.setOpaque(false);

        // With no border of its own, only the panel's gray line frames the cell.
        scrollPane.setBorder(null);
        // Never scroll sideways; the entry column follows the cell width instead.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setViewportView(entryTable);
        add(scrollPane, BorderLayout.CENTER);
    }

    JLabel getDayLabel() {
        return dayLabel;
    }

    DefaultTable getEntryTable() {
        return entryTable;
    }

    JScrollPane getScrollPane() {
        return scrollPane;
    }
}
