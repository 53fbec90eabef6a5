/*
 * Builds a search tab that looks up one term in three MySQL-backed tables at once (update-club
 * registrations, the unlock register and the serial database), with a details pane for a single
 * serial on the left. The constructor only lays out components. initialize binds a ColumnTable
 * query to each table and attaches the selection and double-click listeners, and performSearch
 * depends on it having run. performSearch writes a WHERE clause into each query and reloads it.
 * Picking a row in any table leads to showSerialDetails, which fills the form and stores
 * selectedSerial, state the listener classes share through package-private fields.
 */
package app.invoice;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTable;

import app.contacts.AppUtils;
import app.model.LicenseModule;
import app.model2.Serial;
import app.model2.UpdateClubMember;
import app.ui.MainFrame;
import Control.data.DbQuery;
import database.DbConfig;
import database.MysqlDbConfig;
import Tools.QueryBuilder;
import Tools.table.ColumnTable;
import Tools.tabs.TabPage;
import Tools.util.SwingUtils;

public final class UniversalSearchPanel extends TabPage
{
	//<editor-fold desc="variables">
	private JButton resetAttemptsButton;
	private JButton copyInvoiceLinkButton;
	private JButton invoicePdfButton;
	private JButton serialButton;
	/**
	 * Package-private so SearchFieldKeyListener can click it; its action opens the history, not
	 * the search.
	 */
	JButton searchButton;
	private JTextField remarksField;
	private JTextField firstUnlockDateField;
	private JTextField invoiceStatusField;
	private JTextField programField;
	private JTextField lastInvoiceField;
	/**
	 * Holds the dash-formatted serial, or "-----" after a failed lookup; SerialButtonListener
	 * copies its text into the search field.
	 */
	JTextField serialField;
	JTextField searchField;
	private JTextField updateclubStatusField;
	private JTextField unlockCountField;
	private JButton modulesButton;
	private JLabel remarksLabel;
	private JLabel firstUnlockLabel;
	private JLabel lastInvoiceLabel;
	private JLabel programLabel;
	private JLabel invoiceStatusLabel;
	private JLabel updateclubLabel;
	private JLabel unlockCountLabel;
	private JList modulesList;
	private JPanel formPanel;
	private JPanel detailsPanel;
	private JPanel tablesPanel;
	private JPanel searchPanel;
	private JButton updateclubAdminButton;
	private JScrollPane modulesScrollPane;
	private JScrollPane registerScrollPane;
	private JScrollPane serialScrollPane;
	private JScrollPane updateclubScrollPane;
	/**
	 * Package-private so the selection listeners can read the SERIAL cell and clear the other
	 * tables' selections.
	 */
	JXTable registerTable;
	JXTable serialTable;
	JXTable updateclubTable;

	/**
	 * Created in initialize and null until then, so performSearch must not run earlier.
	 */
	private ColumnTable registerQuery;
	private ColumnTable updateclubQuery;
	private ColumnTable serialQuery;
	/**
	 * Serial whose details are shown. It is null before any selection or after a failed lookup,
	 * and each action listener that uses it then does nothing.
	 */
	Serial selectedSerial;
	/**
	 * While false, showSerialDetails returns at once; the table selection listeners turn it off
	 * while they clear the other tables.
	 */
	boolean selectionEnabled = true;
	/**
	 * Search terms, newest first and without duplicates; searching "a" with history [b, a] gives
	 * [a, b].
	 */
	ArrayList searchHistory = new ArrayList();
	//</editor-fold>

