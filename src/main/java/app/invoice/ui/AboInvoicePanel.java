/*
 * Lists subscription entries in a table, filtered by their next date, and lets the user create
 * invoices from the selection or from the whole view, optionally mailing them with a chosen
 * template, or delete rows. initComponents builds the filter panel, the toolbar and a table with a
 * placeholder model. relayout then adds the send button with its template chooser, binds the
 * ColumnTable helper to the table and loads the first view. Radio changes, successful deletes and
 * creates with at least one invoice all go back through refreshTable, which rebuilds the where
 * clause from the radio buttons and the days field and reloads.
 */
package app.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.pushingpixels.flamingo.api.common.JCommandButton;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.FormPanel;
import Tools.table.ColumnTable;
import Tools.print.PrintTemplateChooser;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.Subscription;
import billing.invoice.DocumentPrinter;

/**
 * Panel zur Verwaltung (Erstellen & verschicken) von Abo-Rechnungen.
 */
public final class AboInvoicePanel extends FormPanel {

	/**
	 * Erzeugt ein neues `AboInvoicePanel`.
	 */
	public AboInvoicePanel() {
		// The components must exist before the dialog calls relayout, because relayout reads
		// createButton, toolBar and invoiceTable.
		initComponents();
	}

	@Override
	protected final String getTitle() {
		return "Abo-Rechnungen verwalten";
	}

	@Override
	protected final int getSizeCode() {
		// Size code 8: 1000 x 650.
		return 8;
	}

	@Override
	protected final boolean isComplete() {
		// The form only lists and creates; it has nothing to complete.
		return true;
	}

	protected final boolean isResizable() {
		return true;
	}

	@Override
	protected final void relayout() {
		super.relayout();
		/* Versand-Schalter und Tabelle einrichten */
		File folder = new File(Control.AppPaths.getTemplatesPath("Faktura"));
		// Builds the template chooser over the Faktura templates folder; sendInvoices later mails
		// with the file selected in it, so mailing needs relayout to have run first.
		templateModel = new PrintTemplateChooser(folder, "Standard", null);

		// Width 200 and the current height of createButton, so the send button matches the create
		// button in the toolbar; the template chooser is handed to the button.
		sendButton = SwingUtils.createCommandButton("Erstellen & versenden",
				"Vorlage wählen", "/smp1/versenden.png",
				new Dimension(200, createButton.getHeight()), templateModel, true);
		sendButton.setHorizontalAlignment(SwingConstants.LEADING);
		sendButton.addActionListener(new EnableActionListener(this));
		// Index 1 places it right after createButton and before the separator and delete button
		// added in initComponents.
		toolBar.add(sendButton, 1);

		tableHelper.setTable(invoiceTable);

		// Query source for reload; the columns below are read from it by name, and NAECHSTE is
		// also the column refreshTable filters on.
		tableHelper.setFromTable("R_ABO_VIEW", "R_ABO");
		tableHelper.addColumn("NAME", "Name", true);
		tableHelper.addColumn("KUNDENNR", "Kunden-Nr.", true);
		tableHelper.addColumn("LETZTE", "Letzter Termin", true);
		tableHelper.addColumn("NAECHSTE", "Nächster Termin", true);

		// First load, using the due-today filter that initComponents selects by default.
		refreshTable();
	}

	/**
	 *  Aktualisiert die Anzeige
	 */
	final void refreshTable() {
		// A fresh builder on each call, so earlier conditions never carry over; with allRadio
		// selected no comparison is added at all.
		QueryBuilder builder = new QueryBuilder();

		// Due today means NAECHSTE on or before the current moment.
		if (dueTodayRadio.isSelected())
			builder.addComparison("NAECHSTE", "<=", Calendar.getInstance());

		else if (withinDaysRadio.isSelected())
		{
			// Example: with the default text 7, run on day 10 of a month, the limit falls on day
			// 17 and rows with NAECHSTE up to then are listed.
			int days = NumberFormats.toInt(daysField.getText());
			Calendar until = Calendar.getInstance();
			until = CalendarPicker.addField(until, days, Calendar.DATE);
			builder.addComparison("NAECHSTE", "<=", until);
		}

		// The where clause must be set before reload, which then queries with the new filter.
		tableHelper.setWhereClause(builder.getConditionText());
		tableHelper.reload();
	}

	@Override
	protected final String getOkText() {
		return null;
	}

	@Override
	protected final String getCancelText() {
		return "Schließen";
	}

