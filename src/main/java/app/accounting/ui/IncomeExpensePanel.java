/*
 * Builds a yearly income, expense and surplus view from booking totals. render loads sums per
 * account, debit/credit side and period for the year chosen in the combo box, and caches them in
 * rows until the year changes. It then feeds the same rows into two DocumentPrinter aggregates:
 * one filled by fillMonths for the primary table and one by fillQuarters for the secondary table.
 * Each summary cell is an AmountCell that holds its aggregate entry, which showSelectionDetails
 * uses to list the underlying rows in the detail table. printReport writes both aggregates from
 * the latest render into an office template, so nothing is printed before a render.
 */
package app.accounting.ui;

import Control.Main;
import Control.LookAndFeelSettings;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import Tools.collector.VariableStore;
import Tools.tabs.TabPage;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.util.NumberFormats;
import app.accounting.Account;
import app.accounting.AmountCell;
import app.accounting.Booking;
import app.contacts.AppUtils;
import app.letter.DocumentPrinter;
import app.report.doc.ReportDocument;
import app.report.templates.Templates;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

public final class IncomeExpensePanel extends TabPage
{
	private JScrollPane primaryScrollPane;
	JXTable primaryTable;
	private JPanel tablesPanel;
	private JScrollPane secondaryScrollPane;
	JXTable secondaryTable;
	private JPanel detailPanel;
	private JScrollPane detailScrollPane;
	JXTable detailTable;
	JLabel detailTitleLabel;
	private JPanel footerPanel;
	private JButton printButton;
	private JLabel totalLabel;
	private JLabel includedClassesLabel;
	private JLabel yearLabel;
	private JComboBox yearComboBox;
	
	/**
	 * Query cache for selectedYear, with one VariableStore per account, side and period; null
	 * makes render query again.
	 */
	private ArrayList rows;
	/**
	 * Replaced by every render and read by printReport; null before the first render.
	 */
	DocumentPrinter primaryReport;
	DocumentPrinter secondaryReport;
	/**
	 * Starts at 0, so the first render never matches the combo year and always runs the query.
	 */
	private int selectedYear;
	
    public IncomeExpensePanel()
    {
        tablesPanel = new JPanel();
        primaryScrollPane = new JScrollPane();
        primaryTable = new JXTable();
        secondaryScrollPane = new JScrollPane();
        secondaryTable = new JXTable();
        detailPanel = new JPanel();
        detailScrollPane = new JScrollPane();
        detailTable = new JXTable();
        detailTitleLabel = new JLabel();
        footerPanel = new JPanel();
        printButton = new JButton();
        totalLabel = new JLabel();
        includedClassesLabel = new JLabel();
        yearLabel = new JLabel();
        yearComboBox = new JComboBox<>();

        setLayout(new BorderLayout(10, 0));

        tablesPanel.setPreferredSize(new Dimension(500, 428));
        tablesPanel.setLayout(new BorderLayout(0, 10));

        // Empty placeholder model; render replaces it with the real columns.
        primaryTable.setModel(new DefaultTableModel(
            new Object[][] {
            },
            new String[] {

            }
        ));
        primaryTable.setEditable(false);
        primaryScrollPane.setViewportView(primaryTable);

        tablesPanel.add(primaryScrollPane, BorderLayout.CENTER);

        // Fixes the secondary table at a height of 150 above the primary table, which takes the
        // rest of tablesPanel.
        secondaryScrollPane.setPreferredSize(new Dimension(2, 150));

        secondaryTable.setModel(new DefaultTableModel(
            new Object[][] {
            },
            new String[] {

            }
        ));
        secondaryTable.setEditable(false);
        secondaryScrollPane.setViewportView(secondaryTable);

        tablesPanel.add(secondaryScrollPane, BorderLayout.NORTH);

        add(tablesPanel, BorderLayout.LINE_START);

        detailPanel.setLayout(new BorderLayout());

        detailTable.setModel(new DefaultTableModel(
            new Object[][] {
            },
            new String[] {

            }
        ));
        detailTable.setEditable(false);
        detailScrollPane.setViewportView(detailTable);

        detailPanel.add(detailScrollPane, BorderLayout.CENTER);

        detailTitleLabel.setFont(new Font("Tahoma", Font.ITALIC, 12));
        detailTitleLabel.setText("Detail-Ansicht");
        detailPanel.add(detailTitleLabel, BorderLayout.PAGE_START);

        add(detailPanel, BorderLayout.CENTER);

        footerPanel.setPreferredSize(new Dimension(875, 100));

        printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printButton.setText("Drucken");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMaximumSize(new Dimension(95, 50));
        printButton.setMinimumSize(new Dimension(95, 50));
        printButton.setPreferredSize(new Dimension(95, 32));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new SelectObjectListener(this));

        totalLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        totalLabel.setText("Gesamt");

        includedClassesLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        includedClassesLabel.setText("Berücksichtigte Kontenklassen:");

        yearLabel.setText("Jahr");

        // The years are a fixed list, and index 4 preselects the last one; no other year can be
        // chosen here.
        yearComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "2012", "2013", "2014", "2015", "2016" }));
        yearComboBox.setSelectedIndex(4);
        yearComboBox.addActionListener(new Refreshable(this));

        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalLabel)
                    .addComponent(includedClassesLabel)
                    .addGroup(footerPanelLayout.createSequentialGroup()
                        .addComponent(yearLabel)
                        .addGap(18, 18, 18)
                        .addComponent(yearComboBox, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 543, Short.MAX_VALUE)
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(63, 63, 63))
        );
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(footerPanelLayout.createSequentialGroup()
                        .addGroup(footerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(yearLabel)
                            .addComponent(yearComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(totalLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(includedClassesLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .addGroup(footerPanelLayout.createSequentialGroup()
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Placed at PAGE_START, so the year selector, totals and print button sit above the tables
        // and the detail view.
        add(footerPanel, BorderLayout.PAGE_START);
    }

	@Override
	protected void initialize()
	{
		// FormattingCellRenderer(0) covers all Object columns of each table; render later sets a
		// different renderer on column 4 of the two summary tables.
		primaryTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
		secondaryTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
		detailTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
		LookAndFeelSettings.applyTableHighlighter(primaryTable);
		LookAndFeelSettings.applyTableHighlighter(secondaryTable);
		LookAndFeelSettings.applyTableHighlighter(detailTable);
		TableExport.addExportMenu(detailTable);
		TableExport.addExportMenu(primaryTable);
		TableExport.addExportMenu(secondaryTable);

		// Only the two summary tables are limited to one selected row; the detail table keeps its
		// default mode.
		int selection = ListSelectionModel.SINGLE_SELECTION;
		primaryTable.setSelectionMode(selection);
		secondaryTable.setSelectionMode(selection);
		DeletePositionListener listenerDelete = new DeletePositionListener(this);
		// One listener object is added to both the row and the column selection model, so a change
		// of only the selected column also notifies it.
		primaryTable.getSelectionModel().addListSelectionListener(listenerDelete);
		primaryTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerDelete);
		ObjectMouseListener listenerShow = new ObjectMouseListener(this);
		secondaryTable.getSelectionModel().addListSelectionListener(listenerShow);
		secondaryTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerShow);
	}

	@Override
	protected String getTitle()
	{
		return "Einnahmen Ausgaben Überschuss";
	}

	@Override
	protected void render()
	{
		// A different year clears the cache so the query below runs; the same year reuses rows.
		int year = NumberFormats.toInt(yearComboBox.getSelectedItem());
		if (year != selectedYear)
		{
			selectedYear = year;
			rows = null;
		}
		if (rows == null)
		{
			ArrayList loadedRows = new ArrayList();
			DbQuery query0;
			int index1;
			BigDecimal decimal;
			VariableStore variableStore;
			QueryBuilder queryBuilder = new QueryBuilder(Booking.viewName + " V");
			// Groups that year's booking view by account, side and period, with a count and a sum
			// per group. For example, bookings of 100 and 50 on one account, side and period
			// become a single row with ANZAHL 2 and SUMME 150.
			queryBuilder.addComparison("V.JAHR", "=", Integer.valueOf(year));
			queryBuilder.setGroupBy("V.ID_KONTO, V.SOLL_HABEN, V.PERIODE");
			String sql = queryBuilder.buildSelect("V.ID_KONTO, V.SOLL_HABEN, V.PERIODE, COUNT(V.ID) AS ANZAHL, SUM(V.BETRAG) AS SUMME");
			query0 = Main.getSecondaryConnection();
			query0.executeSqlLogged(sql);
			while (query0.nextRow())
			{
				variableStore = new VariableStore();
				variableStore.valueId = year;
				variableStore.itemId = query0.getIntField("PERIODE");
				variableStore.count = query0.getIntField("ANZAHL");
				index1 = query0.getIntField("SOLL_HABEN");
				decimal = query0.getDecimal("SUMME");
				// SOLL_HABEN 1 stores the sum as amount and 2 as balance, and any other value
				// leaves both unset. Because the side is part of the grouping, an account booked
				// on both sides in one period yields two stores.
				if (index1 == 1) variableStore.amount = decimal;
				else if (index1 == 2) variableStore.balance = decimal;
				variableStore.id = query0.getIntField("ID_KONTO");
				loadedRows.add(variableStore);
			}
			// Assigned only after the loop finishes, so an exception while reading leaves rows
			// null and the next render retries.
			rows = loadedRows;
		}
		// New aggregates are built on every render, even when rows came from the cache.
		primaryReport = new DocumentPrinter(year);
		primaryReport.fillMonths();
		// Only these three account groups are counted; the same list later fills the classes
		// label.
		ArrayList arrayList1 = new ArrayList();
		arrayList1.add(Account.groupRevenue);
		arrayList1.add(Account.groupExpense);
		arrayList1.add(Account.groupPurchase);
		primaryReport.setRemarks(arrayList1);
		primaryReport.applyItems(rows);
		secondaryReport = new DocumentPrinter(year);
		secondaryReport.fillQuarters();
		secondaryReport.setRemarks(arrayList1);
		secondaryReport.applyItems(rows);

		int index2;
		int index3;
		DefaultTableModel defaultTableModel1 = new DefaultTableModel();
		defaultTableModel1.addColumn("Periode");
		defaultTableModel1.addColumn("Einnahmen");
		defaultTableModel1.addColumn("Ausgaben");
		defaultTableModel1.addColumn("Überschuss");
		defaultTableModel1.addColumn("Anzahl Konten");
		// The row count is preset and each entry writes to the row given by its flags. So flags
		// must be distinct values from 0 to size minus one to fill every row, and a value outside
		// that range makes setValueAt throw.
		defaultTableModel1.setRowCount(primaryReport.getEntries().size());
		Iterator iterator1 = primaryReport.getEntries().iterator();
		while (iterator1.hasNext())
		{
			TableExport entry3 = (TableExport) iterator1.next();
			index2 = entry3.flags;
			AmountCell amountCell;
			amountCell = new AmountCell(entry3.name, entry3);
			defaultTableModel1.setValueAt(amountCell, index2, 0);
			// totalSurcharge is shown as income, totalAmount as expenses, balance as surplus and
			// getRowCount as the count. The totals label and printReport use the same mapping.
			amountCell = new AmountCell(entry3.totalSurcharge(), entry3);
			defaultTableModel1.setValueAt(amountCell, index2, 1);
			amountCell = new AmountCell(entry3.totalAmount(), entry3);
			defaultTableModel1.setValueAt(amountCell, index2, 2);
			amountCell = new AmountCell(entry3.balance(), entry3);
			defaultTableModel1.setValueAt(amountCell, index2, 3);
			amountCell = new AmountCell(entry3.getRowCount(), entry3);
			defaultTableModel1.setValueAt(amountCell, index2, 4);
		}
		// setModel rebuilds the table columns and drops per-column renderers, so column 4's
		// renderer must be set again after each model swap.
		primaryTable.setModel(defaultTableModel1);
		TableColumn fourthTabStop = primaryTable.getColumn(4);
		FormattingCellRenderer formattingCellRenderer = new FormattingCellRenderer(3);
		fourthTabStop.setCellRenderer(formattingCellRenderer);

		DefaultTableModel defaultTableModel2 = new DefaultTableModel();
		defaultTableModel2.addColumn("Periode");
		defaultTableModel2.addColumn("Einnahmen");
		defaultTableModel2.addColumn("Ausgaben");
		defaultTableModel2.addColumn("Überschuss");
		defaultTableModel2.addColumn("Anzahl");
		defaultTableModel2.setRowCount(secondaryReport.getEntries().size());
		iterator1 = secondaryReport.getEntries().iterator();
		while (iterator1.hasNext())
		{
			TableExport entry3 = (TableExport) iterator1.next();
			index3 = entry3.flags;
			AmountCell amountCell;
			amountCell = new AmountCell(entry3.name, entry3);
			defaultTableModel2.setValueAt(amountCell, index3, 0);
			amountCell = new AmountCell(entry3.totalSurcharge(), entry3);
			defaultTableModel2.setValueAt(amountCell, index3, 1);
			amountCell = new AmountCell(entry3.totalAmount(), entry3);
			defaultTableModel2.setValueAt(amountCell, index3, 2);
			amountCell = new AmountCell(entry3.balance(), entry3);
			defaultTableModel2.setValueAt(amountCell, index3, 3);
			amountCell = new AmountCell(entry3.getRowCount(), entry3);
			defaultTableModel2.setValueAt(amountCell, index3, 4);
		}
		secondaryTable.setModel(defaultTableModel2);
		fourthTabStop = secondaryTable.getColumn(4);
		formattingCellRenderer = new FormattingCellRenderer(3);
		fourthTabStop.setCellRenderer(formattingCellRenderer);

		// The totals come from secondaryReport, not from primaryReport.
		StringBuilder stringBuilder1 = new StringBuilder();
		stringBuilder1.append("Gesamt Einnahmen: ");
		stringBuilder1.append(NumberFormats.formatFraction(secondaryReport.getSumOfDeductions(), 2));
		stringBuilder1.append("      ");
		stringBuilder1.append("Ausgaben: ");
		stringBuilder1.append(NumberFormats.formatFraction(secondaryReport.getSumOfValues(), 2));
		stringBuilder1.append("      ");
		stringBuilder1.append("Überschuss: ");
		stringBuilder1.append(NumberFormats.formatFraction(secondaryReport.getDifference(), 2));
		totalLabel.setText(stringBuilder1.toString());

		StringBuilder stringBuilder2 = new StringBuilder();
		// Joins the group names with ", ", so names A, B and C give "A, B, C". The elements are
		// cast to Integer, so the group constants must be boxed ints.
		Iterator iterator2 = arrayList1.iterator();
		while (iterator2.hasNext())
		{
			index3 = ((Integer) iterator2.next()).intValue();
			String string2 = Account.groupName(index3);
			if (stringBuilder2.length() > 0) stringBuilder2.append(", ");
			stringBuilder2.append(string2);
		}
		stringBuilder1 = new StringBuilder();
		stringBuilder1.append("Berücksichtigte Kontenklassen: ");
		stringBuilder1.append(stringBuilder2.toString());
		includedClassesLabel.setText(stringBuilder1.toString());
	}

	void showSelectionDetails(JXTable table)
	{
		// With nothing selected both indices are -1, and the lookup fails with an
		// IndexOutOfBoundsException that the catch below absorbs, so the detail view stays as it
		// was.
		int selectedColumn = table.getSelectedColumn();
		int selectedRow = table.getSelectedRow();
		try
		{
			Object value = table.getValueAt(selectedRow, selectedColumn);
			if (value instanceof AmountCell)
			{
				AmountCell cell = (AmountCell) value;
				// 1 = expenses only, 2 = revenue only, 0 = all
				int mode = 0;
				// Column 1 (income) asks for mode 2, column 2 (expenses) for mode 1, and any other
				// column for mode 0. Only the secondary table adds a period column to the details.
				if (selectedColumn == 1) mode = 2;
				else if (selectedColumn == 2) mode = 1;
				showDetails(cell.entry, mode, table == secondaryTable);
			}
		}
		catch (IndexOutOfBoundsException e)
		{
			// no valid cell selected
		}
	}

	/**
	 * Rebuilds the detail table from the stores the entry returns for the mode, and puts the
	 * filter in effect into the title.
	 */
	private void showDetails(TableExport entry, int mode, boolean withPeriod)
	{
		StringBuilder title = new StringBuilder("Detail-Ansicht");
		if (mode == 1) title.append(" (nur Ausgaben)");
		else if (mode == 2) title.append(" (nur Einnahmen)");
		detailTitleLabel.setText(title.toString());

		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Konto-Nr.");
		model.addColumn("Konto");
		if (withPeriod) model.addColumn("Periode");
		model.addColumn("Haben");
		model.addColumn("Soll");
		model.addColumn("Buchungen");
		ArrayList items = entry.rowsWithValues(mode);
		model.setRowCount(items.size());
		// the period column shifts the amount columns by one
		int offset = 0;
		if (withPeriod) offset++;
		int rowIndex = 0;
		Iterator iterator = items.iterator();
		while (iterator.hasNext())
		{
			VariableStore item = (VariableStore) iterator.next();
			// Mode 1 leaves the Haben cell empty and mode 2 the Soll cell. balance (side 2 in
			// render) goes under Haben and amount (side 1) under Soll.
			if (mode != 1) model.setValueAt(item.balance, rowIndex, offset + 2);
			if (mode != 2) model.setValueAt(item.amount, rowIndex, offset + 3);
			model.setValueAt(item.getLabel(), rowIndex, 0);
			model.setValueAt(item.getDescription(), rowIndex, 1);
			model.setValueAt(item.count, rowIndex, offset + 4);
			if (withPeriod) model.setValueAt(item.itemId, rowIndex, 2);
			rowIndex++;
		}
		detailTable.setModel(model);
	}

	void printReport(ActionEvent event)
	{
		// Works on the aggregates of the latest render, and before any render months is null and
		// nothing happens. A template that fails to load also ends here silently. quarters is not
		// checked itself; render assigns it right after months.
		DocumentPrinter quarters = secondaryReport;
		DocumentPrinter months = primaryReport;
		ReportDocument document;
		if (months != null && (document = Templates.load("Buchhaltung", "Einnahmen Ausgaben Ueberschuss.odt")) != null)
		{
			document.setField("Jahr", String.valueOf(months.getYear()));
			document.setField("Name", AppUtils.getCompanyName());
			document.setField("Anschrift", AppUtils.getAddress());

			// Each table is opened with its field list, filled by one group of setCell calls plus
			// nextRow per row, and closed with endTable. The document is shown only after both
			// tables are written.
			document.beginTable("M_Per, M_Ein, M_Aus, M_Über");
			Iterator iterator = months.getEntries().iterator();
			while (iterator.hasNext())
			{
				TableExport entry = (TableExport) iterator.next();
				document.setCell("M_Per", entry.name);
				document.setCell("M_Ein", NumberFormats.formatFraction(entry.totalSurcharge(), 2));
				document.setCell("M_Aus", NumberFormats.formatFraction(entry.totalAmount(), 2));
				document.setCell("M_Über", NumberFormats.formatFraction(entry.balance(), 2));
				document.nextRow();
			}
			// Closing total row taken from the aggregate sums, with the same column mapping as the
			// entry rows.
			document.setCell("M_Per", "Gesamt");
			document.setCell("M_Ein", NumberFormats.formatFraction(months.getSumOfDeductions(), 2));
			document.setCell("M_Aus", NumberFormats.formatFraction(months.getSumOfValues(), 2));
			document.setCell("M_Über", NumberFormats.formatFraction(months.getDifference(), 2));
			document.nextRow();
			document.endTable();

			document.beginTable("Q_Per, Q_Ein, Q_Aus, Q_Über");
			iterator = quarters.getEntries().iterator();
			while (iterator.hasNext())
			{
				TableExport entry = (TableExport) iterator.next();
				document.setCell("Q_Per", entry.name);
				document.setCell("Q_Ein", NumberFormats.formatFraction(entry.totalSurcharge(), 2));
				document.setCell("Q_Aus", NumberFormats.formatFraction(entry.totalAmount(), 2));
				document.setCell("Q_Über", NumberFormats.formatFraction(entry.balance(), 2));
				document.nextRow();
			}
			document.setCell("Q_Per", "Gesamt");
			document.setCell("Q_Ein", NumberFormats.formatFraction(quarters.getSumOfDeductions(), 2));
			document.setCell("Q_Aus", NumberFormats.formatFraction(quarters.getSumOfValues(), 2));
			document.setCell("Q_Über", NumberFormats.formatFraction(quarters.getDifference(), 2));
			document.nextRow();
			document.endTable();
			document.show();
		}
	}

	/**
	 * render queries again only when the selected year differs from the cached one; otherwise it
	 * rebuilds the view from rows.
	 */
	void onYearChanged(ActionEvent event)
	{
		render();
	}
}
