/*
 * Shows the key protocol table (SV_PROTOKOLL) and narrows it with action checkboxes, a typed
 * search text, two date ranges and building, locking system, department and position combos. Each
 * control gets a relay listener created with this panel, and the static handlers below take the
 * panel explicitly. Most handlers end in refreshLog, which turns the current control state into a
 * WHERE clause for logModel and reloads it. initialize must finish before refreshLog does
 * anything. The table selection is kept in `selection`, which the navigation buttons read;
 * printing and deleting work on the rows logModel currently holds.
 */
package app.keys.ui;

import app.report.templates.Templates;
import app.report.doc.ReportDocument;
import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;
import Control.Main;
import Control.data.Settings;

import Layouts.FormularLayout;
import Layouts.HorizontalLayout;
import Layouts.VerticalLayout;

import Tools.NumberParser;
import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;
import Tools.table.ColumnTable;
import Tools.renderers.FormattingCellRenderer;

import app.locking.Building;
import app.locking.ContactName;
import app.locking.Door;
import app.locking.FilterOption;
import app.locking.Key;
import app.locking.KeyDeadline;
import app.locking.LockingSystem;
import app.locking.ProtocolEntry;

import app.model.ComboItem;

import Tools.widget.Dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public class ProtocolPanel extends TabPage {
	/**
	 * Mirror the first six action checkboxes, which also start selected. actionBoxChanged copies
	 * them all at once. The deadline box has no flag; refreshLog reads it directly.
	 */
	boolean showIssue = true;
	boolean showReturn = true;
	boolean showLoss = true;
	boolean showFound = true;
	boolean showDefect = true;
	boolean showRedelivery = true;
	JCheckBox defectBox;
	private JButton refreshButton;
	private JButton deleteButton;
	private JPanel actionPanel;
	private JButton printButton;
	JCheckBox redeliveryBox;
	JCheckBox returnBox;
	JCheckBox lossBox;
	JCheckBox foundBox;
	private JPanel filterPanel;
	private JButton ownerButton;
	private JButton returnButton;
	private JButton keyButton;
	/**
	 * Starts as an empty entry so the button handlers can read its ids before any row is picked.
	 * They treat a rowId of zero or less as "nothing selected".
	 */
	ProtocolEntry selection = new ProtocolEntry();
	JCheckBox issueBox;
	private JComboBox departmentCombo;
	private JComboBox buildingCombo;
	private JComboBox lockingSystemCombo;
	private JComboBox searchTypeCombo;
	private JLabel departmentLabel;
	private JLabel buildingLabel;
	private JLabel lockingSystemLabel;
	private JLabel searchTypeLabel;
	private JLabel searchTextLabel;
	private JPanel optionsPanel;
	private JPanel protocolPanel;
	private JPanel searchLeftPanel;
	private JPanel searchFormPanel;
	private JPanel datePanel;
	private JScrollPane logScroll;
	private JPanel searchPanel;
	private JTextField searchText;
	JXTable logTable;
	private JComboBox positionCombo;
	private JLabel positionLabel;
	private JCheckBox deadlineBox;
	private DateRangePanel handoverDateRange;
	DateRangePanel issueDateRange;
	private JToolBar toolBar;
	/**
	 * Owns the table data: initialize sets its source table, columns and renderers, and refreshLog
	 * replaces its where clause before each reload.
	 */
	final ColumnTable logModel = new ColumnTable("SchluesselProtokoll");
	/**
	 * Set at the very end of initialize. Until then refreshLog returns at once, so events fired
	 * while the combos are filled cannot query through a logModel that has no table or columns
	 * yet.
	 */
	private boolean initialized = false;

	public ProtocolPanel() {
		initComponents();
	}

	@Override
	protected final String getTitle() {
		return "Protokoll";
	}

	@Override
	protected final void render() {
		refreshLog();
	}

	public final void filterByKey(Key key) {
		// A null or unsaved key (rowId of zero or less) leaves the current filters untouched.
		if (key == null || key.rowId <= 0)
			return;

		try {
			// Index 0 is the "Schlüssel" option, code 0, added in initialize. Before initialize
			// the combo model is empty and setSelectedIndex throws, so the call returns without
			// changing the search text.
			searchTypeCombo.setSelectedIndex(0);
		} catch (Exception ex) {
			return;
		}
		searchText.setText(key.name);
		refreshLog();
	}

	public final void filterByPerson(ContactName person) {
		if (person.rowId <= 0)
			return;

		try {
			// Index 1 is the "Person" option, code 1. As in filterByKey, an empty combo before
			// initialize makes this throw, and the method then returns without searching.
			searchTypeCombo.setSelectedIndex(1);
		} catch (Exception ex) {
			return;
		}
		searchText.setText(person.name);
		refreshLog();
	}

	final void refreshLog() {
		if (!initialized) {
			return;
		}
		QueryBuilder qb = new QueryBuilder();
		// Action codes 0 to 6 match the ComboItem codes that initialize gives the AKTION column.
		// For example, with only Ausgabe and Rückgabe checked and the deadline box cleared, the
		// list is [0, 1].
		List actionIds = new ArrayList();
		if (showIssue) {
			actionIds.add(0);
		}
		if (showReturn) {
			actionIds.add(1);
		}
		if (showLoss) {
			actionIds.add(2);
		}
		if (showFound) {
			actionIds.add(3);
		}
		if (showDefect) {
			actionIds.add(4);
		}
		if (showRedelivery) {
			actionIds.add(5);
		}
		if (deadlineBox.isSelected()) {
			actionIds.add(6);
		}
		qb.addInList("AKTION", actionIds, false);

		Object selected = searchTypeCombo.getSelectedItem();
		// Falls back to code 0 (key name search) when the selected item is not a FilterOption.
		int searchType = 0;
		if (selected instanceof FilterOption) {
			FilterOption op = (FilterOption) selected;
			searchType = op.code;
		}

		// The code picks which name column the search words are matched against. Any code other
		// than 0, 1 or 2 adds no text condition.
		switch (searchType) {
		case 0: // Schlüssel
			qb.addWordsLike("SCHLUESSEL_NAME", searchText.getText());
			break;
		case 1: // Person
			qb.addWordsLike("KONTAKT_NAME", searchText.getText());
			break;
		case 2: // Bearbeiter
			qb.addWordsLike("BEARBEITER_NAME", searchText.getText());
			break;
		}
		// The logging-date range limits DATUM_AKTION and the handover range limits
		// DATUM_UEBERGABE. Each range adds a lower and an upper bound.
		qb.addComparison("DATUM_AKTION", ">=", issueDateRange.getStartDate());
		qb.addComparison("DATUM_AKTION", "<=", issueDateRange.getEndDate());
		qb.addComparison("DATUM_UEBERGABE", ">=", handoverDateRange.getStartDate());
		qb.addComparison("DATUM_UEBERGABE", "<=", handoverDateRange.getEndDate());
		selected = buildingCombo.getSelectedItem();
		// The leading "alle" entry is a String, not a Building, so choosing it adds no building
		// condition. The same holds for the locking system combo below.
		if (selected instanceof Building) {
			Building b = (Building) selected;
			int gebaudeId = b.rowId;
			// Building id 7, for example, becomes a SELECT of all key ids linked to any door of
			// building 7. That SELECT is then used as an IN subquery on ID_SCHLUESSEL.
			String keys = keyIdsForDoor(gebaudeId);
			qb.addInSubquery("ID_SCHLUESSEL", keys, false);
		}
		selected = lockingSystemCombo.getSelectedItem();
		if (selected instanceof LockingSystem) {
			LockingSystem ls = (LockingSystem) selected;
			int lockingSystemId = ls.id;
			// The id is an int taken from the selected LockingSystem and placed straight into the
			// subquery text.
			String keys = "SELECT ID FROM SV_SCHLUESSEL WHERE ID_SCHLIESSANLAGE=" + lockingSystemId;
			qb.addInSubquery("ID_SCHLUESSEL", keys, false);
		}
		selected = departmentCombo.getSelectedItem();
		// A null selection means the department filter is off. The combos start at null after
		// initialize, and a right click sets them back to null.
		if (selected != null) {
			QueryBuilder qv = new QueryBuilder("KONTAKT_PERSON");
			qv.addComparison("ABTEILUNG", "=", selected);
			String abteilungSQL = qv.buildSelect("ID_KONTAKT");
			// Matches protocol rows whose contact is in KONTAKT_PERSON with the chosen department.
			// The position block below adds a second condition on ID_KONTAKT in the same way.
			qb.addInSubquery("ID_KONTAKT", abteilungSQL, false);
		}
		selected = positionCombo.getSelectedItem();
		if (selected != null) {
			QueryBuilder qv = new QueryBuilder("KONTAKT_PERSON");
			qv.addComparison("POSI", "=", selected);
			String abteilungSQL = qv.buildSelect("ID_KONTAKT");
			qb.addInSubquery("ID_KONTAKT", abteilungSQL, false);
		}

		logModel.setWhereClause(qb.getConditionText());
		// Newest log entries come first.
		logModel.setOrderBy("DATUM_AKTION DESC");
		logModel.reload();
	}

	@Override
	protected final void initialize() {
		// Fills the combo from the distinct values of a KONTAKT_PERSON column, then clears the
		// selection so that no department or position filter is active at start.
		NumberParser.fillComboBox(departmentCombo, 0, "KONTAKT_PERSON", "ABTEILUNG", null);
		departmentCombo.setSelectedItem(null);
		NumberParser.fillComboBox(positionCombo, 0, "KONTAKT_PERSON", "POSI", null);
		positionCombo.setSelectedItem(null);
		{
			DefaultComboBoxModel buildingModel = new DefaultComboBoxModel();
			java.util.ArrayList allBuildings = Building.findAll();
			// "alle" is the first entry and means "no building filter"; refreshLog tells it apart
			// from a real entry by its type.
			buildingModel.addElement("alle");
			for (Iterator i = allBuildings.iterator(); i.hasNext(); ) {
				Building b = (Building) i.next();
				buildingModel.addElement(b);
			}
			buildingCombo.setModel(buildingModel);
		}
		loadLockSystems();
		// Labels for the AKTION codes. They are attached to the column below so that stored codes
		// 0 to 6 show as text.
		ArrayList actions = new ArrayList();
		actions.add(new ComboItem(0, "Ausgabe"));
		actions.add(new ComboItem(1, "Rückgabe"));
		actions.add(new ComboItem(2, "Verlust"));
		actions.add(new ComboItem(3, "Wiedergefunden"));
		actions.add(new ComboItem(4, "Defekt"));
		actions.add(new ComboItem(5, "Nachgeliefert"));
		actions.add(new ComboItem(6, "Friständerung"));
		// Copies the listeners that initComponents put on the search type combo onto both date
		// ranges, so changing a date triggers the same handling as changing the search type.
		ActionListener[] listeners = searchTypeCombo.getActionListeners();
		handoverDateRange.addActionListeners(listeners);
		issueDateRange.addActionListeners(listeners);

		logModel.setTable(logTable);
		logModel.setDefaultRenderer(new FormattingCellRenderer(10));
		// The column setup from here on must come before the first reload: refreshLog relies on
		// these column names in its conditions and sort order.
		logModel.setFromTable("SV_PROTOKOLL", null);
		logModel.addColumn("DATUM_AKTION", "<html>Zeitpunkt<br>Protokollierung</html>", true);
		logModel.addColumn("SCHLUESSEL_NAME", "Schlüssel", true);
		logModel.addColumn("ANZAHL", "Anzahl", true, new FormattingCellRenderer(3), null);
		logModel.addColumn("AKTION", true);
		logModel.setColumnOptions("AKTION", actions);
		logModel.addColumn("DATUM_UEBERGABE", "<html>Datum<br>Aus-/Rückgabe</html>", true);
		logModel.addColumn("KONTAKT_NAME", "Person", true);
		logModel.addColumn("BEARBEITER_NAME", "Bearbeiter", true);
		logModel.addColumn("BEMERKUNGEN", "Bemerkungen", true, new FormattingCellRenderer(0), null);
		{
			// Option codes 0, 1 and 2 drive the switch in refreshLog, and their positions are the
			// indexes used by filterByKey and filterByPerson.
			DefaultComboBoxModel keyCombo = new DefaultComboBoxModel();
			keyCombo.addElement(new FilterOption("Schlüssel", 0));
			keyCombo.addElement(new FilterOption("Person", 1));
			keyCombo.addElement(new FilterOption("Bearbeiter", 2));
			searchTypeCombo.setModel(keyCombo);
		}
		ListSelectionRelay logSelectionListener = new ListSelectionRelay(this);
		logModel.addSelectionListener(logSelectionListener);
		// From here on, refreshLog runs real queries.
		initialized = true;
	}

	private void loadLockSystems() {
		{
			// Built like the building combo: "alle" first, then every locking system from
			// LockingSystem.findAll.
			DefaultComboBoxModel ls = new DefaultComboBoxModel();
			java.util.ArrayList allLs = LockingSystem.findAll();
			ls.addElement("alle");
			for (Iterator i = allLs.iterator(); i.hasNext(); ) {
				LockingSystem b = (LockingSystem) i.next();
				ls.addElement(b);
			}
			lockingSystemCombo.setModel(ls);
		}
	}

	/**
	 * Creates and lays out all widgets and registers a relay listener object, built with this
	 * panel, on each interactive control. It loads no data; initialize does that later.
	 */
	private void initComponents() {
		protocolPanel = new JPanel();
		logScroll = new JScrollPane();
		logTable = new JXTable();
		optionsPanel = new JPanel();
		actionPanel = new JPanel();
		issueBox = new JCheckBox();
		returnBox = new JCheckBox();
		lossBox = new JCheckBox();
		foundBox = new JCheckBox();
		defectBox = new JCheckBox();
		redeliveryBox = new JCheckBox();
		deadlineBox = new JCheckBox();
		searchPanel = new JPanel();
		searchLeftPanel = new JPanel();
		searchFormPanel = new JPanel();
		searchTypeLabel = new JLabel();
		searchTypeCombo = new JComboBox();
		searchTextLabel = new JLabel();
		searchText = new JTextField();
		datePanel = new JPanel();
		issueDateRange = new DateRangePanel();
		handoverDateRange = new DateRangePanel();
		filterPanel = new JPanel();
		buildingLabel = new JLabel();
		buildingCombo = new JComboBox();
		lockingSystemLabel = new JLabel();
		lockingSystemCombo = new JComboBox();
		departmentLabel = new JLabel();
		departmentCombo = new JComboBox();
		positionLabel = new JLabel();
		positionCombo = new JComboBox();
		toolBar = new JToolBar();
		refreshButton = new JButton();
		keyButton = new JButton();
		ownerButton = new JButton();
		returnButton = new JButton();
		printButton = new JButton();
		deleteButton = new JButton();

		setLayout(new BorderLayout());

		protocolPanel.setBorder(BorderFactory.createTitledBorder("Protokoll"));
		protocolPanel.setLayout(new BorderLayout());

		// Empty placeholder model; logModel.setTable in initialize binds the table to the real
		// data.
		logTable.setModel(new DefaultTableModel(new Object[][] { }, new String[] {

		}));
		logScroll.setViewportView(logTable);

		protocolPanel.add(logScroll, BorderLayout.CENTER);

		add(protocolPanel, BorderLayout.CENTER);

		optionsPanel.setPreferredSize(new Dimension(881, 200));
		optionsPanel.setLayout(new BorderLayout());

		actionPanel.setBorder(BorderFactory.createTitledBorder("Aktionen anzeigen"));
		actionPanel.setLayout(new VerticalLayout());

		issueBox.setSelected(true);
		issueBox.setText("Ausgabe");
		issueBox.addActionListener(new IssueBoxActionRelay(this));

		actionPanel.add(issueBox);

		returnBox.setSelected(true);
		returnBox.setText("Rückgabe");
		returnBox.addActionListener(new ReturnBoxActionRelay(this));

		actionPanel.add(returnBox);

		lossBox.setSelected(true);
		lossBox.setText("Verlust");
		lossBox.addActionListener(new LossBoxActionRelay(this));

		actionPanel.add(lossBox);

		foundBox.setSelected(true);
		foundBox.setText("Wiedergefunden");
		foundBox.addActionListener(new FoundBoxActionRelay(this));

		actionPanel.add(foundBox);

		defectBox.setSelected(true);
		defectBox.setText("Defekt");
		defectBox.addActionListener(new DefectBoxActionRelay(this));

		actionPanel.add(defectBox);

		redeliveryBox.setSelected(true);
		redeliveryBox.setText("Nachlieferung");
		redeliveryBox.addActionListener(new RedeliveryBoxActionRelay(this));

		actionPanel.add(redeliveryBox);

		// Starts selected like the other action boxes, so deadline changes (code 6) are shown by
		// default.
		deadlineBox.setSelected(true);
		deadlineBox.setText("Friständerung");
		deadlineBox.addActionListener(new DeadlineBoxActionRelay(this));

		actionPanel.add(deadlineBox);

		optionsPanel.add(actionPanel, BorderLayout.WEST);

		searchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));
		searchPanel.setLayout(new HorizontalLayout());

		searchLeftPanel.setPreferredSize(new Dimension(250, 138));
		searchLeftPanel.setLayout(new VerticalLayout());

		searchFormPanel.setPreferredSize(new Dimension(280, 73));
		FormularLayout searchFormLayout;
		(searchFormLayout = new FormularLayout()).setLabelWidth(70);
		searchFormLayout.setRowGap(3);
		searchFormPanel.setLayout(searchFormLayout);

		searchTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchTypeLabel.setText("Suche nach");

		searchFormPanel.add(searchTypeLabel);

		searchTypeCombo.setToolTipText("Gibt an, auf was sich der eingegebene Suchtext bezieht");
		searchTypeCombo.addActionListener(new OptionChangedActionRelay(this));

		searchFormPanel.add(searchTypeCombo);

		searchTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchTextLabel.setText("Suchtext");

		searchFormPanel.add(searchTextLabel);

		searchText.setToolTipText("gibt an welche Zeichenfolge gesucht wird");
		// Reacts to key events in the search field; searchTextKeyReleased decides whether a key
		// should trigger a search.
		searchText.addKeyListener(new ListKeyRelay(this));

		searchFormPanel.add(searchText);

		searchLeftPanel.add(searchFormPanel);

		datePanel.setLayout(new GridLayout(2, 1));

		issueDateRange.setTitle("Datum Protokollierung");

		datePanel.add(issueDateRange);

		handoverDateRange.setTitle("Datum Übergabe");

		datePanel.add(handoverDateRange);

		searchLeftPanel.add(datePanel);

		searchPanel.add(searchLeftPanel);

		filterPanel.setPreferredSize(new Dimension(320, 135));
		FormularLayout filterLayout;
		(filterLayout = new FormularLayout()).setLabelWidth(80);
		filterPanel.setLayout(filterLayout);

		buildingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		buildingLabel.setText("Gebäude");

		filterPanel.add(buildingLabel);

		buildingCombo.setMaximumRowCount(15);
		buildingCombo.setToolTipText("Zeigt nur Schlüssel an, die Türen im gewählten Gebäude schließen");
		buildingCombo.addActionListener(new BuildingComboActionRelay(this));

		filterPanel.add(buildingCombo);

		lockingSystemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lockingSystemLabel.setText("Schließanlage");

		filterPanel.add(lockingSystemLabel);

		lockingSystemCombo.setMaximumRowCount(15);
		lockingSystemCombo.setToolTipText("Zeigt nur Schlüssel an, die Türen im gewählten Gebäude schließen");
		lockingSystemCombo.addActionListener(new LockingSystemComboActionRelay(this));

		filterPanel.add(lockingSystemCombo);

		departmentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		departmentLabel.setText("Abteilung");

		filterPanel.add(departmentLabel);

		departmentCombo.setMaximumRowCount(15);
		departmentCombo.setToolTipText("<html>Personen nach Abteilung filtern<br>\nRechtsklick zum Deaktivieren</html>");
		// Each filter combo gets a mouse listener besides its action listener; filterComboClicked
		// uses it to clear the filter on a right click.
		departmentCombo.addMouseListener(new DepartmentComboMouseRelay(this));
		departmentCombo.addActionListener(new DepartmentComboActionRelay(this));

		filterPanel.add(departmentCombo);

		positionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		positionLabel.setText("Position");

		filterPanel.add(positionLabel);

		positionCombo.setMaximumRowCount(15);
		positionCombo.setToolTipText("<html>Personen nach Position filtern<br>\nRechtsklick zum Deaktivieren</html>");
		positionCombo.addMouseListener(new PositionComboMouseRelay(this));
		positionCombo.addActionListener(new PositionComboActionRelay(this));

		filterPanel.add(positionCombo);

		searchPanel.add(filterPanel);

		optionsPanel.add(searchPanel, BorderLayout.CENTER);

		add(optionsPanel, BorderLayout.NORTH);

		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		// Icons are loaded from the classpath under /smp1.
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		refreshButton.setText("Aktualisieren");
		refreshButton.setToolTipText("Tabelle aktualisieren");
		refreshButton.setFocusable(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(new RefreshPressedActionRelay(this));

		toolBar.add(refreshButton);

		keyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		keyButton.setText("Zum Schlüssel");
		keyButton.setToolTipText("zum Schlüssel des markierten Eintrags wechseln");
		keyButton.setFocusable(false);
		keyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		keyButton.setVerticalAlignment(SwingConstants.BOTTOM);
		keyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		keyButton.addActionListener(new ToKeyPressedActionRelay(this));

		toolBar.add(keyButton);

		ownerButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		ownerButton.setText("Zum Schlüsselbesitzer");
		ownerButton.setToolTipText("zum Schlüsselbesitzer des markierten Eintrags wechseln");
		ownerButton.setFocusable(false);
		ownerButton.setHorizontalTextPosition(SwingConstants.CENTER);
		ownerButton.setVerticalAlignment(SwingConstants.BOTTOM);
		ownerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		ownerButton.addActionListener(new ToOwnerPressedActionRelay(this));

		toolBar.add(ownerButton);

		returnButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		returnButton.setText("Zur Rückgabe");
		returnButton.setToolTipText("zur Schlüsselrückgabe wechseln");
		returnButton.setFocusable(false);
		returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
		returnButton.setVerticalAlignment(SwingConstants.BOTTOM);
		returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		returnButton.addActionListener(new ToReturnPressedActionRelay(this));

		toolBar.add(returnButton);

		printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
		printButton.setText("Drucken");
		printButton.setToolTipText("Protokoll drucken");
		printButton.setFocusable(false);
		printButton.setHorizontalTextPosition(SwingConstants.CENTER);
		printButton.setVerticalAlignment(SwingConstants.BOTTOM);
		printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		printButton.addActionListener(new PrintPressedActionRelay(this));

		toolBar.add(printButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setToolTipText("Protokoll-Einträge löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMinimumSize(new Dimension(60, 49));
		deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeletePressedActionRelay(this));

		toolBar.add(deleteButton);

		add(toolBar, BorderLayout.SOUTH);
	}

	/**
	 * Returns SQL text, not ids: a SELECT of s.ID over keys joined to the key-door view, limited
	 * to the doors that Door.findByBuilding returns for the building. The door ids are read here,
	 * once, when the filter is applied.
	 */
	private static String keyIdsForDoor(int gebaudeId) {
		ArrayList tueren = new ArrayList();
		for (Iterator i2 = Door.findByBuilding(gebaudeId).iterator(); i2.hasNext(); ) {
			Door tuer = (Door) i2.next();
			tueren.add(tuer.id);
		}
		QueryBuilder qb = new QueryBuilder("SV_SCHLUESSEL s, SV_V_SCHLUESSEL_TUER t");
		qb.addCondition("t.ID_SCHLUESSEL = s.ID", false);
		qb.addInList("t.ID_TUER", tueren, false);
		return qb.buildSelect("s.ID");
	}

	/**
	 * Handles all six action checkboxes by reading every box, so the flags stay in step no matter
	 * which box fired. The deadline box has its own relay and is read in refreshLog.
	 */
	static void actionBoxChanged(ProtocolPanel panel, ActionEvent event) {
		panel.showIssue = panel.issueBox.isSelected();
		panel.showReturn = panel.returnBox.isSelected();
		panel.showLoss = panel.lossBox.isSelected();
		panel.showFound = panel.foundBox.isSelected();
		panel.showDefect = panel.defectBox.isSelected();
		panel.showRedelivery = panel.redeliveryBox.isSelected();
		panel.refreshLog();
	}

	/**
	 * Any change of search type or date range rebuilds the whole query.
	 */
	static void optionChanged(ProtocolPanel panel, ActionEvent event) {
		panel.refreshLog();
	}

	static void searchTextKeyReleased(ProtocolPanel panel, KeyEvent event) {
		// search on every key stroke or only on Enter
		if (Settings.isSearchWhileTyping() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			panel.refreshLog();
		}
	}

	/**
	 * Serves the building, locking system, department and position combos alike; the new selection
	 * is read back in refreshLog.
	 */
	static void filterComboChanged(ProtocolPanel panel, ActionEvent event) {
		panel.refreshLog();
	}

	/**
	 * Clearing the selection to null removes this combo's
	 * condition from the next query.
	 */
	static void filterComboClicked(ProtocolPanel panel, MouseEvent event) {
		// right click clears the filter
		if (event.getButton() == MouseEvent.BUTTON3) {
			// The event source is the combo that was right-clicked, so one handler serves both the
			// department and the position combo.
			JComboBox source = (JComboBox) event.getSource();
			source.setSelectedItem(null);
			source.actionPerformed(null);
		}
	}

	static void refreshPressed(ProtocolPanel panel, ActionEvent event) {
		// Reloads with the where clause that refreshLog last set and does not reread the controls.
		// With search-while-typing off, text typed without Enter is therefore not applied here.
		panel.logModel.reload();
	}

	static void toKeyPressed(ProtocolPanel panel, ActionEvent event) {
		// Needs a selected row. A positive lockId opens the key manager and selects that key;
		// otherwise the entry's key no longer exists and a message is shown.
		if (panel.selection.rowId <= 0) {
			InfoPopup.show("kein Protokolleintrag ausgewählt", panel.logTable);
			return;
		}
		if (panel.selection.lockId > 0) {
			// openAndGetFrame with true is used to get the key manager frame; the key page inside
			// it is opened and then told which key to select.
			KeyManagerFrame keyWindow = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel keyPage = (KeyManagerPanel) keyWindow.openPanel(KeyManagerPanel.class);
			keyPage.selectKey(panel.selection.lockId);
			return;
		}
		if (panel.selection.lockId <= 0) {
			InfoPopup.show("Dieser Schlüssel existiert nicht mehr", panel.logTable);
		}
	}

	static void toOwnerPressed(ProtocolPanel panel, ActionEvent event) {
		// Needs a selected row with a positive contactId. If the contact lookup finds nothing, the
		// method returns without a message.
		if (panel.selection.rowId <= 0) {
			InfoPopup.show("kein Protokolleintrag markiert", panel.logTable);
			return;
		}
		if (panel.selection.contactId > 0) {
			ContactName person = ContactName.findById(panel.selection.contactId);
			if (person != null && person.rowId > 0) {
				KeyAdministrationFrame contactWindow = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
				PersonenPanel contactPage = (PersonenPanel) contactWindow.getPanel(PersonenPanel.class);
				contactPage.showPerson(person);
			}
			return;
		}
		if (panel.selection.contactId <= 0) {
			InfoPopup.show("Diese Person existiert nicht mehr", panel.logTable);
		}
	}

	static void toReturnPressed(ProtocolPanel panel, ActionEvent event) {
		// The checks run in order: a selected row, then an existing key, then an existing person.
		// Only the first failing check shows its message.
		if (panel.selection.rowId <= 0) {
			InfoPopup.show("kein Protokolleintrag markiert", panel.logTable);
			return;
		}
		if (panel.selection.lockId <= 0) {
			InfoPopup.show("Dieser Schlüssel existiert nicht mehr", panel.logTable);
			return;
		}
		if (panel.selection.contactId <= 0) {
			InfoPopup.show("Diese Person existiert nicht mehr", panel.logTable);
			return;
		}
		// The return page opens before the handovers are looked up. If none is found, it shows an
		// empty KeyDeadline. When there are several, it takes the first one.
		KeyReturnPanel returnPage = (KeyReturnPanel) panel.showPage(KeyReturnPanel.class, true);
		// Handovers are looked up by both the entry's contact and its key.
		ArrayList handovers = KeyDeadline.listByContactAndKey(panel.selection.contactId, panel.selection.lockId);
		KeyDeadline handover = new KeyDeadline();
		if (handovers != null && handovers.size() > 0) {
			handover = (KeyDeadline) handovers.get(0);
		}
		returnPage.showLending(handover);
	}

	static void printPressed(ProtocolPanel panel, ActionEvent event) {
		// The header range comes from the logging-date filter only; an unset start or end prints
		// as "-".
		ColumnTable table = panel.logModel;
		Calendar start = panel.issueDateRange.getStartDate();
		Calendar end = panel.issueDateRange.getEndDate();
		int rowCount;
		ReportDocument doc;
		// Nothing happens when the table has no rows or the "Protokoll.odt" template under
		// "Schluessel" cannot be loaded. Only the rows currently loaded in logModel are printed,
		// so the printout follows the active filters.
		if (table != null && (rowCount = table.getRowCount()) != 0
				&& (doc = Templates.load("Schluessel", "Protokoll.odt")) != null) {
			doc.setField("Erstelldatum", AppUtils.formatDate(Calendar.getInstance()));
			if (start != null) {
				doc.setField("Protokollbeginn", AppUtils.formatDate(start));
			} else {
				doc.setField("Protokollbeginn", "-");
			}
			if (end != null) {
				doc.setField("Protokollende", AppUtils.formatDate(end));
			} else {
				doc.setField("Protokollende", "-");
			}
			// Opens the repeating table section; each loop pass fills one row's cells and then
			// calls nextRow.
			doc.beginTable("Datum");
			for (int row = 0; row < rowCount; row++) {
				Object actionDate = table.getValue("DATUM_AKTION", row, false);
				// A Date is split into date and time cells. Any other non-null value is printed as
				// text in the date cell, and the time cell is left unset.
				if (actionDate instanceof Date) {
					Calendar cal = Calendar.getInstance();
					cal.setTime((Date) actionDate);
					doc.setCell("Datum", AppUtils.formatDate(cal));
					doc.setCell("Zeit", AppUtils.formatTime(cal));
				} else {
					doc.setCell("Datum", actionDate.toString());
				}
				doc.setCell("Schluessel", table.getValue("SCHLUESSEL_NAME", row, false).toString());
				doc.setCell("Anz", table.getValue("ANZAHL", row, false).toString());
				doc.setCell("Aktion", table.getValue("AKTION", row, false).toString());
				Object handoverDate = table.getValue("DATUM_UEBERGABE", row, true);
				// Without a handover date, both handover cells are cleared for this row.
				if (handoverDate instanceof Date) {
					Calendar cal = Calendar.getInstance();
					cal.setTime((Date) handoverDate);
					doc.setCell("UebergabeDatum", AppUtils.formatDate(cal));
					doc.setCell("UebergabeZeit", AppUtils.formatTime(cal));
				} else {
					doc.clearCells("UebergabeDatum, UebergabeZeit");
				}
				doc.setCell("Person", table.getValue("KONTAKT_NAME", row, false).toString());
				// String.valueOf prints a null operator or remark as "null" instead of throwing,
				// unlike the toString calls above.
				doc.setCell("Bearbeiter", String.valueOf(table.getValue("BEARBEITER_NAME", row, false)));
				doc.setCell("Bemerkungen", String.valueOf(table.getValue("BEMERKUNGEN", row, false)));
				doc.nextRow();
			}
			doc.endTable();
			doc.show("Protokoll");
		}
	}

	static void deletePressed(ProtocolPanel panel, ActionEvent event) {
		// only administrators may delete protocol entries
		if (Main.getCurrentUserId() != 1) {
			AppUtils.showMessage((String) null,
					"Das Löschen von Protokoll-Einträge ist nur als Administrator gestattet");
			return;
		}
		// Requeries only when deleteSelected reports true, so a cancelled or failed delete keeps
		// the current rows.
		if (panel.logModel.deleteSelected()) {
			panel.refreshLog();
		}
	}

	static void logSelectionChanged(ProtocolPanel panel) {
		int selectedId;
		// When the table reports no positive id, the previous selection is kept. A failed lookup
		// (null) is replaced by an empty entry, so the button handlers never see null.
		if ((selectedId = panel.logModel.getSelectedId()) > 0) {
			panel.selection = ProtocolEntry.findById(selectedId);
		}
		if (panel.selection == null) {
			panel.selection = new ProtocolEntry();
		}
	}

}
