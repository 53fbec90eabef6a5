/*
 * Shows the accounts that have bookings within a chosen date range and accounting-period range. It
 * also lists the bookings of the selected accounts with their Soll, Haben and balance totals, and
 * draws a line chart of the selected accounts. The class combo box, search field, date range and
 * the two period panels all feed reloadBookings, which narrows the account table through a
 * subquery on the booking view and reloads both tables. loadSelectedBookings and updateCharts work
 * from the accounts currently selected in that table. buildBookingFilter holds the shared date and
 * period condition and is also called by BookingListWorker, which the print button starts behind a
 * progress dialog. Each loader dereferences the two ColumnTable models, so initContent must have
 * run first.
 */
package app.accounting.ui;

import Control.Main;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import app.ui.ModuleFrame;
import app.model.ComboItem;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.ChartOfAccountsSetup;
import app.contacts.AppUtils;
import Control.data.Settings;
import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.dialogs.ProgressDialog;
import Tools.util.NumberFormats;
import Tools.dialogs.FormDialog;
import billing.invoice.InvoiceConfig;
import Tools.table.ColumnTable;

import org.jdesktop.swingx.JXTable;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Overrides four hooks of ModuleFrame: frame title, content setup, refresh and write access.
 */
public class BalanceWindow extends ModuleFrame {
	public BalanceWindow() {
		// Only builds the Swing widgets; initContent, not this constructor, creates the table
		// models and fills the combo box.
		initComponents ();
	}
	@Override
	protected final String getFrameTitle() {
		return "Konten";
	}
	@Override
	protected final void initContent() {
		ChartOfAccountsSetup.createAccountChart();
		// The bar chart tab stays built but is taken out of the tabbed pane, so only the booking
		// list and the line chart are shown; updateCharts still empties it.
		tabbedPane.remove(barChartTab);
		ComboItem.setComboModel (Account.listGroups(true), classComboBox);
		accountsModel = new ColumnTable("Konten");
		accountsModel.setTable(accountsTable);
		// Starts with no where clause; reloadBookings sets one from the filters.
		accountsModel.setFromTable(Account.tableName, (String) null);
		accountsModel.addColumn("NR", "Nr.");
		accountsModel.setMaxWidth("NR", 65);
		accountsModel.setColumnFormat("NR", 11);
		accountsModel.addColumn("BEZEICHNUNG", true);
		accountsModel.addSelectionListener(new SortSelectListener(this));
		// User sorting is off for bookings, so the DATUM DESC, ID DESC order set below is the
		// order shown.
		bookingsTable.setSortable(false);
		
		bookingsModel = new ColumnTable("Buchungen");
		bookingsModel.setTable(bookingsTable);
		bookingsModel.setFromTable(Booking.viewName, (String) null);
		bookingsModel.addColumn("DATUM", true);
		bookingsModel.setMaxWidth("DATUM", 90);
		// The period column is an SQL expression joining year and period with a dash;
		// setColumnLabel gives it the alias JAHRPER, and the same expression string is the key for
		// its later settings.
		bookingsModel.addColumn("JAHR || '-' || PERIODE", "B.-Periode");
		bookingsModel.setColumnLabel("JAHR || '-' || PERIODE", "JAHRPER");
		bookingsModel.setMaxWidth("JAHR || '-' || PERIODE", 90);
		bookingsModel.addColumn("BUCHUNGSTEXT", true);
		bookingsModel.addColumn("BETRAG", true);
		bookingsModel.setMaxWidth("BETRAG", 120);
		bookingsModel.addColumn("SOLL_HABEN", " ");
		bookingsModel.setMaxWidth("SOLL_HABEN", 20);
		bookingsModel.setColumnOptions("SOLL_HABEN", ChartOfAccountsSetup.sollHabenOptions());
		bookingsModel.addColumn("STAND", true);
		bookingsModel.setColumnFormat("STAND", 12);
		bookingsModel.setMaxWidth("STAND", 120);
		bookingsModel.addColumn("STAND_SOLL", "Gesamt Soll", false);
		bookingsModel.addColumn("STAND_HABEN", "Gesamt Haben", false);
		// Newest bookings first; ID orders bookings that share a date.
		bookingsModel.setOrderBy("DATUM DESC, ID DESC");
		bookingsModel.setExtraColumn("ID_BUCHUNG", null);
		bookingsModel.addSelectionListener(new SearchListener(this));
	}
	@Override
	protected final void refreshContent() {
		// refreshContent and every filter handler end in reloadBookings, so all filter changes
		// take one path.
		reloadBookings();
	}
	@Override
	protected final void setWriteAccess(boolean write) {
	}
	/**
	 * Rebuilds the account table's where clause from all filters and reloads both tables. An
	 * account qualifies only when at least one row of the booking view for it falls within the
	 * date range and the period bounds; the class and search conditions then narrow that set.
	 */
	final void reloadBookings() {
		int classId = ComboItem.selectedId(classComboBox);
		QueryBuilder filter = new QueryBuilder();
		filter.addAnyWordMatch("NR, BEZEICHNUNG", searchField.getText());
		// A negative id from the combo box leaves the class condition out, so accounts of all
		// classes are listed.
		if (classId >= 0) {
			filter.addComparison("KLASSE", "=", classId);
		}
		QueryBuilder periodFilter = new QueryBuilder(Booking.viewName);
		int fromMonth = fromPeriod.getMonth();
		int fromYear = fromPeriod.getYear();
		// Periods are compared as year*100+month, which keeps calendar order: year 10 with month 3
		// gives 1003, and month 11 gives 1011. A month or year of zero or less adds no lower
		// bound.
		if (fromMonth > 0 && fromYear > 0) {
			periodFilter.addComparison("JAHR * 100 + PERIODE", ">=", fromYear * 100 + fromMonth);
		}
		int untilMonth = untilPeriod.getMonth();
		int untilYear = untilPeriod.getYear();
		if (untilMonth > 0 && untilYear > 0) {
			periodFilter.addComparison("JAHR * 100 + PERIODE", "<=", untilYear * 100 + untilMonth);
		}
		periodFilter.addComparison("DATUM", ">=", dateRange.getStartDate());
		periodFilter.addComparison("DATUM", "<=", dateRange.getEndDate());
		// Keeps only account IDs found in SELECT DISTINCT(ID_KONTO) over the booking view under
		// the period and date conditions.
		filter.addInSubquery("ID", periodFilter.buildSelect("DISTINCT(ID_KONTO)"), false);
		accountsModel.setWhereClause(filter.getConditionText());
		accountsModel.reload();
		// The booking table reloads with whatever where clause loadSelectedBookings last set.
		bookingsModel.reload();
		// The line chart is dropped because it may no longer match the reloaded tables; it stays
		// empty until updateCharts draws it again.
		lineChartTab.removeAll();
	}
	/**
	 * Returns the where text for bookings within the date range and period bounds.
	 * loadSelectedBookings and BookingListWorker both append it to their per-account conditions,
	 * so the booking table, the totals and the PDF lists all select bookings the same way.
	 */
	final String buildBookingFilter() {
		QueryBuilder filter = new QueryBuilder();
		filter.addComparison("DATUM", ">=", dateRange.getStartDate());
		filter.addComparison("DATUM", "<=", dateRange.getEndDate());
		int fromMonth = fromPeriod.getMonth();
		int fromYear = fromPeriod.getYear();
		if (fromMonth > 0 && fromYear > 0) {
			filter.addComparison("JAHR * 100 + PERIODE", ">=", fromYear * 100 + fromMonth);
		}
		int untilMonth = untilPeriod.getMonth();
		int untilYear = untilPeriod.getYear();
		if (untilMonth > 0 && untilYear > 0) {
			filter.addComparison("JAHR * 100 + PERIODE", "<=", untilYear * 100 + untilMonth);
		}
		// A second group with the upper period bound and the date range is nested into filter as
		// one more condition.
		QueryBuilder periodFilter = new QueryBuilder();
		int month = untilPeriod.getMonth();
		int year = untilPeriod.getYear();
		if (month > 0 && year > 0) {
			periodFilter.addComparison("JAHR * 100 + PERIODE", "<=", year * 100 + month);
		}
		periodFilter.addComparison("DATUM", ">=", dateRange.getStartDate());
		periodFilter.addComparison("DATUM", "<=", dateRange.getEndDate());
		filter.addCondition(periodFilter.getConditionText(), true);
		return filter.getConditionText();
	}
	/**
	 * Shows the bookings of all selected accounts and fills the Soll, Haben and Summe fields from
	 * one grouped SUM over the same where clause. With no account selected nothing runs, so the
	 * previous bookings and totals stay on screen.
	 */
	void loadSelectedBookings() {
		ArrayList accountIds = accountsModel.getSelectedIdList();
		if (!accountIds.isEmpty()) {
			QueryBuilder filter = new QueryBuilder(Booking.viewName);
			filter.addInList("ID_KONTO", (List) accountIds, false);
			filter.addCondition(buildBookingFilter(), true);
			String where = filter.getConditionText();
			bookingsModel.setWhereClause(where);
			bookingsModel.getTable().clearSelection();
			bookingsModel.reload();
			// The same filter is reused for the totals; grouping by SOLL_HABEN yields one row per
			// side value, so the loop keeps one sum for each side.
			filter.setGroupBy("SOLL_HABEN");
			String sumQuery = filter.buildSelect("SOLL_HABEN, SUM(BETRAG) AS SUMME");
			DbQuery cursor = Main.getSecondaryConnection();
			cursor.executeSqlLogged(sumQuery);
			// A side with no bookings keeps zero, so an account with only debit bookings shows a
			// Haben total of zero.
			BigDecimal debit = BigDecimal.ZERO;
			BigDecimal credit = BigDecimal.ZERO;
			while (cursor.next()) {
				// 1 = Soll (debit), 2 = Haben (credit)
				int side = cursor.getInt("SOLL_HABEN");
				if (side == 1) {
					debit = cursor.getDecimal("SUMME");
				}
				else if (side == 2) {
					credit = cursor.getDecimal("SUMME");
				}
			}
			// A positive balance means debits exceed credits. Debit 150 and credit 200 give -50,
			// shown as 50 with the suffix H; a balance of exactly zero gets no suffix.
			BigDecimal balance = debit.subtract(credit);
			debitField.setText(NumberFormats.formatFraction((Object) debit, 2));
			creditField.setText(NumberFormats.formatFraction((Object) credit, 2));
			String balanceText = NumberFormats.formatFraction((Object) balance.abs(), 2);
			if (balance.signum() > 0) {
				balanceText = balanceText + " S";
			}
			else if (balance.signum() < 0) {
				balanceText = balanceText + " H";
			}
			sumField.setText(balanceText);
		}
	}
	/**
	 * Draws one line per selected account, plotting each row's STAND value against its booking
	 * date in date and ID order. This query adds no date or period condition, only the account
	 * list.
	 */
	void updateCharts() {
		// Maps account id to its series; raw types, so keys are boxed Integer values and entries
		// are cast back on read.
		HashMap seriesByAccount = new HashMap<>();
		ArrayList accountIds = accountsModel.getSelectedIdList();
		DbQuery cursor = Main.getSecondaryConnection();
		QueryBuilder filter = new QueryBuilder(Booking.viewName);
		filter.addInList("ID_KONTO", (List) accountIds, false);
		filter.setOrderBy("DATUM ASC, ID ASC");
		cursor.executeSqlLogged(filter.buildSelect("ID_KONTO, DATUM, BETRAG, STAND"));
		int rowCount = 0;
		while (cursor.next()) {
			int accountId = cursor.getInt("ID_KONTO");
			Calendar date = cursor.getCalendar("DATUM");
			cursor.getDecimal("BETRAG");
			BigDecimal balance = cursor.getDecimal("STAND");
			// An account's first row creates its series, keyed by the account id until a name
			// replaces it below.
			XYSeries series = (XYSeries) seriesByAccount.get(accountId);
			if (series == null) {
				series = new XYSeries(accountId);
				seriesByAccount.put(accountId, series);
			}
			// X is the booking date in epoch milliseconds, which the time series chart reads as
			// dates.
			series.add(date.getTimeInMillis(), balance);
			rowCount++;
		}
		lineChartTab.removeAll();
		barChartTab.removeAll();
		// Fewer than two rows overall leaves the chart tab empty. Two rows can still mean two
		// accounts with one point each.
		if (rowCount > 1) {
			// The legend, and account names as series keys, appear only when more than one account
			// is charted.
			boolean multipleAccounts = seriesByAccount.size() > 1;
			XYSeriesCollection collection = new XYSeriesCollection();
			for (Integer key : (Set<Integer>) seriesByAccount.keySet()) {
				int accountId = key;
				XYSeries series = (XYSeries) seriesByAccount.get(accountId);
				if (multipleAccounts) {
					series.setKey(Account.findById(accountId, true).toString());
				}
				collection.addSeries(series);
			}
			JFreeChart chart = ChartFactory.createTimeSeriesChart(null, "Datum", InvoiceConfig.getCurrency(), collection, multipleAccounts, true,
					false);
			// Series indexes follow the order in which series were added to the collection, so
			// every index from 0 to size-1 gets the 3.0 stroke.
			for (int index = 0; index < seriesByAccount.size(); index++) {
				chart.getXYPlot().getRenderer().setSeriesStroke(index, new BasicStroke(3.0F));
			}
			ChartPanel panel = new ChartPanel(chart);
			lineChartTab.add(panel);
		}
		// updateUI refreshes the tab so the new chart panel, or the now empty tab, shows.
		lineChartTab.updateUI();
	}
	void refreshButtonActionPerformed(ActionEvent evt) {
		reloadBookings();
	}
	/**
	 * Only the date range and the two period panels are reset; the class choice and search text
	 * stay in effect for the reload.
	 */
	void clearButtonActionPerformed(ActionEvent evt) {
		dateRange.clear();
		fromPeriod.clear();
		untilPeriod.clear();
		reloadBookings();
	}
	/**
	 * Asks whether to print lists for the selected accounts or for every account in the table,
	 * then runs BookingListWorker with that choice as its mode (0 selected, 1 all). It stops early
	 * only when both lists are empty.
	 */
	void printButtonActionPerformed(ActionEvent evt) {
		ArrayList selectedIds = accountsModel.getSelectedIdList();
		ArrayList allIds = accountsModel.getAllIds();
		if (selectedIds.isEmpty() && allIds.isEmpty()) {
			AppUtils.showMessage((String) null, "Keine Buchungen vorhanden");
			return;
		}
		ButtonChoiceDialog dialog = new ButtonChoiceDialog("Buchungslisten",
				"Buchungslisten mit allen Buchungen im gew\u00e4hlten Zeitraum pro Konto (PDF-Format)\n\nF\u00fcr welche Konten sollen Buchungslisten erstellt werden?",
				1);
		dialog.addButton(0, null, "Ausgew\u00e4hlte",
				"Nur f\u00fcr die Konten, die in der linken Tabelle ausgew\u00e4hlt sind (" + selectedIds.size() + " Konten ausgew\u00e4hlt)");
		dialog.addButton(1, null, "Alle Konten",
				"Alle Konten, f\u00fcr die Buchungen im gew\u00e4hlten Zeitraum vorliegen (gesamte linke Tabelle, " + allIds.size() + " Konten)");
		int choice = dialog.showChoices();
		if (choice >= 0) {
			ProgressDialog progress = new ProgressDialog();
			SwingWorker worker = new BookingListWorker(this, choice, selectedIds, allIds, progress);
			progress.setWorker(worker);
			// get() waits for the worker's result once the progress dialog has been shown; only a
			// result of false produces the error message.
			progress.setVisible(true);
			try {
				if (!(Boolean) worker.get()) {
					AppUtils.showMessage((String) null, "Beim Erstellen der Buchungslisten ist ein Problem aufgetreten.");
				}
			} catch (Exception e) {
				// a cancelled or failed worker shows no further message
			}
		}
	}
	void classComboBoxActionPerformed(ActionEvent evt) {
		reloadBookings();
	}
	void searchFieldKeyReleased(KeyEvent evt) {
		reloadBookings();
	}
	/**
	 * A double click opens the booking of the selected row in BookingEditor; when showForm returns
	 * true, all filters are applied again and both tables reload.
	 */
	void bookingsTableMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			// Takes the model's value for the selected row as the booking id; a null value opens
			// nothing.
			Object bookingId = bookingsModel.getValueAtRow(bookingsTable.getSelectedRow());
			Booking booking = bookingId == null ? null : Booking.findById((Integer) bookingId);
			if (booking != null && FormDialog.showForm(new BookingEditor(booking))) {
				reloadBookings();
			}
		}
	}
	/**
	 * Builds the fixed widget tree: the toolbar above the content panel, accounts on the left, and
	 * on the right the tabbed bookings, line chart and bar chart with a totals row above the tabs.
	 * A top strip holds the date range, the period panels and the summary chart. Every listener is
	 * given this window.
	 */
	private void initComponents() {
		contentPanel = new JPanel();
		toolBar = new JToolBar();
		refreshButton = new JButton();
		clearButton = new JButton();
		printButton = new JButton();
		centerPanel = new JPanel();
		accountsPanel = new JPanel();
		accountsScroll = new JScrollPane();
		accountsTable = new JXTable();
		leftPanel = new JPanel();
		classLabel = new JLabel();
		classComboBox = new JComboBox<>();
		searchLabel = new JLabel();
		searchField = new JTextField();
		bookingsPanel = new JPanel();
		tabbedPane = new JTabbedPane();
		bookingsTab = new JPanel();
		bookingsScroll = new JScrollPane();
		bookingsTable = new JXTable();
		bookingFilterPanel = new JPanel();
		bookingTextLabel = new JLabel();
		bookingTextField = new JTextField();
		lineChartTab = new JPanel();
		barChartTab = new JPanel();
		totalsPanel = new JPanel();
		debitLabel = new JLabel();
		debitField = new JTextField();
		creditLabel = new JLabel();
		creditField = new JTextField();
		sumLabel = new JLabel();
		sumField = new JTextField();
		topPanel = new JPanel();
		dateRangePanel = new JPanel();
		dateRange = new DateRangePanel();
		fromPeriodPanel = new JPanel();
		fromLabel = new JLabel();
		fromPeriod = new PeriodPanel();
		untilLabel = new JLabel();
		untilPeriod = new PeriodPanel();
		chartPanel = new SummaryChart();
		contentPanel.setLayout(new BorderLayout(0, 5));
		toolBar.setFloatable(false);
		toolBar.setPreferredSize(new Dimension(897, 55));
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		refreshButton.setText("Aktualisieren");
		refreshButton.setFocusable(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setMaximumSize(new Dimension(95, 50));
		refreshButton.setMinimumSize(new Dimension(95, 50));
		refreshButton.setPreferredSize(new Dimension(150, 32));
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(new BalanceWindowRefreshButtonActionListener(this));
		toolBar.add(refreshButton);
		clearButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
		clearButton.setText("Suche leeren");
		clearButton.setFocusable(false);
		clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
		clearButton.setMaximumSize(new Dimension(95, 50));
		clearButton.setMinimumSize(new Dimension(95, 50));
		clearButton.setPreferredSize(new Dimension(140, 32));
		clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clearButton.addActionListener(new ClearButtonActionListener(this));
		toolBar.add(clearButton);
		printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
		printButton.setText("Drucken");
		printButton.setFocusable(false);
		printButton.setHorizontalTextPosition(SwingConstants.CENTER);
		printButton.setMaximumSize(new Dimension(95, 50));
		printButton.setMinimumSize(new Dimension(95, 50));
		printButton.setPreferredSize(new Dimension(140, 32));
		printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		printButton.addActionListener(new PrintListener(this));
		toolBar.add(printButton);
		contentPanel.add(toolBar, BorderLayout.NORTH);
		centerPanel.setLayout(new BorderLayout());
		accountsPanel.setBorder(BorderFactory.createTitledBorder("Verwendete Konten im gew\u00e4hlten Zeitraum"));
		accountsPanel.setLayout(new BorderLayout());
		// The height of 2 is only a preferred size; the BorderLayout WEST slot stretches the
		// account list to the panel's height.
		accountsScroll.setPreferredSize(new Dimension(300, 2));
		accountsTable.setModel(new DefaultTableModel(new Object[][]{},new String[]{}));
		accountsTable.setEditable(false);
		accountsScroll.setViewportView(accountsTable);
		accountsPanel.add(accountsScroll, java.awt.BorderLayout.WEST);
		leftPanel.setLayout(new FormularLayout());
		classLabel.setText("Kontenklasse");
		leftPanel.add(classLabel);
		classComboBox.setMaximumRowCount(15);
		classComboBox.addActionListener(new ClassComboListener(this));
		leftPanel.add(classComboBox);
		searchLabel.setText("Suche");
		leftPanel.add(searchLabel);
		searchField.addKeyListener(new BalanceWindowSearchFieldKeyListener(this));
		leftPanel.add(searchField);
		accountsPanel.add(leftPanel, java.awt.BorderLayout.PAGE_START);
		centerPanel.add(accountsPanel, java.awt.BorderLayout.WEST);
		bookingsPanel.setBorder(BorderFactory.createTitledBorder("Buchungen im Zeitraum auf gew\u00e4hlte Konten"));
		bookingsPanel.setLayout(new BorderLayout());
		bookingsTab.setLayout(new BorderLayout());
		bookingsTable.setModel(new DefaultTableModel(new Object[][]{},new String[]{}));
		bookingsTable.setEditable(false);
		bookingsTable.addMouseListener(new BookingsTableMouseListener(this));
		bookingsScroll.setViewportView(bookingsTable);
		bookingsTab.add(bookingsScroll, java.awt.BorderLayout.CENTER);
		FormularLayout form1 = new FormularLayout();
		form1.setLabelWidth(150);
		bookingFilterPanel.setLayout(form1);
		bookingTextLabel.setText("Suche nach Buchungstext");
		bookingFilterPanel.add(bookingTextLabel);
		bookingFilterPanel.add(bookingTextField);
		bookingsTab.add(bookingFilterPanel, java.awt.BorderLayout.PAGE_START);
		tabbedPane.addTab("Buchungen", bookingsTab);
		lineChartTab.setLayout(new BorderLayout());
		tabbedPane.addTab("Verlauf", new ImageIcon(getClass().getResource("/ico/chart_line.png")), lineChartTab);
		barChartTab.setLayout(new BorderLayout());
		tabbedPane.addTab("Balken", new ImageIcon(getClass().getResource("/ico/chart_bar.png")), barChartTab);
		bookingsPanel.add(tabbedPane, java.awt.BorderLayout.CENTER);
		totalsPanel.setLayout(new FlowLayout( FlowLayout.LEFT, 10, 5));
		debitLabel.setText("Soll");
		totalsPanel.add(debitLabel);
		debitField.setEditable(false);
		debitField.setPreferredSize(new Dimension(100, 20));
		totalsPanel.add(debitField);
		creditLabel.setText("Haben");
		totalsPanel.add(creditLabel);
		creditField.setEditable(false);
		creditField.setPreferredSize(new Dimension(100, 20));
		totalsPanel.add(creditField);
		sumLabel.setText("Summe");
		totalsPanel.add(sumLabel);
		sumField.setEditable(false);
		sumField.setPreferredSize(new Dimension(100, 20));
		totalsPanel.add(sumField);
		// Totals sit in PAGE_START above the tabbed pane, so they stay visible on every tab.
		bookingsPanel.add(totalsPanel, java.awt.BorderLayout.PAGE_START);
		centerPanel.add(bookingsPanel, java.awt.BorderLayout.CENTER);
		contentPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);
		topPanel.setPreferredSize(new Dimension(523, 200));
		topPanel.setLayout(new FlowLayout( FlowLayout.LEFT));
		dateRangePanel.setBorder(BorderFactory.createTitledBorder("Zeitraum eingrenzen"));
		dateRangePanel.setPreferredSize(new Dimension(500, 165));
		dateRangePanel.setLayout(new AbsoluteLayout());
		dateRange.setTitle("Buchungsdatum");
		// Absolute layout: the date range sits at 10,10 at its own size, and the period panels at
		// 0,80 with 340 by 70.
		dateRangePanel.add(dateRange, new AbsoluteConstraints(10, 10, -1, -1));
		FormularLayout form2 = new FormularLayout();
		form2.setLabelWidth(30);
		fromPeriodPanel.setLayout(form2);
		fromLabel.setText("von");
		fromPeriodPanel.add(fromLabel);
		fromPeriod.setPreferredSize(new Dimension(200, 30));
		fromPeriodPanel.add(fromPeriod);
		untilLabel.setText("bis");
		fromPeriodPanel.add(untilLabel);
		fromPeriodPanel.add(untilPeriod);
		dateRangePanel.add(fromPeriodPanel, new AbsoluteConstraints(0, 80, 340, 70));
		topPanel.add(dateRangePanel);
		chartPanel.setPreferredSize(new Dimension(360, 170));
		topPanel.add(chartPanel);
		getContentPane().add(topPanel, java.awt.BorderLayout.PAGE_START);
		pack();
	}
	private JButton printButton;
	private JButton refreshButton;
	private JButton clearButton;
	/**
	 * Upper period bound, read by reloadBookings and buildBookingFilter; buildBookingFilter also
	 * uses it for its nested bound.
	 */
	PeriodPanel untilPeriod;
	private JComboBox classComboBox;
	DateRangePanel dateRange;
	private JTextField bookingTextField;
	private JTextField searchField;
	JTextField sumField;
	JTextField creditField;
	JTextField debitField;
	SummaryChart chartPanel;
	private JPanel fromPeriodPanel;
	private JPanel bookingFilterPanel;
	private JLabel untilLabel;
	private JLabel bookingTextLabel;
	private JLabel classLabel;
	private JLabel searchLabel;
	private JLabel sumLabel;
	private JLabel creditLabel;
	private JLabel debitLabel;
	private JLabel fromLabel;
	/**
	 * Holds the ChartPanel built by updateCharts; emptied on every reload.
	 */
	JPanel lineChartTab;
	JPanel barChartTab;
	private JPanel dateRangePanel;
	private JPanel topPanel;
	private JPanel leftPanel;
	private JPanel totalsPanel;
	private JPanel centerPanel;
	private JPanel accountsPanel;
	private JPanel contentPanel;
	private JPanel bookingsPanel;
	private JPanel bookingsTab;
	private JTabbedPane tabbedPane;
	private JScrollPane bookingsScroll;
	private JScrollPane accountsScroll;
	private JXTable bookingsTable;
	private JXTable accountsTable;
	private JToolBar toolBar;
	PeriodPanel fromPeriod;
	/**
	 * Both table models are created in initContent and stay null until then.
	 */
	ColumnTable bookingsModel;
	ColumnTable accountsModel;
}