	public UniversalSearchPanel()
	{
		//<editor-fold desc="jbInit">
		detailsPanel = new JPanel();
		formPanel = new JPanel();
		serialButton = new JButton();
		serialField = new JTextField();
		programLabel = new JLabel();
		programField = new JTextField();
		firstUnlockLabel = new JLabel();
		firstUnlockDateField = new JTextField();
		unlockCountLabel = new JLabel();
		unlockCountField = new JTextField();
		updateclubLabel = new JLabel();
		updateclubStatusField = new JTextField();
		lastInvoiceLabel = new JLabel();
		invoiceStatusField = new JTextField();
		invoiceStatusLabel = new JLabel();
		lastInvoiceField = new JTextField();
		remarksLabel = new JLabel();
		remarksField = new JTextField();
		resetAttemptsButton = new JButton();
		updateclubAdminButton = new JButton();
		invoicePdfButton = new JButton();
		copyInvoiceLinkButton = new JButton();
		modulesButton = new JButton();
		modulesScrollPane = new JScrollPane();
		modulesList = new JList();
		tablesPanel = new JPanel();
		searchButton = new JButton();
		searchField = new JTextField();
		searchPanel = new JPanel();
		updateclubScrollPane = new JScrollPane();
		updateclubTable = new JXTable();
		registerScrollPane = new JScrollPane();
		registerTable = new JXTable();
		serialScrollPane = new JScrollPane();
		serialTable = new JXTable();

		// The details pane goes WEST, the search bar NORTH and the stacked result tables CENTER.
		this.setLayout(new BorderLayout());
		detailsPanel.setBorder(BorderFactory.createTitledBorder(null, "Details zur ausgewählten Serial", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12)));
		detailsPanel.setPreferredSize(new Dimension(350, 250));

		VerticalLayout vl = new VerticalLayout();
		vl.setGap(5);
		detailsPanel.setLayout(vl);

		// Components are added in caption and field pairs, with the Serial button taking the place
		// of the first caption.
		formPanel.setLayout(new FormularLayout());

		serialButton.setText("Serial");
		serialButton.setToolTipText("diese Serial als Suchbegriff verwenden");
		serialButton.addActionListener(new SerialButtonListener(this));
		formPanel.add(serialButton);

		serialField.setEditable(false);
		formPanel.add(serialField);

		programLabel.setText("Programm");
		formPanel.add(programLabel);

		programField.setEditable(false);
		formPanel.add(programField);

		firstUnlockLabel.setText("1. Freischaltung");
		formPanel.add(firstUnlockLabel);

		firstUnlockDateField.setEditable(false);
		formPanel.add(firstUnlockDateField);

		unlockCountLabel.setText("Anzahl Freisch.");
		formPanel.add(unlockCountLabel);

		unlockCountField.setEditable(false);
		formPanel.add(unlockCountField);

		updateclubLabel.setText("Updatelub");
		formPanel.add(updateclubLabel);

		updateclubStatusField.setEditable(false);
		formPanel.add(updateclubStatusField);

		// The field beside the "Letzte Rechnung" caption is invoiceStatusField, which
		// showSerialDetails fills with the invoice date; lastInvoiceField, beside
		// "Rechnungsstatus", gets the payment status text.
		lastInvoiceLabel.setText("Letzte Rechnung");
		formPanel.add(lastInvoiceLabel);

		invoiceStatusField.setEditable(false);
		formPanel.add(invoiceStatusField);

		invoiceStatusLabel.setText("Rechnungsstatus");
		formPanel.add(invoiceStatusLabel);

		lastInvoiceField.setEditable(false);
		formPanel.add(lastInvoiceField);

		remarksLabel.setText("Bemerkungen");
		formPanel.add(remarksLabel);

		remarksField.setEditable(false);
		formPanel.add(remarksField);

		detailsPanel.add(formPanel);

		// This button and the four below act on selectedSerial and do nothing while it is null.
		resetAttemptsButton.setText("verbrauchte Freischaltversuche zurücksetzen");
		resetAttemptsButton.setPreferredSize(new Dimension(200, 35));
		resetAttemptsButton.addActionListener(new ResetAttemptsButtonListener(this));
		detailsPanel.add(resetAttemptsButton);

		updateclubAdminButton.setText("Updateclub-Verwaltung öffnen");
		updateclubAdminButton.setPreferredSize(new Dimension(200, 35));
		updateclubAdminButton.addActionListener(new UpdateclubAdminButtonListener(this));
		detailsPanel.add(updateclubAdminButton);

		invoicePdfButton.setText("Letzte Updateclub-Rechnung einsehen (PDF)");
		invoicePdfButton.setPreferredSize(new Dimension(50, 30));
		invoicePdfButton.addActionListener(new InvoicePdfButtonListener(this));
		detailsPanel.add(invoicePdfButton);