	/**
	 * Generiert die ausgewählten Abo-Rechnungen
	 * @param printAndMail wenn true, wird die Rechnung anschließend verschickt
	 */
	void createInvoices(boolean printAndMail) {
		// Holds first the chosen rows, then, after Subscription.createInvoices, the invoices it
		// created.
		ArrayList<Document> documents;
		/* Je nachdem, ob eine Auswahl vorliegt, wird sie direkt verwendet oder
		   nach Rückfrage alle angezeigten verwendet */
		if ((documents = tableHelper.getSelectedIdList()).isEmpty())
		{
			// getAllIds may return null; this is treated the same as an empty table.
			if ((documents = tableHelper.getAllIds()) == null ||
					documents.isEmpty())
			{
				// Reached only with no selection and no rows in the view; nothing is created.
				AppUtils.showErrorMessage(null, "Keine Aborechnungen vorhanden.");
				return;
			}

			// Declining ends the method without creating anything; accepting continues with every
			// row getAllIds returned.
			if (!AppUtils.askConfirmation(
					"Abo-Rechnungen erstellen",
					"Es wurden keine Abo-Rechnung(en) ausgewählt.\n" +
							"Sollen alle Abo-Rechnungen aus der aktuellen Ansicht erstellt werden?"))
				return;
		}

		// A null result counts as failure; nothing is sent and the table is left as it is.
		if ((documents = Subscription.createInvoices(documents)) == null)
		{
			Dialogs.showError("Fehler beim Erstellen der Abo-Rechnung(en).");
			return;
		}

		int count = documents.size();

		// The count is reported even when it is 0.
		Dialogs.showInfo(count + " Abo-Rechnung(en) erstellt.");

		// With 0 invoices created, nothing is mailed and the table is not reloaded.
		if (count > 0)
		{
			/* Wenn angefordert, die Rechnungen nun verschicken */
			if (printAndMail)
				sendInvoices(documents);

			/* Neu laden anfordern */
			InvoiceFrame.reloadPending = true;
			// Runs after mailing, so sendInvoices works on the list of created invoices before the
			// view is queried again with the current filter.
			refreshTable();
		}
	}

	/**
	 * Verschickt die übergebenen Rechnungen mit der gewählten Vorlage.
	 */
	private void sendInvoices(ArrayList<Document> invoices) {
		// Collects the itemId of each created document, in list order, as the ids DocumentPrinter
		// mails.
		ArrayList<Integer> ids = new ArrayList<Integer>();

		for (Document invoice : invoices)
			ids.add(invoice.itemId);

		// Uses whichever template file is selected in templateModel at the moment of sending.
		DocumentPrinter.mailDocuments(ids, templateModel.getSelectedFile());
	}

	/* Ereignisbehandlung der Bedienelemente */

	void allRadioActionPerformed(ActionEvent evt) {
		refreshTable();
	}

	void dueTodayRadioActionPerformed(ActionEvent evt) {
		refreshTable();
	}

	void withinDaysRadioActionPerformed(ActionEvent evt) {
		refreshTable();
	}

	void daysFieldKeyReleased(KeyEvent evt) {
		// The days value matters only for the within-days filter, so typing refreshes only while
		// that radio is selected; otherwise a new number takes effect when the radio is chosen.
		if (withinDaysRadio.isSelected())
			refreshTable();
	}

	void createButtonActionPerformed(ActionEvent evt) {
		// The plain create button passes false, so it never mails.
		createInvoices(false);
	}

	void deleteButtonActionPerformed(ActionEvent evt) {
		// The table is reloaded only if deleteSelected reports success; on false it stays
		// unchanged.
		if (tableHelper.deleteSelected())
			refreshTable();
	}


	/** Zeigt die innerhalb der eingegebenen Tage fälligen Abo-Rechnungen */
	JRadioButton withinDaysRadio;

	/** Vorlagen für Abo-Rechnung */
	private PrintTemplateChooser templateModel;

	/** Interner ColumnTable-Manager */
	ColumnTable tableHelper = new ColumnTable("AboVerwaltung");

	/** Erstellt und versendet die ausgewählten Rechnungen */
	private JCommandButton sendButton;
	/** Löscht die markierten Zeilen */
	private JButton deleteButton;
	/** Erstellt die ausgewählten Rechnungen */
	private JButton createButton;
	/** Leiste mit Schaltern über der Tabelle */
	private JToolBar toolBar;
	/**
	 * Separates the create and send buttons from the delete button.
	 */
	private JToolBar.Separator toolbarSeparator;
	/**
	 * Filter for NAECHSTE up to now; selected by default in initComponents.
	 */
	private JRadioButton dueTodayRadio;
	/** Label vor der Statusauswahl */
	private JLabel showLabel;
	/** Zeigt alle Abo-Rechnungen an */
	private JRadioButton allRadio;
	/** Tabelle mit den Abo-Rechnungen */
	private JXTable invoiceTable;
	/** Gruppiert die Statusschalter */
	private ButtonGroup radioGroup;
	/**
	 * Scroll container for invoiceTable, placed in the center region.
	 */
	private JScrollPane tableScroll;
	/** Panel für Statusauswahl */
	private JXTitledPanel filterPanel;
	/** Feld für frei wählbare Tage bis zur kommenden Rechnung */
	private JTextField daysField;
	/** Label "Tage" */
	private JLabel daysLabel;

