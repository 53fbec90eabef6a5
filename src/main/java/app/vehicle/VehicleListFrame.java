/*
 * Shows the vehicle list as a table with a toolbar and a search panel, and keeps the rows in step
 * with the filter controls. The constructor creates and wires every component, passing this frame
 * to each listener. initContent then binds the ColumnTable to the JXTable and picks columns,
 * titles and visible controls from the InvoiceConfig role checks. Each listener that changes what
 * is shown ends in runSearch, which rebuilds the where clause from the current control state,
 * reloads and updates the count label. The package-private fields are what those listeners reach
 * into.
 */
package app.vehicle;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.ui.ModuleFrame;
import billing.invoice.InvoiceConfig;
import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.table.ColumnTable;

public class VehicleListFrame extends ModuleFrame {

	//Data
	ColumnTable tableModel = new ColumnTable("KfzVerwaltung");
	private JButton clearButton;
	private JButton deleteButton;
	JTextField searchField;
	private JLabel searchLabel;
	private JPanel searchPanel;
	private JXTable table;
	private JPanel mainPanel;
	private JScrollPane scrollPane;
	private JToolBar toolBar;
	private JButton refreshButton;
	private JButton newButton;
	private JCheckBox ownVehiclesBox;
	private JCheckBox customerVehiclesBox;
	/**
	 * Package-private so ClearSearchListener can uncheck it; when checked, runSearch keeps only
	 * vehicles whose ID appears in R_KFZ_REIFEN.
	 */
	JCheckBox tireStorageBox;
	private JLabel countLabel;
	private JCheckBox activeOnlyBox;
	/**
	 * Package-private so ClearSearchListener can clear it; only a non-null start date switches on
	 * the due-date filter in runSearch.
	 */
	DateRangePanel dateFilter;

	@Override
	protected final String getFrameTitle() {
		return InvoiceConfig.isRoleEight() ? "Reparaturen" : "Fahrzeuge";
	}

	/**
	 * Dereferences table and dateFilter, so it depends on the constructor having created them;
	 * tableModel is bound to the table before any column is defined.
	 */
	@Override
	protected final void initContent() {
		// When true, the four HU/AU date columns are left out and the filter controls that rely on
		// them are hidden below.
		boolean repair = InvoiceConfig.isRoleEight();
		
		//TableModel
		tableModel.setTable(table);
		
		//Columns
		tableModel.setFromTable("R_KFZ_VIEW", "R_KFZ");
		// Depending on the role, FAHRGESTELLNR is added either right after KENNZEICHEN (offer
		// role) or right after MODEL (role eight).
		tableModel.addColumn("KFZ_NR", "Nr.", false);
		tableModel.addColumn("K_NR", "Kunden-Nr.");
		tableModel.addColumn("NAME", "Halter");
		tableModel.addColumn("KENNZEICHEN", true);
		if (InvoiceConfig.isOfferRole()) tableModel.addColumn("FAHRGESTELLNR", "Serien-Nr.", false);
		tableModel.addColumn("HERSTELLER", true);
		tableModel.addColumn("MODEL", "Modell");
		if (InvoiceConfig.isRoleEight()) tableModel.addColumn("FAHRGESTELLNR", "Serien-Nr");
		if (!repair) {
			tableModel.addColumn("DATUM_HU", "Letzte HU", false);
			tableModel.addColumn("DATUM_AU", "Letzte AU", false);
			// These columns are SQL expressions with an alias: NEXT_HU times 30.4375 is added to
			// DATUM_HU, so NEXT_HU of 24 adds 730.5; runSearch filters on the same expression
			// without the alias.
			tableModel.addColumn("DATUM_HU+NEXT_HU*30.4375 AS NHU", "Nächste HU", true);
			tableModel.addColumn("DATUM_AU+NEXT_AU*30.4375 AS NAU", "Nächste AU", true);
		}
		
		// The setColumnTitle calls repeat the addColumn strings verbatim, expressions included, so
		// changing a column text here means changing it in both places.
		if (InvoiceConfig.isRoleSeven()) {
			dateFilter.setTitle("nächste PZB/GSM-R Inspektion");
			tableModel.setColumnTitle("HERSTELLER", "Fahrzeugtyp");
			tableModel.setColumnTitle("MODEL", "Baureihe");
			tableModel.setColumnTitle("DATUM_HU", "Letzte PZB");
			tableModel.setColumnTitle("DATUM_AU", "Letzte GSM-R");
			tableModel.setColumnTitle("DATUM_HU+NEXT_HU*30.4375 AS NHU", "Nächste PZB");
			tableModel.setColumnTitle("DATUM_AU+NEXT_AU*30.4375 AS NAU", "Nächste GSM-R");
		} else dateFilter.setTitle("nächste HU / AU");
		
		// Hidden controls keep their constructor defaults, tire storage unchecked and own and
		// customer vehicles checked, so runSearch adds none of their conditions in this mode.
		if (repair) {
			//Hidden
			dateFilter.setVisible(false);
			tableModel.setColumnTitle("NAME", "Besitzer");
			tableModel.setColumnTitle("KENNZEICHEN", "Bezeichnung");
			tireStorageBox.setVisible(false);
			ownVehiclesBox.setVisible(false);
			customerVehiclesBox.setVisible(false);
		}
		
		// Runs after the role-seven branch and its else, so for the offer role the date filter
		// title ends up as this one; only the HU-based titles are renamed here.
		if (InvoiceConfig.isOfferRole()) {
			dateFilter.setTitle("nächste UVV / AU");
			tableModel.setColumnTitle("DATUM_HU", "Letzte UVV");
			tableModel.setColumnTitle("DATUM_HU+NEXT_HU*30.4375 AS NHU", "nächste UVV");
		}

		//Listener
		dateFilter.addActionListener(new RefreshListener(this));
	}