		copyInvoiceLinkButton.setText("Link zur Rechnung in Zwischenablage kopieren");
		copyInvoiceLinkButton.setPreferredSize(new Dimension(50, 30));
		copyInvoiceLinkButton.addActionListener(new CopyInvoiceLinkButtonListener(this));
		detailsPanel.add(copyInvoiceLinkButton);

		modulesButton.setText("Zusatzmodule ändern");
		modulesButton.setPreferredSize(new Dimension(200, 35));
		modulesButton.addActionListener(new ModulesButtonListener(this));
		detailsPanel.add(modulesButton);

		modulesScrollPane.setViewportView(modulesList);

		detailsPanel.add(modulesScrollPane);

		this.add(detailsPanel, BorderLayout.WEST);

		FormularLayout fl = new FormularLayout();
		fl.setLabelWidth(200);
		searchPanel.setLayout(fl);

		// The caption names the search, but the action opens the history; the search itself runs
		// on Enter in the field through SearchFieldActionListener.
		searchButton.setText("Suche Name / E-Mail oder Serial");
		searchButton.setToolTipText("Such-History öffnen");
		searchButton.addActionListener(new HistoryButtonListener(this));
		searchPanel.add(searchButton);

		searchField.addActionListener(new SearchFieldActionListener(this));
		searchField.addKeyListener(new SearchFieldKeyListener(this));
		searchPanel.add(searchField);

		this.add(searchPanel, BorderLayout.NORTH);

		tablesPanel.setPreferredSize(new Dimension(600, 505));
		// Three rows and one column, so the three result tables share the height equally, in the
		// order added below.
		tablesPanel.setLayout(new GridLayout(3, 1));