	/**
	 * Legt die Komponenten an und ordnet sie an.
	 */
	private void initComponents() {

		// All components are created before any is configured, because the layout groups below
		// refer to several of them at once.
		radioGroup = new ButtonGroup();
		tableScroll = new JScrollPane();
		invoiceTable = new JXTable();
		filterPanel = new JXTitledPanel();
		allRadio = new JRadioButton();
		showLabel = new JLabel();
		dueTodayRadio = new JRadioButton();
		withinDaysRadio = new JRadioButton();
		daysField = new JTextField();
		daysLabel = new JLabel();
		toolBar = new JToolBar();
		createButton = new JButton();
		toolbarSeparator = new JToolBar.Separator();
		deleteButton = new JButton();

		// Regions used: toolbar at PAGE_START, filter panel WEST, table scroll CENTER.
		setLayout(new BorderLayout());

		// Placeholder model; tableHelper replaces it with the real columns in relayout.
		invoiceTable.setModel(new DefaultTableModel(
			new Object [][] {
				{null},
				
			},
			new String [] {
				"Title 1"
			}
		));
		// Cells cannot be edited in place; rows change only through reloads.
		invoiceTable.setEditable(false);
		tableScroll.setViewportView(invoiceTable);

		add(tableScroll, BorderLayout.CENTER);

		// BorderLayout gives the WEST region its preferred width, so the filter column is 230
		// pixels wide.
		filterPanel.setPreferredSize(new Dimension(230, 479));

		// The shared ButtonGroup keeps the three filter radios mutually exclusive, which
		// refreshTable relies on when it tests them with if/else.
		radioGroup.add(allRadio);
		allRadio.setText("alle");
		allRadio.setFocusable(false);
		allRadio.addActionListener(new ShowAllActionListener(this));

		showLabel.setText("Zeige");

		radioGroup.add(dueTodayRadio);
		// setSelected fires no ActionEvent, so this default filter is applied only by the
		// refreshTable call in relayout.
		dueTodayRadio.setSelected(true);
		dueTodayRadio.setText("bis heute fällige");
		dueTodayRadio.setFocusable(false);
		dueTodayRadio.addActionListener(new DueTodayRadioActionListener(this));

		radioGroup.add(withinDaysRadio);
		withinDaysRadio.setText("fällige innerhalb der nächsten");
		withinDaysRadio.setFocusable(false);
		withinDaysRadio.addActionListener(new WithinDaysRadioActionListener(this));

		daysField.setHorizontalAlignment(JTextField.CENTER);
		// Default horizon of 7 days for the within-days filter.
		daysField.setText("7");
		// Key releases arrive after the text has changed, so refreshTable reads the field
		// including the new character.
		daysField.addKeyListener(new DaysFieldKeyAdapter(this));

		daysLabel.setText("Tage");

		// The GroupLayout belongs to the titled panel's content container, not to the panel
		// itself.
		GroupLayout pnFilterLayout = new GroupLayout(filterPanel.getContentContainer());
		filterPanel.getContentContainer().setLayout(pnFilterLayout);
		// Horizontally the days field is indented by 21 and fixed at 28 pixels, with its label
		// beside it; every other row is aligned left.
		pnFilterLayout.setHorizontalGroup(
			pnFilterLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnFilterLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(pnFilterLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(pnFilterLayout.createSequentialGroup()
							.addGap(21, 21, 21)
							.addComponent(daysField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(daysLabel))
						.addComponent(withinDaysRadio)
						.addComponent(dueTodayRadio)
						.addComponent(showLabel)
						.addComponent(allRadio))
					.addContainerGap(49, Short.MAX_VALUE))
		);
		// Vertically: label, the three radios with unrelated gaps, then the days row on a shared
		// baseline; the trailing gap starts at 273 and can grow to take extra height.
		pnFilterLayout.setVerticalGroup(
			pnFilterLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnFilterLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(showLabel)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(allRadio)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(dueTodayRadio)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(withinDaysRadio)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(pnFilterLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(daysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(daysLabel))
					.addContainerGap(273, Short.MAX_VALUE))
		);

		add(filterPanel, BorderLayout.WEST);

		// The toolbar cannot be dragged off, shows rollover effects and never takes focus, like
		// its buttons.
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setFocusable(false);

		// getResource returns null if the icon is missing from the classpath, and ImageIcon then
		// throws, so the panel cannot be built.
		createButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		createButton.setText("ausgewählte Erstellen");
		createButton.setFocusable(false);
		createButton.setHorizontalTextPosition(SwingConstants.CENTER);
		createButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		createButton.addActionListener(new AboInvoicePanelCreateButtonActionListener(this));
		toolBar.add(createButton);

		toolBar.add(toolbarSeparator);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("Entfernen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new AboInvoicePanelDeleteButtonActionListener(this));
		toolBar.add(deleteButton);

		add(toolBar, BorderLayout.PAGE_START);
	}


}