	//Refresh Data
	@Override
	protected final void refreshContent() {
		// A refresh requested through ModuleFrame goes through runSearch and so reapplies the
		// current filters.
		runSearch();
	}

	//Setup GUI
	public VehicleListFrame() {
		mainPanel = new JPanel();
		toolBar = new JToolBar();
		newButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		clearButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JXTable();
		countLabel = new JLabel();
		searchPanel = new JPanel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		activeOnlyBox = new JCheckBox();
		dateFilter = new DateRangePanel();
		tireStorageBox = new JCheckBox();
		ownVehiclesBox = new JCheckBox();
		customerVehiclesBox = new JCheckBox();
		setTitle("Fahrzeuge");
		mainPanel.setLayout(new BorderLayout());
		toolBar.setFloatable(false);
		toolBar.setPreferredSize(new Dimension(100, 50));
		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("Neu");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setMaximumSize(new Dimension(95, 50));
		newButton.setMinimumSize(new Dimension(95, 50));
		newButton.setPreferredSize(new Dimension(95, 32));
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new NewButtonListener(this));
		toolBar.add(newButton);
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(95, 50));
		deleteButton.setMinimumSize(new Dimension(95, 50));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteButtonListener(this));
		toolBar.add(deleteButton);
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		refreshButton.setText("Aktualisieren");
		refreshButton.setFocusable(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setMaximumSize(new Dimension(95, 50));
		refreshButton.setMinimumSize(new Dimension(95, 50));
		refreshButton.setPreferredSize(new Dimension(150, 32));
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(new RefreshButtonListener(this));
		toolBar.add(refreshButton);
		clearButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
		clearButton.setText("Suche leeren");
		clearButton.setFocusable(false);
		clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
		clearButton.setMaximumSize(new Dimension(95, 50));
		clearButton.setMinimumSize(new Dimension(95, 50));
		clearButton.setPreferredSize(new Dimension(140, 32));
		clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clearButton.addActionListener(new ClearSearchListener(this));
		toolBar.add(clearButton);
		mainPanel.add(toolBar, BorderLayout.NORTH);
		table.setModel(new DefaultTableModel(new Object[][] {

				}, new String[] {

		}));
		// Keeps cells read-only, so a double-click reaches TableMouseListener and opens the edit
		// dialog rather than starting a cell edit.
		table.setEditable(false);
		table.addMouseListener(new TableMouseListener(this));
		scrollPane.setViewportView(table);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		countLabel.setText("-");
		mainPanel.add(countLabel, BorderLayout.PAGE_END);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		searchPanel.setPreferredSize(new Dimension(630, 100));
		searchPanel.setLayout(new AbsoluteLayout());
		searchLabel.setText("Suche");
		searchLabel.setToolTipText("Suche nach Halter oder Kennzeichen");
		searchPanel.add(searchLabel, new AbsoluteConstraints(40, 20, -1, -1));
		searchField.addKeyListener(new SearchKeyListener(this));
		searchPanel.add(searchField, new AbsoluteConstraints(90, 20, 220, -1));
		activeOnlyBox.setSelected(true);
		activeOnlyBox.setText("nur aktive anzeigen");
		activeOnlyBox.setFocusable(false);
		activeOnlyBox.addActionListener(new ActiveOnlyListener(this));
		searchPanel.add(activeOnlyBox, new AbsoluteConstraints(30, 50, -1, -1));
		searchPanel.add(dateFilter, new AbsoluteConstraints(440, 20, -1, -1));
		tireStorageBox.setText("nur mit Reifen-Einlagerung");
		tireStorageBox.addActionListener(new TireStorageListener(this));
		searchPanel.add(tireStorageBox, new AbsoluteConstraints(30, 70, -1, -1));
		// Own and customer vehicles both start checked, so runSearch adds no ID_KONTAKT condition
		// until one of them is cleared.
		ownVehiclesBox.setSelected(true);
		ownVehiclesBox.setText("eigene Fahrzeuge");
		ownVehiclesBox.setFocusable(false);
		ownVehiclesBox.addActionListener(new OwnVehiclesListener(this));
		searchPanel.add(ownVehiclesBox, new AbsoluteConstraints(210, 50, 160, -1));
		customerVehiclesBox.setSelected(true);
		customerVehiclesBox.setText("Kunden-Fahrzeuge");
		customerVehiclesBox.setFocusable(false);
		customerVehiclesBox.addActionListener(new CustomerVehiclesListener(this));
		searchPanel.add(customerVehiclesBox, new AbsoluteConstraints(210, 70, 170, 20));
		getContentPane().add(searchPanel, BorderLayout.NORTH);
		pack();
	}
	
	@Override
	public final void setWriteAccess(boolean writeAccess) {
		// Only New and Delete follow write access; Refresh, Clear and the double-click editor stay
		// usable, and the editor receives isWritable() instead.
		deleteButton.setEnabled(writeAccess);
		newButton.setEnabled(writeAccess);
	}

	//Suche
	final void runSearch() {
		// A new QueryBuilder is built on every call, so no condition from an earlier search
		// carries over; the search text is matched against all listed columns.
		QueryBuilder query;
		
		//Suche aufbauen
		(query = new QueryBuilder()).addAnyWordMatch(
				"NAME, KFZ_NR, K_NR, KENNZEICHEN, HERSTELLER, MODEL, FAHRGESTELLNR, SCHLUESSEL2, SCHLUESSEL3", searchField.getText());
		// While unchecked, no INAKTIV condition is added, so both active and inactive vehicles are
		// listed.
		if (activeOnlyBox.isSelected()) query.addComparison("INAKTIV", "=", 0);
		if (tireStorageBox.isSelected()) query.addInSubquery("ID",
				"SELECT DISTINCT(ID_KFZ) FROM R_KFZ_REIFEN",true);
		
		//Nur HU/AU/PZB
		if (dateFilter.getStartDate() != null) {
			//HU/AU
			QueryBuilder auQuery;
			(auQuery = new QueryBuilder()).addComparison("DATUM_AU+NEXT_AU*30.4375", ">=", dateFilter.getStartDate());
			// Together with the line above, this bounds the computed AU due date on both sides,
			// using the same expression as the NAU column.
			auQuery.addComparison("DATUM_AU+NEXT_AU*30.4375", "<=", dateFilter.getEndDate());
			QueryBuilder huQuery;
			(huQuery = new QueryBuilder()).addComparison("DATUM_HU+NEXT_HU*30.4375", ">=", dateFilter.getStartDate());
			huQuery.addComparison("DATUM_HU+NEXT_HU*30.4375", "<=", dateFilter.getEndDate());
			//OR-Klammer
			QueryBuilder orQuery;
			(orQuery = new QueryBuilder()).setConjunction("OR");
			// Each range goes into an OR query as its own condition, so a vehicle matches when
			// either due date falls inside the range, for example HU due inside it and AU due
			// outside.
			orQuery.addCondition(auQuery.getConditionText(), true);
			orQuery.addCondition(huQuery.getConditionText(), true);
			// The OR group enters the main query as one condition. Next, ID_KONTAKT IS NOT NULL is
			// added when own vehicles is unchecked, and IS NULL when customer vehicles is
			// unchecked. The finished clause then goes to tableModel, which reloads, and the label
			// shows the new row count.
			query.addCondition(orQuery.getConditionText(), true);
		}
		
		//Eigene Fahrzeuge
		if (!ownVehiclesBox.isSelected()) query.addCondition("ID_KONTAKT IS NOT NULL", false);
		
		//Kunden-Fahrzeuge
		if (!customerVehiclesBox.isSelected()) query.addCondition("ID_KONTAKT IS NULL", false);
		
		//Suche
		tableModel.setWhereClause(query.getConditionText());
		
		//Neu laden
		tableModel.reload();
		
		//Anzahl
		countLabel.setText("Anzahl: " + tableModel.getRowCount());
	}
}