		updateclubScrollPane.setBorder(BorderFactory.createTitledBorder(null, "Updateclub-Anmeldungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12)));

		// Each table starts with an empty model that has no rows and no columns.
		updateclubTable.setModel(new DefaultTableModel(
				new Object[][]
		{
		},
				new String[]
		{
		}));

		updateclubTable.setEditable(false);
		updateclubScrollPane.setViewportView(updateclubTable);

		tablesPanel.add(updateclubScrollPane);

		registerScrollPane.setBorder(BorderFactory.createTitledBorder(null, "Daten aus Freischaltung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12)));

		registerTable.setModel(new DefaultTableModel(
				new Object[][]
		{
		},
				new String[]
		{
		}));

		registerTable.setEditable(false);
		registerScrollPane.setViewportView(registerTable);

		tablesPanel.add(registerScrollPane);

		serialScrollPane.setBorder(BorderFactory.createTitledBorder(null, "Serial-Datenbank", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12)));

		serialTable.setModel(new DefaultTableModel(
				new Object[][]
		{
		},
				new String[]
		{
		}));

		serialTable.setEditable(false);
		serialScrollPane.setViewportView(serialTable);

		tablesPanel.add(serialScrollPane);

		this.add(tablesPanel, BorderLayout.CENTER);
		//</editor-fold>
	}

	@Override
	protected final void initialize()
	{
		// Each ColumnTable gets a name, its source table or view, the JXTable to fill and a MySQL
		// connection before its columns are added.
		registerQuery = new ColumnTable("AdminSucheRegister");
		registerQuery.setFromTable("register", null);
		registerQuery.setTable(registerTable);
		registerQuery.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
		// Column order fixes the index RegisterTableSelectionListener reads: SERIAL is added
		// third, so it is column 2.
		registerQuery.addColumn("NAME", true);
		registerQuery.addColumn("MAIL", true);
		registerQuery.addColumn("SERIAL", true);
		registerQuery.addColumn("PROGRAM", "Programm");
		registerQuery.addColumn("DATUM", "Freischaltdatum");
		registerQuery.setLimit(100);
		registerTable.setSortable(true);

		updateclubQuery = new ColumnTable("AdminSucheUpdateclub");
		updateclubQuery.setFromTable("updateclub_view", "updateclub");
		updateclubQuery.setTable(updateclubTable);
		updateclubQuery.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
		// SERIAL is the fifth column added (index 4), which UpdateclubTableSelectionListener
		// reads.
		updateclubQuery.addColumn("FIRMA", true);
		updateclubQuery.addColumn("NAME", true);
		updateclubQuery.addColumn("VORNAME", true);
		updateclubQuery.addColumn("MAIL", true);
		updateclubQuery.addColumn("SERIAL", true);
		updateclubQuery.addColumn("PROGRAM", "Programm");
		updateclubQuery.setLimit(100);

		serialQuery = new ColumnTable("AdminSucheSerials");
		serialQuery.setTable(serialTable);
		serialQuery.setFromTable("serials", null);
		serialQuery.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
		// SERIAL comes first (index 0), which SerialTableSelectionListener reads.
		serialQuery.addColumn("SERIAL", true);
		serialQuery.addColumn("PROGRAM", "Programm");
		serialQuery.addColumn("VERGABE", "Ausgabedatum");
		serialQuery.setLimit(100);

		// Selection listeners are attached through each ColumnTable, and each of them ends in
		// showSerialDetails.
		registerQuery.addSelectionListener(new RegisterTableSelectionListener(this));
		updateclubQuery.addSelectionListener(new UpdateclubTableSelectionListener(this));
		serialQuery.addSelectionListener(new SerialTableSelectionListener(this));

		// One listener instance serves all three tables, because it takes the table from the event
		// source.
		MouseListener ml = new CellCopyMouseListener(this);
		registerTable.addMouseListener(ml);
		updateclubTable.addMouseListener(ml);
		serialTable.addMouseListener(ml);
	}

	@Override
	protected final void render()
	{
	}

	@Override
	protected final String getTitle()
	{
		return "Universal-Suche";
	}

	/**
	 * Fills the details pane for one serial from the Serial record, two register queries and the
	 * update-club member, and stores the record in selectedSerial for the action buttons.
	 */
	void showSerialDetails(String serial)
	{
		// Returns at once while a selection listener is clearing the other tables, so those clears
		// do not reload the pane.
		if (selectionEnabled == false) {return;}
		selectedSerial = Serial.findBySerial(serial);
		// When no record is found only the serial field changes; the other fields keep the
		// previous serial's values while selectedSerial is null.
		if (selectedSerial == null)
		{
			this.serialField.setText("-----");
			return;
		}
		// SerialButtonListener puts this dash-formatted text back into the search, and
		// performSearch strips the dashes again.
		this.serialField.setText(Serial.formatWithDashes(selectedSerial.serial));
		this.programField.setText(selectedSerial.toString());
		DbQuery dateQuery = DbConfig.getConnection(MysqlDbConfig.class);
		// ORDER BY DATUM LIMIT 1 picks the earliest register row; with no row, null is passed to
		// formatDate.
		dateQuery.executeQuery("SELECT DATUM FROM register WHERE SERIAL='" + AppUtils.escapeSql(selectedSerial.serial) + "' ORDER BY DATUM LIMIT 1");
		this.firstUnlockDateField.setText(AppUtils.formatDate(dateQuery.next() ? dateQuery.getCalendar("DATUM") : null));
		// a serial allows 5 unlocks
		int remaining = 5 - selectedSerial.usedTimes;
		DbQuery countQuery = DbConfig.getConnection(MysqlDbConfig.class);
		countQuery.executeQuery("SELECT COUNT(ID) AS ANZ FROM register WHERE SERIAL='" + AppUtils.escapeSql(selectedSerial.serial) + "'");
		this.unlockCountField.setText(remaining + " frei, " + (countQuery.next() ? countQuery.getInt("ANZ") : 0) + " verbraucht");

		// The member is looked up by the argument; a missing member means red status and cleared
		// invoice and remarks fields.
		UpdateClubMember umwitglied = UpdateClubMember.findBySerial(serial);
		Color col;
		if (umwitglied == null)
		{
			this.updateclubStatusField.setText("nicht angemeldet");
			SwingUtils.clearTexts(new JTextComponent[] {lastInvoiceField, remarksField, invoiceStatusField});
			col = Color.red;
		}
		else
		{
			StringBuilder vonBis = new StringBuilder(AppUtils.formatDate(umwitglied.registeredDate));
			vonBis.append(" - ");
			vonBis.append(AppUtils.formatDate(umwitglied.expiryDate));
			this.updateclubStatusField.setText(vonBis.toString());
			boolean mitgliedAngemeldet;
			// Green only when an expiry exists and is not before today after AppUtils.clearTime; a
			// null expiry or an earlier one gives red.
			if (umwitglied.expiryDate == null)
			{
				mitgliedAngemeldet = false;
			}
			else
			{
				Calendar today = Calendar.getInstance();
				AppUtils.clearTime(today);
				mitgliedAngemeldet = !umwitglied.expiryDate.before(today);
			}
			if (mitgliedAngemeldet)
			{
				col = Color.green;
			}
			else
			{
				col = Color.red;
			}
			// Remarks, invoice date and payment status text fill the three fields that the
			// no-member branch clears.
			this.remarksField.setText(umwitglied.remarks);
			this.invoiceStatusField.setText(AppUtils.formatDate(umwitglied.invoiceDate));
			this.lastInvoiceField.setText(UpdateClubMember.paymentStatusText(umwitglied.invoiceStatus));
		}
		this.updateclubStatusField.setBackground(col);

		ArrayList modules = selectedSerial.getModules();
		DefaultListModel model = new DefaultListModel();
		// An empty module list shows a single placeholder line; otherwise each LicenseModule is
		// added as is, so the JList shows its toString text.
		if (modules.isEmpty())
		{
			model.addElement("keine Zusatzmodule aktiv");
		}
		else
		{
			for (Iterator it = modules.iterator(); it.hasNext();)
			{
				LicenseModule module = (LicenseModule) it.next();
				model.addElement(module);
			}
		}
		// A fresh model replaces the old one, so no modules from a previous serial remain.
		this.modulesList.setModel(model);
	}

	/**
	 * Runs one term against all three tables: it rebuilds each query's WHERE clause, reloads the
	 * query and records the term in searchHistory.
	 */
	final void performSearch()
	{
		// Leading and trailing blanks are trimmed; an empty term shows an error and leaves the
		// history and the tables untouched.
		String find = searchField.getText().trim();
		if (find.isEmpty())
		{
			AppUtils.showErrorMessage("Universal-Suche", "Kein Suchbegriff");
			return;
		}
		// Removing the term first keeps the history free of duplicates before the term goes to the
		// front.
		searchHistory.remove(find);
		searchHistory.add(0, find);
		MainFrame.setBusyOn(this, true);

		QueryBuilder ucFilter = new QueryBuilder();

		QueryBuilder ucFilter2 = new QueryBuilder();
		ucFilter2.enableLimitMode();
		ucFilter2.addAnyWordMatch("FIRMA, NAME, VORNAME, MAIL", find);

		// Serial comparisons use the term without dashes, so "ABCD-1234" is compared as
		// "ABCD1234", while the name and mail matching keep the raw term.
		String sFind = find.replace("-", "");
		ucFilter.addComparison("SERIAL", "=", sFind);
		ucFilter.addCondition(ucFilter2.getConditionText(), true);
		// OR joins the two conditions, so a row matches either by exact serial or by the word
		// match on FIRMA, NAME, VORNAME and MAIL.
		ucFilter.setConjunction("OR");
		updateclubQuery.setWhereClause(ucFilter.getConditionText());
		updateclubQuery.reload();

		QueryBuilder rFilter = new QueryBuilder();

		QueryBuilder rFilter2 = new QueryBuilder();
		rFilter2.enableLimitMode();
		rFilter2.addAnyWordMatch("NAME, MAIL", find);
		rFilter.addCondition(rFilter2.getConditionText(), true);
		// The register table uses the same scheme, matching words only on NAME and MAIL; here the
		// word match is added before the serial comparison.
		rFilter.addComparison("SERIAL", "=", sFind);
		rFilter.setConjunction("OR");
		registerQuery.setWhereClause(rFilter.getConditionText());
		registerQuery.reload();

		QueryBuilder sFilter = new QueryBuilder();
		sFilter.enableLimitMode();
		// The serial table is searched only in its SERIAL column with the dash-free term.
		sFilter.addWordsContaining("SERIAL", sFind, "AND", " ");
		serialQuery.setWhereClause(sFilter.getConditionText());
		serialQuery.reload();

		MainFrame.setBusyOn(this, false);
	}
}
