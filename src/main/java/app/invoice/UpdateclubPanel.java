/*
 * Shows members from updateclub_view in a filterable table and lets the user edit, lock, delete,
 * extend or export them. The constructor only builds and lays out the widgets. initialize()
 * creates customerTable, which render() and every button handler use, so it must run before any of
 * them. render() turns the filter fields into one where clause, reloads the table and updates the
 * count label. Most handlers load an UpdateClubMember by the selected id, change and save it, then
 * call render() or selectCustomer() so the table shows the new state.
 */
package app.invoice;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import Tools.QueryBuilder;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.widget.Dialogs;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import Tools.tabs.TabPage;
import Tools.table.ColumnTable;

import app.sepa.SepaExporter;
import app.model2.UpdateClubMember;

import database.DbConfig;
import database.MysqlDbConfig;

import app.ui.MainFrame;

import app.contacts.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Tab page that holds the filter form on top and the member table with its toolbar below; each
 * widget is a field so render() and the handlers can read it later.
 */
public final class UpdateclubPanel extends TabPage
{
	/**
	 * Package-private so filterFieldActionPerformed can route Enter in a filter field through
	 * doClick().
	 */
	JButton refreshButton;
	private JButton checkButton;
	private JButton editTemplateButton;
	private JButton getIdsButton;
	private JButton journalButton;
	private JButton newButton;
	private JButton sepaButton;
	private JButton sumButton;
	private JButton deleteButton;
	private JButton noDebitButton;
	private JButton lockButton;
	private JButton inactiveButton;
	private JButton extendButton;
	/**
	 * Its state is passed as the second argument to SepaExporter.export when the SEPA file is
	 * written.
	 */
	JCheckBox makeSepaCheckBox;
	private JComboBox statusCombo;
	private JComboBox paymentCombo;
	private DatePickerField dueDatePicker;
	private DatePickerField invoiceDatePicker;
	private DatePickerField billDatePicker;
	private DatePickerField sepaDatePicker;
	private JTextField dateField;
	private JTextField idField;
	private JTextField sepaIdField;
	private JTextField invoiceNrField;
	private JTextField schemaField;
	private JTextField serialField;
	private JTextField searchField;
	private JLabel searchLabel;
	private JLabel serialLabel;
	private JLabel invoiceNrLabel;
	private JLabel invoiceDateLabel;
	private JLabel lockLabel;
	private JLabel expiryLabel;
	private JLabel paymentLabel;
	private JLabel dueLabel;
	private JLabel spacerLabel;
	private JLabel warningLabel;
	private JLabel invoiceDateBeforeLabel;
	private JLabel idLabel;
	private JLabel countLabel;
	private JLabel idInLabel;
	private JLabel sepaLabel;
	private JLabel nrLabel;
	private JLabel schemaLabel;
	private JPanel filterContainer;
	private JPanel filterGrid;
	private JPanel filterPanel;
	private JPanel sepaPanel;
	private JPanel centerPanel;
	private JScrollPane tableScroll;
	private JXTable table;
	private HorizontalToolBar toolBar;
	/**
	 * Null until initialize(); it wraps the JXTable and does the loading, selection lookups and id
	 * lists that the handlers use.
	 */
	ColumnTable customerTable;

	/**
	 * Stays true until the first render().
	 */
	private boolean firstLoad = true;

