/*
 * Builds the cash-book window: a filter bar with a category combo, an optional date range and a
 * remarks search sits above three tabs, which show a booking table, a report panel and a chart
 * panel. refreshContent reads the date filter once and then updates only the tab that is currently
 * selected. The other tabs stay as they are until they are refreshed themselves. The two public
 * static flags are shared with code outside this class: reloadNeeded decides whether a refresh
 * follows the booking dialog, and categoriesLoaded makes the category combo fill once. initContent
 * must run before any table refresh, because it creates columnTable, which the static handlers at
 * the end also use for the current selection.
 */
package app.breeding.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import app.animal.AnimalRecords;
import app.animal2.CashEntry;
import app.model.ComboItem;
import app.ui.ModuleFrame;
import Tools.QueryBuilder;
import Tools.daterange.DateRangePanel;
import Tools.imagearchive.ui.ImageArchive;
import Tools.table.ColumnTable;
import Tools.widget.Dialogs;

/**
 * Hauptfenster (Tabreiter) des Kassenbuchs.
 *
 * Erlaubt die Darstellung und Verwaltung aller Aufwands- und Ertragssposten als
 * Liste und mit Auswertungen.
 */
public class CashBookFrame extends ModuleFrame {
	private JButton receiptsButton;
	private JButton deleteButton;
	private JButton newEntryButton;
	private JComboBox categoryFilter;
	private JCheckBox dateFilterCheckBox;
	private DateRangePanel dateRange;
	private JTextField remarksSearchField;
	private JLabel categoryLabel;
	private JPanel categoryPanel;
	private JLabel remarksLabel;
	private JXTable entryTable;
	private JPanel dateFilterPanel;
	private ReportPanel analysisPanel;
	private JPanel entryPanel;
	private StatisticsPanel chartPanel;
	private JPanel searchPanel;
	private JTabbedPane tabbedPane;
	private JScrollPane tableScrollPane;
	private JToolBar toolBar;

	/**
	 * Because the flag is static, one value is shared by every frame and by the new-entry
	 * listener. refreshContent clears it only after reloading the table tab.
	 */
	public static boolean reloadNeeded = true;	// Flag für notwendigen Neuaufbau der Tabelle
	/**
	 * Because the flag is public and static, other code can set it back to true to force the combo
	 * to be refilled on the next refresh.
	 */
	public static boolean categoriesLoaded = true;	// muss die Kategorientabelle erst geladen werden?

	/**
	 * Stays null until initContent runs. refreshContent on the table tab and the delete, receipt
	 * and double-click handlers all dereference it.
	 */
	ColumnTable columnTable;
	/**
	 * Passed to BookingEntryDialog.show, both for double-click edits and for new entries.
	 */
	boolean modal = true;

	/**
	 * Konstruktor: Initiiere alle Fenster, Filter und Tabellen
	 */
	public CashBookFrame() {
		tabbedPane = new JTabbedPane();
		entryPanel = new JPanel();
		toolBar = new JToolBar();
		newEntryButton = new JButton();
		deleteButton = new JButton();
		receiptsButton = new JButton();
		categoryPanel = new JPanel();
		categoryFilter = new JComboBox<>();
		categoryLabel = new JLabel();
		tableScrollPane = new JScrollPane();
		entryTable = new JXTable();
		analysisPanel = new ReportPanel();
		chartPanel = new StatisticsPanel();
		searchPanel = new JPanel();
		dateFilterPanel = new JPanel();
		dateFilterCheckBox = new JCheckBox();
		dateRange = new DateRangePanel();
		remarksLabel = new JLabel();
		remarksSearchField = new JTextField();

		setTitle("Kassenbuch");

		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		// The icons are classpath resources. If a path is missing, getResource returns null and
		// building the ImageIcon fails, which stops the constructor.
		newEntryButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newEntryButton.setText("Neuer Eintrag");
		newEntryButton.setFocusable(false);
		newEntryButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newEntryButton.setMaximumSize(new Dimension(100, 50));
		newEntryButton.setMinimumSize(new Dimension(100, 32));
		newEntryButton.setPreferredSize(new Dimension(95, 32));
		newEntryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// The listener keeps this frame so that it can pass along the frame's modal flag and
		// refresh the frame after the dialog.
		newEntryButton.addActionListener(new NewCashEntryActionListener(this));
		toolBar.add(newEntryButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(100, 50));
		deleteButton.setMinimumSize(new Dimension(90, 32));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new SearchActionListener(this));
		toolBar.add(deleteButton);

		receiptsButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/edit_notes.png")));
		receiptsButton.setText("Belege");
		receiptsButton.setToolTipText("Archivieren eingescannter Rechnungen o.ä.");
		receiptsButton.setFocusable(false);
		receiptsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		receiptsButton.setMaximumSize(new Dimension(100, 50));
		receiptsButton.setMinimumSize(new Dimension(90, 32));
		receiptsButton.setPreferredSize(new Dimension(90, 32));
		receiptsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		receiptsButton.addActionListener(new SaveActionListener(this));
		toolBar.add(receiptsButton);

		// initContent later copies this combo's whole listener list onto the date range, so
		// anything registered here also reacts to date changes.
		categoryFilter.addActionListener(new RefreshActionListener(this));
		categoryLabel.setText("Kategoriefilter");

		// GUI-Layout für Filter Gewinn/Verlust
		GroupLayout layout = new GroupLayout(categoryPanel);
		categoryPanel.setLayout(layout);
		// The outer gap gives the panel a preferred width of 577 px. Inside it, the label and a
		// fixed 229 px combo sit in one row, and the trailing gap takes up any extra width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 577, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								layout.createSequentialGroup()
										.addGap(2, 2, 2)
										.addComponent(categoryLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(categoryFilter,
												GroupLayout.PREFERRED_SIZE,
												229, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(274, Short.MAX_VALUE))));	
		// The row is centred vertically, with 19 px above it and at least 20 px below it, in a
		// panel whose preferred height is 59 px.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 59, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).
								addGroup(layout.createSequentialGroup()
												.addGap(19, 19, 19)
												.addGroup(
														layout.createParallelGroup(
																GroupLayout.Alignment.CENTER)
																.addComponent(categoryLabel)
																.addComponent(categoryFilter,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addContainerGap(20, Short.MAX_VALUE))));
		// Added after the three buttons, so the filter appears to the right of them in the same
		// toolbar.
		toolBar.add(categoryPanel);	

		// The model starts with no rows and no columns. The real columns and data arrive once
		// initContent binds columnTable to this table.
		entryTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		// Cells cannot be edited in place, so any change to a booking has to go through the
		// booking dialog.
		entryTable.setEditable(false);
		entryTable.addMouseListener(new TableMouseListener(this));
		tableScrollPane.setViewportView(entryTable);

		// GUI-Layout für Tab "Daten erfassen"
		GroupLayout entryPanelLayout = new GroupLayout(entryPanel);
		entryPanel.setLayout(entryPanelLayout);
		// The table and the toolbar share one column, each preferring 855 px and stretching with
		// the window.
		entryPanelLayout.setHorizontalGroup(entryPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						entryPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										entryPanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														tableScrollPane,
														GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE,
														855, Short.MAX_VALUE)
												.addComponent(
														toolBar,
														GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE,
														855, Short.MAX_VALUE))
								.addContainerGap()));
		// The toolbar is fixed at 61 px high. The table below it prefers 310 px and takes all the
		// remaining height.
		entryPanelLayout.setVerticalGroup(entryPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(entryPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(toolBar, GroupLayout.PREFERRED_SIZE,
								61, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tableScrollPane,
								GroupLayout.DEFAULT_SIZE, 310,
								Short.MAX_VALUE).addContainerGap()));

		// refreshContent tells the tabs apart by comparing the selected component with entryPanel,
		// analysisPanel and chartPanel. A panel added here without a branch there is never
		// refreshed by it.
		tabbedPane.addTab("Daten erfassen", entryPanel);

		// The listener sits on the panel itself. JTabbedPane shows and hides its tab components as
		// the selection changes, so the listener sees those events.
		analysisPanel.addComponentListener(new ShownListener(this));
		tabbedPane.addTab("Auswertung", analysisPanel);

		chartPanel.addComponentListener(new ShowListener(this));
		tabbedPane.addTab("Grafik", chartPanel);

		dateFilterCheckBox.setText("<html>Datums-<br>filter<br>aktiv</hmtl>");
		dateFilterCheckBox
				.setToolTipText("Datumsfilter ist für alle Ansichten gültig");
		dateFilterCheckBox.setFocusable(false);
		dateFilterCheckBox.addActionListener(new RefreshButtonListener(this));
		// Matches refreshContent, which passes the same start and end to all three tabs when the
		// check box is ticked.
		dateRange.setToolTipText("Datumsfilter ist für alle Ansichten gültig");

		// GUI-Layout für Datum-Filter
		GroupLayout dateFilterPanelLayout = new GroupLayout(dateFilterPanel);
		// The check box sits 13 px from the left edge, followed by the date range at its preferred
		// size. Any extra width goes to the trailing gap.
		dateFilterPanel.setLayout(dateFilterPanelLayout);
		dateFilterPanelLayout
				.setHorizontalGroup(dateFilterPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								dateFilterPanelLayout
										.createSequentialGroup()
										.addGap(13, 13, 13)
										.addComponent(dateFilterCheckBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(dateRange,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		dateFilterPanelLayout.setVerticalGroup(dateFilterPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						dateFilterPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										dateFilterPanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(
														dateFilterCheckBox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														dateRange,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		remarksLabel.setText("<html>Suche in<br>Bemerkungen</html>");
		// A key listener fires on every released key, not only on Enter. searchKeyReleased
		// refreshes on each call.
		remarksSearchField.addKeyListener(new KeyReleaseListener(this));

		// GUI-Layout für Such- und Filterleiste
		GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
		searchPanel.setLayout(searchPanelLayout);
		searchPanelLayout
				.setHorizontalGroup(searchPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								searchPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												dateFilterPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(41, 41, 41)
										.addComponent(
												remarksLabel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(remarksSearchField,
												GroupLayout.PREFERRED_SIZE,
												248, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// The date panel stretches over the full height of the bar. The label and the search field
		// start 28 px down and are aligned on their bottom edges.
		searchPanelLayout
				.setVerticalGroup(searchPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								searchPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(dateFilterPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap())
						.addGroup(
								searchPanelLayout
										.createSequentialGroup()
										.addGap(28, 28, 28)
										.addGroup(
												searchPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																remarksLabel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																remarksSearchField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// The search bar stays 82 px high at the top, and the tabs below it take the rest of the
		// height. Both stretch to the same width.
		GroupLayout layout2 = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout2);
		layout2.setHorizontalGroup(layout2.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout2.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout2.createParallelGroup(
										GroupLayout.Alignment.TRAILING)
										.addComponent(tabbedPane,
												GroupLayout.Alignment.LEADING)
										.addComponent(searchPanel,
												GroupLayout.Alignment.LEADING,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
						.addContainerGap()));
		layout2.setVerticalGroup(layout2.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout2.createSequentialGroup()
						.addContainerGap()
						.addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, 82,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(tabbedPane).addContainerGap()));

		// Sizes the frame from the preferred sizes while the table is still empty of columns.
		pack();
	}

	@Override
	protected final String getFrameTitle() {
		return "Kassenbuch";
	}

	@Override
	protected final void initContent() {
		// When species is null, the NAME, RUFNAME and NR columns are left out, and the table shows
		// only the category, date, amount and remarks columns.
		boolean haveAnimal = (AnimalRecords.species != null);
		columnTable = new ColumnTable("Kassenbuch");
		columnTable.setFromTable("TIER_FINANZEN_VIEW", "TIER_GEWINNVERLUST");
		columnTable.setTable(entryTable);
		columnTable.addColumn("KATEGORIE", true);
		columnTable.addColumn("DATUM", true);
		columnTable.addColumn("BETRAG", true);
		if (haveAnimal) {
			columnTable.addColumn("NAME", "Tier", true);
			// When isBird is true, RUFNAME is added with true and retitled "Ring-Nr.". Otherwise
			// it gets false and keeps its default title.
			boolean ring = AnimalRecords.isBird();
			columnTable.addColumn("RUFNAME", ring);
			if (ring)
				columnTable.setColumnTitle("RUFNAME", "Ring-Nr.");
			columnTable.addColumn("NR", false);
			columnTable.setColumnTitle("NR", "Zuchtbuch-Nr.");
		}
		columnTable.addColumn("BEMERKUNGEN", false);
		// This is the first refresh. categoriesLoaded is still true at this point, so the combo
		// gets filled. The check box starts unticked, so this load has no date bounds even though
		// the preset is set only afterwards.
		refreshContent();

		// Datumsbereich setzen
		dateRange.setLastThreeMonths(3);
		// Actionlistener des Kategoriefelds klonen
		dateRange.setActionListeners(categoryFilter.getActionListeners());

		analysisPanel.applyRenderers();
	}

	@Override
	protected final void refreshContent() {
		// Example: on the first call, the combo is filled with the "alle" entry plus the
		// categories, and the flag turns false. Later calls skip the filling until someone sets
		// the flag to true again.
		if (categoriesLoaded) {
			ComboItem.fillComboBox("TIER_COMBOS", "Finanzkategorie", "alle", categoryFilter, null);
			categoriesLoaded = false;
		}
		// Tabelleninhalt laden
		Component selected = tabbedPane.getSelectedComponent();
		// Both bounds stay null unless the check box is ticked.
		Calendar startDate = null, endDate = null;
		if (dateFilterCheckBox.isSelected()) {
			startDate = dateRange.getStart();
			endDate = dateRange.getEnd();
		}
		if (selected == entryPanel) {
			// gewählte Kategorie
			int gewinnVerlustID = ComboItem
					.selectedId(categoryFilter);

			// 0. SQL-Filter für Datum erzeugen
			QueryBuilder querybuilder = new QueryBuilder();
			querybuilder.addComparison("datum", "<=", endDate);
			querybuilder.addComparison("datum", ">=", startDate);

			// 1. Filter nach Kategorie
			if (gewinnVerlustID > 0)
				querybuilder.addComparison("id_kategorie", "=", Integer.valueOf(gewinnVerlustID));

			// 2. Suche in Bemerkungen
			querybuilder.addWordsContaining("BEMERKUNGEN", remarksSearchField.getText(), "AND", " ");

			// Tieranbindung
			QueryBuilder orQuery = new QueryBuilder();
			// This builds a separate OR group, for example TIERART = species OR TIERART IS NULL,
			// which keeps bookings that belong to no species. The whole group is then added as one
			// condition to the outer query.
			orQuery.setConjunction("OR");
			orQuery.addComparison("TIERART", "=", AnimalRecords.species);
			orQuery.addCondition("TIERART IS NULL", false);
			querybuilder.addCondition(orQuery.getConditionText(), true);

			// 3. Tabelle mit Filter und Sortierung neu laden
			columnTable.setWhereClause(querybuilder.getConditionText());
			// Newest bookings come first.
			columnTable.setOrderBy("datum DESC");
			columnTable.reload();
			reloadNeeded = false;
		} else if (selected == analysisPanel) {
			// The report and the chart get only the date bounds. The category filter and the
			// remarks search apply only to the table tab.
			analysisPanel.update(startDate, endDate);
		} else if (selected == chartPanel) {
			chartPanel.showRevenueChart(startDate, endDate);
		}
	}

	@Override
	/**
	 * Tabellenschreibzugriff de/aktivieren
	 */
	public final void setWriteAccess(boolean value) {
		// The buttons and modal both follow value.
		modal = value;
		newEntryButton.setEnabled(value);
		receiptsButton.setEnabled(value);
		deleteButton.setEnabled(value);
	}

	/**
	 * Löscht die markierten Buchungen samt archivierter Belege
	 */
	static void deleteEntries(CashBookFrame frame, ActionEvent event) {
		// The ids are read before deleteSelected runs, so the archived receipts of exactly these
		// rows can be removed afterwards. When deleteSelected returns false, neither the receipts
		// are touched nor is the frame refreshed.
		ArrayList list = frame.columnTable.getSelectedIdList();
		if (frame.columnTable.deleteSelected(frame)) {
			ImageArchive.deleteAllOfType(list, CashEntry.reportTitle);
			frame.refreshContent();
		}
	}

	/**
	 * Öffnet die Belege der markierten Buchung
	 */
	static void openReceipts(CashBookFrame frame, ActionEvent event) {
		// When no row is selected, the id is zero or below, so the user gets a hint instead of a
		// report.
		int id = frame.columnTable.getSelectedId();
		if (id <= 0) {
			Dialogs.showInfo(frame, "Es muss ein Eintrag ausgewählt sein.");
			return;
		}
		CashEntry.showReport(id);
	}

	/**
	 * Refreshes whichever tab is selected, using the current filter values.
	 */
	static void filterChanged(CashBookFrame frame, ActionEvent event) {
		frame.refreshContent();
	}

	/**
	 * Doppelklick öffnet die Buchung zum Bearbeiten
	 */
	static void tableClicked(CashBookFrame frame, MouseEvent event) {
		// Single clicks are ignored.
		if (event.getClickCount() == 2) {
			CashEntry entry = CashEntry.findById(
frame.columnTable.getSelectedId());
			// If findById returns null, no dialog opens, but the reload check below still runs.
			if (entry != null)
				BookingEntryDialog.show(entry, frame.modal);
			// The table is reloaded only while reloadNeeded is set. A table refresh clears the
			// flag again.
			if (reloadNeeded)
				frame.refreshContent();
		}
	}

	/**
	 * Refreshes whichever tab is selected at the time of the event, not necessarily the panel that
	 * raised it.
	 */
	static void panelShown(CashBookFrame frame, ComponentEvent event) {
		frame.refreshContent();
	}

	static void searchKeyReleased(CashBookFrame frame, KeyEvent event) {
		frame.refreshContent();
	}
}