	/** Creates new form UpdateclubPanel */
	public UpdateclubPanel()
	{
		journalButton = new JButton();
		editTemplateButton = new JButton();
		dueLabel = new JLabel();
		dateField = new JTextField();
		schemaLabel = new JLabel();
		schemaField = new JTextField();
		nrLabel = new JLabel();
		new JTextField();
		makeSepaCheckBox = new JCheckBox();
		sepaButton = new JButton();
		filterContainer = new JPanel();
		filterGrid = new JPanel();
		filterPanel = new JPanel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		lockLabel = new JLabel();
		statusCombo = new JComboBox();
		expiryLabel = new JLabel();
		dueDatePicker = new DatePickerField();
		paymentLabel = new JLabel();
		paymentCombo = new JComboBox();
		invoiceDateBeforeLabel = new JLabel();
		invoiceDatePicker = new DatePickerField();
		idLabel = new JLabel();
		idField = new JTextField();
		serialLabel = new JLabel();
		serialField = new JTextField();
		invoiceNrLabel = new JLabel();
		invoiceNrField = new JTextField();
		invoiceDateLabel = new JLabel();
		billDatePicker = new DatePickerField();
		sepaPanel = new JPanel();
		idInLabel = new JLabel();
		sepaIdField = new JTextField();
		sepaLabel = new JLabel();
		sepaDatePicker = new DatePickerField();
		spacerLabel = new JLabel();
		warningLabel = new JLabel();
		centerPanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new JXTable();
		countLabel = new JLabel();
		toolBar = new HorizontalToolBar();
		refreshButton = new JButton();
		extendButton = new JButton();
		lockButton = new JButton();
		noDebitButton = new JButton();
		deleteButton = new JButton();
		newButton = new JButton();
		sumButton = new JButton();
		checkButton = new JButton();
		getIdsButton = new JButton();
		inactiveButton = new JButton();

		journalButton.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
		journalButton.setText("Journal");
		journalButton.setToolTipText("");
		journalButton.setFocusable(false);
		journalButton.setHorizontalTextPosition(SwingConstants.CENTER);
		journalButton.setVerticalAlignment(SwingConstants.BOTTOM);
		journalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Each listener object is given this panel; the handler methods below are package-private
		// so classes in this package can reach them.
		journalButton.addActionListener(
			new JournalButtonActionListener(this)
		);

		editTemplateButton.setText("Edit Template");
		editTemplateButton.addActionListener(
			new EditTemplateButtonActionListener(this)
		);

		dueLabel.setText("Fällig bis zum");

		dateField.setText("01.02.2015");

		schemaLabel.setText("Schema");

		schemaField.setText("U5####");

		nrLabel.setText("Nr.");

		makeSepaCheckBox.setText("inkl. MakeSEPA (Hosting)");

		sepaButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
		sepaButton.setText("SEPA-Datei erstellen");
		sepaButton.setToolTipText("alle Einträge der Tabelle als DTAUS-Datei exportieren");
		sepaButton.setFocusable(false);
		sepaButton.setHorizontalTextPosition(SwingConstants.CENTER);
		sepaButton.setVerticalAlignment(SwingConstants.BOTTOM);
		sepaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		sepaButton.addActionListener(
			new UpdateclubPanelSepaButtonActionListener(this)
		);

		// Filters go to NORTH and the table with its toolbar to CENTER, so resizing the tab grows
		// the table, not the filters.
		setLayout(new BorderLayout());

		// Fixes the preferred height of the filter area at 310 pixels; with BorderLayout.NORTH
		// only the height is honored.
		filterContainer.setPreferredSize(new Dimension(794, 310));
		filterContainer.setLayout(new BorderLayout());

		// One row and any number of columns, so filterPanel and sepaPanel sit side by side at
		// equal width.
		filterGrid.setLayout(new GridLayout(1, 0));

		filterPanel.setLayout(new FormularLayout());

		searchLabel.setText("Suche");
		filterPanel.add(searchLabel);

		searchField.addActionListener(
			new SearchFieldActionForwarder(this)
		);
		filterPanel.add(searchField);

		lockLabel.setText("Sperre");
		filterPanel.add(lockLabel);

		// The entry order is part of the logic: render() maps index 0 to GESPERRT=0, index 1 to
		// GESPERRT>0, and index 2 adds no lock condition.
		statusCombo.setModel(new DefaultComboBoxModel(new String[] {
			"nur aktive",
			"nur gesperrte",
			"aktive und gesperrte",
		}));
		filterPanel.add(statusCombo);

		expiryLabel.setText("Ablaufdatum vor");
		filterPanel.add(expiryLabel);
		filterPanel.add(dueDatePicker);

		paymentLabel.setText("Zahlungsart");
		filterPanel.add(paymentLabel);

		// render() adds no condition for index 0 and compares NICHT_ABBUCHEN with index minus one
		// for the rest, so "Überweisung" at index 2 filters on NICHT_ABBUCHEN=1.
		paymentCombo.setModel(new DefaultComboBoxModel(new String[] {
			"alle",
			"Lastschrift",
			"Überweisung",
			"Paypal"
		}));
		filterPanel.add(paymentCombo);

		invoiceDateBeforeLabel.setText("Rechn.-datum vor");
		filterPanel.add(invoiceDateBeforeLabel);
		filterPanel.add(invoiceDatePicker);

		idLabel.setText("ID");
		filterPanel.add(idLabel);

		idField.addActionListener(
			new IdFieldActionForwarder(this)
		);
		filterPanel.add(idField);

		serialLabel.setText("Serial");
		filterPanel.add(serialLabel);

		serialField.addActionListener(
			new SerialFieldActionForwarder(this)
		);
		filterPanel.add(serialField);

		invoiceNrLabel.setText("Re-Nr.");
		filterPanel.add(invoiceNrLabel);

		invoiceNrField.addActionListener(
			new InvoiceNrFieldActionForwarder(this)
		);
		filterPanel.add(invoiceNrField);

		invoiceDateLabel.setText("Rechn.-datum =");
		filterPanel.add(invoiceDateLabel);
		filterPanel.add(billDatePicker);

		filterGrid.add(filterPanel);

		// Holds the id-subquery field that render() reads, plus the SEPA date picker and the red
		// warning label.
		sepaPanel.setLayout(new FormularLayout());

		idInLabel.setText("ID in");
		sepaPanel.add(idInLabel);

		sepaIdField.addActionListener(
			new SepaIdFieldActionForwarder(this)
		);
		sepaPanel.add(sepaIdField);

		sepaLabel.setText("SEPA-Einreichung");
		sepaPanel.add(sepaLabel);
		sepaPanel.add(sepaDatePicker);
		sepaPanel.add(spacerLabel);

		warningLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		warningLabel.setForeground(new Color(255, 0, 0));
		warningLabel.setText("XAdmin verwenden");
		sepaPanel.add(warningLabel);

		filterGrid.add(sepaPanel);

		filterContainer.add(filterGrid, BorderLayout.CENTER);

		add(filterContainer, BorderLayout.NORTH);

		centerPanel.setLayout(new BorderLayout());

		// Starts with no rows and no columns; the table is handed to customerTable in
		// initialize(), which sets up its columns.
		table.setModel(new DefaultTableModel(
			new Object [][] {

			},
			new String [] {

			}
		));
		// Cells cannot be edited in place; changes go through CustomerEditor on a double-click.
		table.setEditable(false);
		// Mouse events go to a forwarder holding this panel; tableMouseClicked acts only on
		// double-clicks.
		table.addMouseListener(
			new ReleaseForwarder(this)
		);
		tableScroll.setViewportView(table);

		centerPanel.add(tableScroll, BorderLayout.CENTER);

		countLabel.setText("Anzahl");
		centerPanel.add(countLabel, BorderLayout.PAGE_END);

		toolBar.setRollover(true);

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
		refreshButton.setText("Aktualisieren");
		refreshButton.setToolTipText("Anzeige aktualisieren");
		refreshButton.setFocusable(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(
			new UpdateclubPanelRefreshButtonActionForwarder(this)
		);
		toolBar.add(refreshButton);

		extendButton.setIcon(new ImageIcon(getClass().getResource("/smp1/berechnen.png"))); // NOI18N
		extendButton.setText("Verlängern");
		extendButton.setToolTipText("Kunden in der rechten Liste jetzt verlängern");
		// Starts disabled, like the lock, no-debit and inactive buttons.
		extendButton.setEnabled(false);
		extendButton.setFocusable(false);
		extendButton.setHorizontalTextPosition(SwingConstants.CENTER);
		extendButton.setVerticalAlignment(SwingConstants.BOTTOM);
		extendButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		extendButton.addActionListener(
			new ExtendButtonActionForwarder(this)
		);
		toolBar.add(extendButton);

		lockButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
		lockButton.setText("Sperren");
		lockButton.setToolTipText("markierten Kunden sperren");
		lockButton.setEnabled(false);
		lockButton.setFocusable(false);
		lockButton.setHorizontalTextPosition(SwingConstants.CENTER);
		lockButton.setVerticalAlignment(SwingConstants.BOTTOM);
		lockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		lockButton.addActionListener(
			new LockButtonActionForwarder(this)
		);
		toolBar.add(lockButton);

		noDebitButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
		noDebitButton.setText("Nicht abbuchen");
		noDebitButton.setToolTipText("vom markierten Kunden nicht abbuchen");
		noDebitButton.setEnabled(false);
		noDebitButton.setFocusable(false);
		noDebitButton.setHorizontalTextPosition(SwingConstants.CENTER);
		noDebitButton.setVerticalAlignment(SwingConstants.BOTTOM);
		noDebitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		noDebitButton.addActionListener(
			new NoDebitButtonActionForwarder(this)
		);
		toolBar.add(noDebitButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("Löschen");
		deleteButton.setToolTipText("markierten Kunden löschen");
		// Enabled later by initialize(), and only when the build is not a release build.
		deleteButton.setEnabled(false);
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(
			new UpdateclubPanelDeleteButtonActionForwarder(this)
		);
		toolBar.add(deleteButton);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		newButton.setText("Neu");
		newButton.setToolTipText("");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalAlignment(SwingConstants.BOTTOM);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(
			new NewButtonActionForwarder(this)
		);
		toolBar.add(newButton);

		sumButton.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
		sumButton.setText("Summe");
		sumButton.setToolTipText("");
		sumButton.setFocusable(false);
		sumButton.setHorizontalTextPosition(SwingConstants.CENTER);
		sumButton.setVerticalAlignment(SwingConstants.BOTTOM);
		sumButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		sumButton.addActionListener(
			new SumButtonActionForwarder(this)
		);
		toolBar.add(sumButton);

		checkButton.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
		checkButton.setText("Prüfen");
		checkButton.setToolTipText("");
		checkButton.setFocusable(false);
		checkButton.setHorizontalTextPosition(SwingConstants.CENTER);
		checkButton.setVerticalAlignment(SwingConstants.BOTTOM);
		checkButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		checkButton.addActionListener(
			new CheckButtonActionForwarder(this)
		);
		toolBar.add(checkButton);

		getIdsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png"))); // NOI18N
		getIdsButton.setText("get IDs");
		getIdsButton.setToolTipText("");
		getIdsButton.setFocusable(false);
		getIdsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		getIdsButton.setVerticalAlignment(SwingConstants.BOTTOM);
		getIdsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		getIdsButton.addActionListener(
			new GetIdsButtonActionForwarder(this)
		);
		toolBar.add(getIdsButton);

		inactiveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
		inactiveButton.setText("inaktiv setzen");
		inactiveButton.setToolTipText("markierten Kunden sperren");
		inactiveButton.setEnabled(false);
		inactiveButton.setFocusable(false);
		inactiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		inactiveButton.setVerticalAlignment(SwingConstants.BOTTOM);
		inactiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		inactiveButton.addActionListener(
			new InactiveButtonActionListener(this)
		);
		toolBar.add(inactiveButton);

		centerPanel.add(toolBar, BorderLayout.NORTH);

		add(centerPanel, BorderLayout.CENTER);

	}

	/**
	 * Text used as this page's tab title.
	 */
	@Override
	protected final String getTitle()
	{
		return "Verwaltung";
	}

	@Override
	protected final void initialize()
	{
		// In release builds seven buttons are hidden: SEPA, check, delete, edit template, journal,
		// get IDs and inactive; otherwise only delete is switched on.
		if(Main.isReleaseBuild())
		{
			SwingUtils.setAllVisible(false,
				sepaButton, checkButton, deleteButton, editTemplateButton,
				journalButton, getIdsButton, inactiveButton
			);
		}
		else
		{
			deleteButton.setEnabled(true);
		}

		// Creating the table model here, not in the constructor, means customerTable is null until
		// this runs.
		customerTable = new ColumnTable("Updateclub");
		customerTable.setConnectionMode(1);
		customerTable.setTable(table);
		// Rows are read from updateclub_view, while sumButtonActionPerformed queries the
		// updateclub table directly.
		customerTable.setFromTable("updateclub_view", "updateclub");
		customerTable.addColumn("GESPERRT", true);
		customerTable.addColumn("FIRMA", true);
		customerTable.addColumn("NAME", true);
		customerTable.addColumn("VORNAME", true);
		customerTable.addColumn("MAIL", true);
		customerTable.addColumn("PROGRAM", true);
		customerTable.addColumn("SERIAL", true);
		customerTable.addColumn("STRASSE", false);
		customerTable.addColumn("PLZ", true);
		customerTable.addColumn("ORT", true);
		customerTable.addColumn("LAND", true);
		customerTable.addColumn("KONTONR", false);
		customerTable.addColumn("BLZ", false);
		customerTable.addColumn("BANK", false);
		customerTable.addColumn("BETRAG", true);
		// The NICHT_ABBUCHEN column is shown under the header "Zahl-Art" with its own renderer;
		// the payment combo filters on the same column.
		customerTable.addColumn("NICHT_ABBUCHEN", "Zahl-Art", true, new FormattingCellRenderer(3), null);
		customerTable.addColumn("DATUM_REGISTER", "D-Anmeldung");
		customerTable.addColumn("DATUM_ABLAUF", "D-Ablauf");
		customerTable.addColumn("ABBUCHUNG", "D-Lastschr.");
		customerTable.addColumn("DATUM_RECHNUNG", "D-Rechnung");
		customerTable.addColumn("RECHNUNGSNR", "R-Nr.");
		customerTable.addColumn("STEUERSATZ", "Steuer");
		// The listener is given this panel so it can update the panel when the selection changes.
		customerTable.addSelectionListener(
			new RefreshSelectionListener(this)
		);
	}

	/**
	 * Reloads with the current filters first, then selects the member's row by databaseId; with a
	 * null member it only reloads.
	 */
	private void selectCustomer(UpdateClubMember updateClubMember)
	{
		render();
		if(updateClubMember!=null)
		{
			customerTable.selectId(updateClubMember.databaseId);
		}
	}

	@Override
	protected final void render()
	{

		String text;
		int selectedIndex; int selectedIndex1;
		Calendar calendar; int id;

		// Busy mode covers the whole query build and reload and is switched off again at the end.
		MainFrame.setBusyOn(this, true);
		QueryBuilder query = new QueryBuilder();
		query.enableLimitMode();
		// The sepaIdField text is assigned inside the condition, and only non-blank text adds the
		// ID subquery.
		if(!TextUtil.isBlank(text = sepaIdField.getText()))
		{
			query.addInSubquery("ID", text, false);
		}
		// One search text is matched against the four name and mail columns.
		query.addAnyWordMatch("FIRMA, NAME, VORNAME, MAIL", searchField.getText());
		query.addWordsLike("RECHNUNGSNR", invoiceNrField.getText());
		if((selectedIndex = statusCombo.getSelectedIndex())==0)
		{
			query.addCondition("GESPERRT=0", false);
		}
		else if(selectedIndex==1)
		{
			query.addCondition("GESPERRT>0", false);
		}
		query.addComparison("DATUM_ABLAUF", "<", dueDatePicker.getDate());
		calendar = invoiceDatePicker.getDate();
		if(calendar!=null)
		{
			// invoice date before the chosen day, or no invoice yet
			QueryBuilder query1;
			(query1 = new QueryBuilder()).addComparison("DATUM_RECHNUNG", "<", calendar);
			query1.addCondition("DATUM_RECHNUNG IS NULL", false);
			query1.setConjunction("OR");
			query.addCondition(query1.getConditionText(), true);
		}
		// Only ids above 0 add a filter, so a value of 0 or a negative number leaves ID
		// unfiltered.
		id = NumberFormats.toInt(idField.getText());
		if(id>0)
		{
			query.addComparison("ID", "=", id);
		}
		// Hyphens are stripped before comparing, so an entered "AB-12-CD" is matched as "AB12CD".
		query.addComparison("SERIAL", "=", serialField.getText().replace("-", ""));
		if((selectedIndex1 = paymentCombo.getSelectedIndex())>0)
		{
			query.addComparison("NICHT_ABBUCHEN", "=", selectedIndex1-1);
		}
		query.addComparison("DATUM_RECHNUNG", "=", billDatePicker.getDate());
		// The where clause must be set before reload(), or the reload uses the previous filters.
		customerTable.setWhereClause(query.getConditionText());
		if(firstLoad)
		{
			firstLoad = false;
		}
		customerTable.reload();
		// Runs after the reload so the count shows the new row total.
		updateCountLabel();
		MainFrame.setBusyOn(this, false);
	}

	final void updateCountLabel()
	{
		// Example: 120 loaded rows with 3 selected shows "120 Datensätze (3 ausgewählt)".
		countLabel.setText((customerTable.getRowCount())+" Datensätze ("+(customerTable.getSelectedIds().size())+" ausgewählt)");
	}

	void journalButtonActionPerformed(ActionEvent evt)
	{
		// A null file (dialog cancelled) exports nothing; otherwise the export covers every row id
		// in the table, not only the selected ones.
		File file = FileUtil.showSaveFileDialogWithFilter("Journal", null, "Rechnungen-U.csv", "Journal");
		if(file!=null)
		{
			UpdateClubMember.exportInvoices(file, customerTable.getAllIds());
		}
	}

	void editTemplateButtonActionPerformed(ActionEvent evt)
	{
		// Opens the invoice template file with the system's default program.
		File file = AppPaths.getTemplateFile("admin", "Rechnung Updateclub.odt");
		CommandRunner.openFile(file);
	}

	void sepaButtonActionPerformed(ActionEvent evt)
	{
		MainFrame.setBusyOn(this, true);
		// Only the selected ids are exported; the checkbox state is passed as the second argument.
		SepaExporter.export(customerTable.getSelectedIds(), makeSepaCheckBox.isSelected());
		MainFrame.setBusyOn(this, false);
	}

	void filterFieldActionPerformed(ActionEvent evt)
	{
		// Goes through the refresh button's click so Enter in a filter field runs the same
		// render() path.
		refreshButton.doClick();
	}

	void tableMouseClicked(MouseEvent evt)
	{
		UpdateClubMember member;
		// The checks short-circuit: the member is loaded only on a double-click, the editor opens
		// only if a member is found, and the row is reselected only when showForm returns true.
		if(evt.getClickCount()==2
			&& (member = UpdateClubMember.findById(customerTable.getSelectedId()))!=null
			&& FormDialog.showForm(new CustomerEditor(member)))
		{
			selectCustomer(member);
		}
	}

	void refreshButtonActionPerformed(ActionEvent evt)
	{
		render();
	}

	void extendButtonActionPerformed(ActionEvent evt)
	{
		// The id is read with getSelectedIdChecked(true, true). If it loads no member, an error is
		// shown and nothing changes.
		UpdateClubMember member = UpdateClubMember.findById(customerTable.getSelectedIdChecked(true, true));
		if(member==null)
		{
			AppUtils.showErrorMessage((String) null, "Kein Kunde ausgewählt");
			return;
		}
		// render() runs only when extendMembership reports true; otherwise the table stays as it
		// was.
		if(member.extendMembership(true))
		{
			render();
		}
	}

	void lockButtonActionPerformed(ActionEvent evt)
	{
		// Unlike the no-debit and delete handlers, this reads the id through
		// getSelectedIdChecked(true, true).
		UpdateClubMember member = UpdateClubMember.findById(customerTable.getSelectedIdChecked(true, true));
		if(member!=null)
		{
			boolean changed;
			// blockedStatus above 0 means locked, the same rule the status combo uses for
			// GESPERRT>0.
			if(member.blockedStatus>0)
			{
				// already locked: offer to reactivate instead
				ButtonChoiceDialog dialog = new ButtonChoiceDialog("Mitglied reaktivieren", member.buildSummary(), 3);
				dialog.addButton(1, null, "Reaktivieren",
					"Mitglied wird nur wieder 'aktiv' gesetzt.\nACHTUNG: Ablaufdatum wird nicht beeinflusst.");
				dialog.addCancelButton("Doch nicht reaktivieren");
				// A result of -1 is treated as cancel; any other choice reactivates.
				if(dialog.showChoices()==-1)
				{
					changed = false;
				}
				else
				{
					member.blockedStatus = 0;
					// The remark is replaced, not appended, with a text that includes today's
					// date.
					member.remarks = "manuell reaktiviert am "+AppUtils.formatDate(Calendar.getInstance());
					member.save();
					changed = true;
				}
			}
			else
			{
				// For an active member blockMember() decides whether anything changed; its result
				// drives the reselect below.
				changed = member.blockMember();
			}
			if(changed)
			{
				// Reselects the member after the reload so the changed row stays selected.
				selectCustomer(member);
			}
		}
	}

	void noDebitButtonActionPerformed(ActionEvent evt)
	{
		UpdateClubMember member = UpdateClubMember.findById(customerTable.getSelectedId());
		if(member!=null)
		{
			StringBuilder builder = new StringBuilder(member.buildSummary()+"\n\n");
			// paymentType 1 is the "nicht abbuchen" state, so the question asks whether to start
			// debiting again; any other value asks whether to stop.
			if(member.paymentType==1)
			{
				builder.append("Dieser Kunde hat den Status 'nicht abbuchen'.\nSoll zukünftig von diesem Kunde abgebucht werden?");
			}
			else
			{
				builder.append("Soll von diesem Kunden zukünftig nicht mehr abgebucht werden?");
			}
			boolean confirmed = AppUtils.confirm(null, builder.toString());
			if(confirmed)
			{
				// Only 0 and 1 are toggled; any other paymentType keeps its value, yet save()
				// still runs after confirmation.
				if(member.paymentType==0)
				{
					member.paymentType = 1;
				}
				else if(member.paymentType==1)
				{
					member.paymentType = 0;
				}
				member.save();
			}
			// Reloads only after a confirmed change; on cancel the table is left untouched.
			if(confirmed)
			{
				render();
			}
		}
	}

	void deleteButtonActionPerformed(ActionEvent evt)
	{
		UpdateClubMember member = UpdateClubMember.findById(customerTable.getSelectedId());
		if(member!=null && Dialogs.askYesNo(member.buildSummary()+"\n\nWirklich löschen?"))
		{
			boolean deleted = false;
			// A member with databaseId 0 was never stored, so nothing is deleted and the table is
			// not reloaded.
			if(member.databaseId>0)
			{
				UpdateClubMember.deleteById(member.databaseId);
				// deleted only if it can no longer be loaded
				if(UpdateClubMember.findById(member.databaseId)==null)
				{
					// Resetting the id to 0 marks the in-memory object as no longer stored.
					member.databaseId = 0;
					deleted = true;
				}
			}
			if(deleted)
			{
				render();
			}
		}
	}

	void newButtonActionPerformed(ActionEvent evt)
	{
		UpdateClubMember member = new UpdateClubMember();
		if(FormDialog.showForm(new CustomerEditor(member)))
		{
			selectCustomer(member);
		}
	}

	void sumButtonActionPerformed(ActionEvent evt)
	{
		// Queries the updateclub table directly over the MySQL connection instead of going through
		// customerTable.
		DbQuery sqlQuery = DbConfig.getConnection(MysqlDbConfig.class);
		QueryBuilder query = new QueryBuilder("updateclub");
		ArrayList list = customerTable.getSelectedIds();
		// with at most one row selected, sum over all rows
		if(list.size()<=1)
		{
			list = customerTable.getAllIds();
		}
		if(list.isEmpty())
		{
			AppUtils.showInfo(null, "Anzahl: 0");
			return;
		}
		// The ids go into an IN list on ID, so the sum covers exactly the chosen rows.
		query.addInList("ID", (List) list, false);
		// The alias is written as summe and read back below as SUMME.
		sqlQuery.executeSqlLogged(query.buildSelect("SUM(betrag) AS summe"));
		if(sqlQuery.nextRow())
		{
			BigDecimal sum = sqlQuery.getDecimal("SUMME");
			int size = list.size();
			// The 4 is the legacy rounding-mode constant (ROUND_HALF_UP), not a scale, so the
			// result keeps the scale of the sum. For example, 100.00 / 3 gives 33.33. An empty id
			// list returns before the query, so size is never 0 here.
			BigDecimal average = sum.divide(new BigDecimal(size), 4);
			// Both the sum and the average are shown with two decimal places.
			AppUtils.showInfo(null,
				"Anzahl: "+size+"\nSumme: "+NumberFormats.formatFraction((Object) sum, 2)
				+"\nDurchschnitt: "+NumberFormats.formatFraction((Object) average, 2));
		}
	}

	void checkButtonActionPerformed(ActionEvent evt)
	{
		// Each selected member is loaded by id and its repairEncoding() is called; the table is
		// not reloaded afterwards.
		ArrayList list = customerTable.getSelectedIds();
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Integer id = (Integer) iterator.next();
			UpdateClubMember.findById(id.intValue()).repairEncoding();
		}
	}

	void getIdsButtonActionPerformed(ActionEvent evt)
	{
		// Prints the list of selected ids to standard error.
		System.err.println(customerTable.getSelectedIds());
	}

	void inactiveButtonActionPerformed(ActionEvent evt)
	{
		ArrayList list = customerTable.getSelectedIds();
		// Does nothing for an empty selection. After confirmation, every selected member is set to
		// STATUS_BLOCKED with an unpaid-invoice comment. The table is not re-rendered afterwards.
		if(!AppUtils.isEmpty(list) && AppUtils.confirm(null, list.size()+" inaktiv / gesperrt setzen?"))
		{
			// Loads all selected members in one call before each is updated and saved.
			Iterator iterator = UpdateClubMember.findByList(list, null).iterator();
			while(iterator.hasNext())
			{
				UpdateClubMember member = (UpdateClubMember) iterator.next();
				member.blockedStatus = UpdateClubMember.STATUS_BLOCKED;
				member.remarks = "inaktiv gesetzt, da die Rechnung nicht bezahlt wurde";
				member.save();
			}
		}
	}

}
