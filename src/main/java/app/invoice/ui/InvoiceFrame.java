/*
 * Shows billing documents from R_DOKUMENTE_VIEW in a filterable table, with a details panel for
 * the selected rows, a totals line and menus to create, delete, import, print and export
 * documents. initComponents builds the Swing widgets and registers listener objects whose entry
 * points are the static forwarders; initContent then fills the combos, defines the table columns
 * and runs the first load. Filter changes funnel through reloadIfReady into applyFilters, which
 * builds one QueryBuilder condition, reloads the list and reruns a totals query on the same
 * conditions. The static flags loaded and reloadPending are shared by all instances and control
 * when reloads happen.
 */
package app.invoice.ui;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;
import Control.data.Settings;

import Layouts.FormularLayout;
import Layouts.HorizontalLayout;
import Layouts.VerticalLayout;

import app.ui.ModuleFrame;
import app.ui.MainFrame;
import app.model.ComboItem;
import app.contacts.AppUtils;
import app.contact.Address;
import app.contact.Contact;
import app.contact.Communication;
import app.contact.Person;
import app.exporter.CsvExporter;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import app.billing.ShippingCost;
import billing.invoice.DocumentPrinter;
import billing.invoice.InvoiceConfig;
import billing.invoice.InvoiceRowHighlighter;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.combo.ComboEntry;
import Tools.datepicker.DateRangePanel;
import Tools.dialogs.FormDialog;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.print.PrintTemplateChooser;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import Tools.util.TaxEntry;
import Tools.dialogs2.EditDialog;
import Tools.table.ColumnTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * Billing module UI. Lists the documents with search and date filters and
 * offers creating, deleting, printing and exporting them.
 */
public class InvoiceFrame extends ModuleFrame {
	
	/**
	 * Binds the JXTable to the view's columns. applyFilters sets its where clause and comparators
	 * and reloads it; its selected and full id lists feed the details panel and the exports.
	 */
	ColumnTable recordList = new ColumnTable("Rechnungswesen");
	/**
	 * Static, so a reload flagged on any instance is honoured by refreshContent; reloadIfReady
	 * clears it after each reload that actually runs.
	 */
	public static boolean reloadPending = false;
	/**
	 * While false, reloadIfReady returns at once. It becomes true only after initContent has
	 * filled the combos and columns, and clearSearchButtonActionPerformed sets it false briefly so
	 * its many resets end in a single query.
	 */
	static boolean loaded = false;
	/**
	 * Set in initContent, so it refers to the frame whose content was initialised last, not simply
	 * the last one constructed.
	 */
	private static InvoiceFrame instance;
	
	/** Creates new form Rechnungswesen */
	public InvoiceFrame() {
		initComponents();
	}
	
	@Override
	protected final String getFrameTitle() {
		return "Rechnungswesen";
	}

	@Override
	protected final void initContent() {
		// Zahlungsarten
		ArrayList<ComboItem> paymentMethods = AppUtils.getPaymentMethods();
		paymentMethods.add(0, new ComboItem(-1, "alle"));
		// The 'alle' entry with id -1 is inserted at index 0, the index
		// clearSearchButtonActionPerformed selects, and applyFilters skips it through its
		// paymentId >= 0 test.
		ComboItem.setComboModel(paymentMethods, paymentCombo);
		// Bearbeiter
		ComboEntry.fillComboBox(editorCombo, "Bearbeiter", 0, 0, "alle");
		// the matrix import is only offered for certain serial numbers
		if (!AppPaths.isUnrestricted()) {
			// The stored serial is compared case-insensitively with each entry after hyphens are
			// removed and blanks trimmed, so it is matched against the hyphen-free form. A null or
			// empty stored serial leaves allowed false, and the matrix import item is hidden.
			String[] permittedSerials = new String[] {"SERIAL-PLACEHOLDER-1", "SERIAL-PLACEHOLDER-2"};
			boolean allowed = false;
			String storedSerial = AppUtils.getStoredSerial();
			if (storedSerial != null && !storedSerial.isEmpty()) {
				for (String serial : permittedSerials) {
					if (storedSerial.equalsIgnoreCase(serial.replace("-", "").trim())) {
						allowed = true;
						break;
					}
				}
			}
			if (!allowed) {
				matrixImportItem.setVisible(false);
			}
		}
		
		// status bar
		boolean showStatusBar = Settings.getBoolean("RechnungswesenStatusLeiste", true);
		// Hiding the status bar also changes the totals query in applyFilters, which restricts the
		// sums to type 1 only while this label is visible.
		summaryLabel.setVisible(showStatusBar);

		// print button for the list
		File templatesDir = new File(AppPaths.getTemplatesPath("faktura"));
		PrintTemplateChooser templateChooser = new PrintTemplateChooser(templatesDir, "Liste Rechnungswesen", null);
		// The command button lets the user pick a list template from the faktura templates folder.
		// The same chooser, together with this frame, is handed to ExportActionListener, which
		// handles the button's action.
		JCommandButton exportButton = SwingUtils.createCommandButton("Drucken", "Liste", "/smp1/druckenliste.png",
				new Dimension(150, toolBar.getHeight()), templateChooser, true);
		ExportActionListener exportListener = new ExportActionListener(this, this, templateChooser);
		exportButton.addActionListener(exportListener);
		toolBar.add(exportButton);
		
		// Datums-Filter -------------------------------------------------------
		Calendar now = Calendar.getInstance();
		// The default document date range comes from the current time via CalendarPicker.addField,
		// using one offset backwards for the start and one forwards for the end.
		Calendar rangeStart = CalendarPicker.addField(now, -3, 2);
		Calendar rangeEnd = CalendarPicker.addField(now, 1, 1);
		dateRangeFilter.setDates(rangeStart, rangeEnd);
		
		// Action Listeners ----------------------------------------------------
		instance = this;
		// The date panels reuse the refresh button's listeners. This only works because
		// initComponents has already registered the refresh button's listener; otherwise the array would
		// be empty and date changes would not reload.
		ActionListener[] filterListeners = refreshButton.getActionListeners();
		dateRangeFilter.addActionListeners(filterListeners);
		serviceDateFilter.addActionListeners(refreshButton.getActionListeners());
		paymentDateFilter.addActionListeners(refreshButton.getActionListeners());
		
		// Liste der Dokumente -------------------------------------------------
		recordList.setTable(recordTable);
		recordList.setFromTable("R_DOKUMENTE_VIEW", "R_DOKUMENTE");
		recordList.addColumn("TYP", true);
		// Each listed column gets an option list; STATUS uses the same
		// Document.getStatusOptions(0) source that also fills the status filter combo below.
		recordList.setColumnOptions("TYP", AppUtils.listDocumentTypes(false));
		recordList.addColumn("STATUS", true);
		recordList.setColumnOptions("STATUS", Document.getStatusOptions(0));
		recordList.addColumn("NR", "Nr.");
		recordList.addColumn("DATUM", "Datum", true);
		recordList.addColumn("LEISTUNG_VON", "Leistung", false);
		recordList.addColumn("LEISTUNG_BIS", "Leistung bis", false);
		// customer number is number where possible
		Comparator comparator = TableExport.numericComparator();
		// Customer numbers are sorted with the numeric comparator, so for example 2 comes before
		// 10 instead of after it as in a text sort.
		recordList.addColumn("KUNDENNR", "Kunden-Nr.", true, null, comparator);
		recordList.addColumn("NAME", "Empfänger", true);
		recordList.addColumn("KONTAKTPERSON", "Kontaktperson", false); 
		recordList.addColumn("NICKNAME", "Nickname", false);
		recordList.addColumn("SUMME_NETTO", "Netto", false);
		recordList.addColumn("ENDBETRAG", "Betrag", true);
		recordList.addColumn("BETRAG_GEZAHLT", "Bezahlt", true);
		// The SQL expression itself is the column and yields the open amount per row; for example,
		// a total of 119.00 with 50.00 paid shows 69.00. setColumnLabel then gives it a short
		// label.
		recordList.addColumn("ENDBETRAG - BETRAG_GEZAHLT", "Offen", false);
		recordList.setColumnLabel("ENDBETRAG - BETRAG_GEZAHLT", "OFFEN");
		recordList.addColumn("DATUM_GEZAHLT", "Bezahldatum", false);
		recordList.addColumn("ZAHLUNGSZIEL", "Fällig", true);
		
		// Payment methods are fetched again here, so this option list does not contain the 'alle'
		// entry that was added to the combo's list.
		recordList.addColumn("ID_ZAHLUNGSART", "Zahlungsart", false);
		recordList.setColumnOptions("ID_ZAHLUNGSART", AppUtils.getPaymentMethods());
		
		recordList.addColumn("VERSAND_DATUM", "Versand", true);
		recordList.addColumn("TRACKINGNR", "Sendungs-Nr.", false);
		recordList.addColumn("GEDRUCKT", "Gedruckt", true);
		recordList.addColumn("MAILVERSAND", "Mailversand", false);
		
		recordList.addColumn("ZEICHEN", false);
		recordList.setDefaultRenderer((TableCellRenderer) new FormattingCellRenderer(5));
		recordList.setExtraColumn("STATUS", new InvoiceRowHighlighter(true, recordList));
		
		// Filter combos
		AppUtils.populateCombo(typeCombo, "alle", false);
		// Builds a fresh status list with an 'alle' entry of id -1 in front. applyFilters treats
		// any id below 0 as no filter, so status 0 remains a real, selectable value.
		ArrayList statusOptions = Document.getStatusOptions(0);
		statusOptions.add(0, new ComboItem(-1, "alle"));
		statusCombo.setModel(new DefaultComboBoxModel<>(statusOptions.toArray()));
		
		// The 'alle' entry is a ComboItem, and applyFilters restricts by provider only when the
		// selection is a String, so choosing it removes the shipping restriction.
		ArrayList providers = ShippingCost.listCompanies();
		ComboItem allEntry = new ComboItem(-1, "alle");
		SwingUtils.setComboItems(providers, shippingCombo, allEntry);
		
		// listCombo offers the document types for new documents; createButtonActionPerformed reads
		// its selected id as the type to create.
		listCombo.setModel(new DefaultComboBoxModel<>(AppUtils.listDocumentTypes(true).toArray()));
		
		// Loading is switched on only after every combo and column exists, so this first
		// reloadIfReady builds its query from complete filter state.
		loaded = true;
		reloadIfReady();
		
		// Registered after the first load; from then on, each selection change goes through
		// recordSelectionChanged to the details panel.
		recordTable.getSelectionModel().addListSelectionListener(new RecordTableSelectionListener(this));
	}

	@Override
	protected final void refreshContent() {
		// A reload runs here only when one was flagged; otherwise the list keeps its current rows
		// when the module is shown again.
		if (reloadPending) {
			reloadIfReady();
		}
	}
	
	/**
	 * Returns the instance of this frame that was last initialised.
	 *
	 * @return the billing frame
	 */
	public static InvoiceFrame getInstance() {
		return instance;
	}
	
	/**
	 * Enables or disables components for editing keeping in mind the user's
	 * access level.
	 *
	 * @param writeAccess permission to write data
	 */
	@Override
	public final void setWriteAccess(boolean writeAccess) {
		// General
		createButton.setEnabled(writeAccess);
		deleteButton.setEnabled(writeAccess);
		optionsButton.setEnabled(writeAccess);
		// Selected Document
		selectedRecordView.initPanel(writeAccess);
	}

	/**
	 * Reloads first and then selects by id, because the reload rebuilds the rows. This keeps an
	 * edited or newly created document highlighted and shown in the details panel.
	 */
	public final void refreshRecord(int recordId) {
		// refresh record details after editing
		reloadIfReady();
		// ...and ensure that the record is selected in the list
		recordList.selectId(recordId);
	}
	
	/**
	 * Guards every filter listener: nothing is queried before initContent has finished or while
	 * the search is being cleared. reloadPending is reset only when applyFilters actually ran.
	 */
	final void reloadIfReady() {
		if (!loaded) return;
		
		applyFilters();
		
		reloadPending = false;
	}
	
	/**
	 * Builds one QueryBuilder from all filter widgets, passes its condition text to the list and
	 * reloads it, then reuses the builder for the totals line. Each filter adds a condition only
	 * when its widget holds a real choice.
	 */
	final void applyFilters() {
		QueryBuilder qr = new QueryBuilder();
		
		// document type and status
		int docType = ComboItem.selectedId(typeCombo);
		int status = ComboItem.selectedId(statusCombo);
		// Type ids must be positive to filter, while status 0 is accepted as a filter value; the
		// 'alle' entries carry -1 and fail both tests.
		if (docType > 0) qr.addComparison("TYP", "=", Integer.valueOf(docType));
		if (status >= 0) qr.addComparison("STATUS", "=", Integer.valueOf(status));
		
		// Name, Nickname, Nr., Kunden-Nr., Kontaktperson oder Sendungs-Nr.
		qr.addAnyWordMatch("NAME, NICKNAME, NR, KUNDENNR, KONTAKTPERSON, TRACKINGNR", searchField.getText());
		qr.addWordsLike("ZEICHEN", charactersField.getText());
		// free text filter
		String freeText = freeTextField.getText();
		if (!TextUtil.isBlank(freeText)) {
			// Free text is stored in CUSTOM_TEXT of R_DOKUMENTE, so it is matched in a subquery
			// whose IDs then restrict the view's ID column.
			QueryBuilder subquery = new QueryBuilder("R_DOKUMENTE");
			subquery.addWordsLike("CUSTOM_TEXT", freeText);
			qr.addInSubquery("ID", subquery.buildSelect("ID"), true);
		}
		
		// Zahlungsart
		int paymentId = ComboItem.selectedId(paymentCombo);
		// 'alle' has id -1, so any real payment method, including one with id 0, adds a filter.
		if (paymentId >= 0) qr.addComparison("ID_ZAHLUNGSART", "=", Integer.valueOf(paymentId));
		
		// Bearbeiter
		int editorId = -1;
		// The editor is read as a ComboEntry id. A null combo, a selection that is not a
		// ComboEntry, or an id of 0 or less leaves the editor unfiltered.
		Object selectedEditor = editorCombo != null ? editorCombo.getSelectedItem() : null;
		if (selectedEditor instanceof ComboEntry) {
			editorId = ((ComboEntry) selectedEditor).id;
		}
		if (editorId > 0) qr.addComparison("ID_BEARBEITER", "=", Integer.valueOf(editorId));
		
		// Datums-Filter
		qr.addComparison("DATUM", ">=", dateRangeFilter.getStartDate());
		qr.addComparison("DATUM", "<=", dateRangeFilter.getEndDate());
		// check for overlap: service start or service end between range -> date between range
		QueryBuilder serviceStartFilter = new QueryBuilder();
		serviceStartFilter.addComparison("LEISTUNG_VON", ">=", serviceDateFilter.getStartDate());
		serviceStartFilter.addComparison("LEISTUNG_BIS", ">=", serviceDateFilter.getStartDate());
		serviceStartFilter.setConjunction("OR");
		qr.addCondition(serviceStartFilter.getConditionText(), true);
		QueryBuilder serviceEndFilter = new QueryBuilder();
		serviceEndFilter.addComparison("LEISTUNG_VON", "<=", serviceDateFilter.getEndDate());
		serviceEndFilter.addComparison("LEISTUNG_BIS", "<=", serviceDateFilter.getEndDate());
		serviceEndFilter.setConjunction("OR");
		qr.addCondition(serviceEndFilter.getConditionText(), true);
		// Both payment date bounds test DATUM_GEZAHLT and are inclusive. Unlike the service
		// filter, this builder gets no OR conjunction.
		QueryBuilder payFilter = new QueryBuilder();
		payFilter.addComparison("DATUM_GEZAHLT", ">=", paymentDateFilter.getStartDate());
		payFilter.addComparison("DATUM_GEZAHLT", "<=", paymentDateFilter.getEndDate());
		qr.addCondition(payFilter.getConditionText(), false);
		
		// storno
		if (hideCancelledBox.isSelected()) {
			// Only rows with storniert = 1 are hidden; rows with any other value stay listed.
			qr.addComparison("storniert", "!=", Integer.valueOf(1));
		}
		
		// Zustand
		int index = stateCombo.getSelectedIndex();
		if (index > 0) {
			switch (index) {
				case 1:
					qr.addCondition("GEDRUCKT IS NOT NULL", false);
					break;
				case 2:
					qr.addCondition("GEDRUCKT IS NULL", false);
					break;
				case 3:
					qr.addCondition("MAILVERSAND IS NOT NULL", false);
					break;
				case 4:
					qr.addCondition("MAILVERSAND IS NULL", false);
					break;
				case 5:
					qr.addCondition("VERSAND_DATUM IS NOT NULL", false);
					break;
				case 6:
					qr.addCondition("VERSAND_DATUM IS NULL", false);
					break;
				default:
					break;
			}
		}

		// Versanddienstleister
		Object provider = shippingCombo.getSelectedItem();
		if (provider instanceof String) {
			QueryBuilder subquery = new QueryBuilder("R_LIEFERKOSTEN");
			subquery.addComparison("UNTERNEHMEN", "=", String.valueOf(provider));
			qr.addInSubquery("ID_VERSAND", subquery.buildSelect("ID"), false);
		}
		
		recordList.setWhereClause(qr.getConditionText());
		// sort alphanumerically if configured
		boolean sortViaSQL = Settings.getBoolean(Settings.keySortAlphaNum, false);
		if (sortViaSQL) {
			recordList.setComparator("NR", (Comparator) null);
		} else {
			// otherwise use a numerical comparator
			recordList.setComparator("NR", TableExport.numericComparator());
		}
		// The list is reloaded before qr is extended below, so the type restriction added for the
		// totals affects only the sums and never the listed rows.
		recordList.reload();
		// add cost information to filtered results
		if (summaryLabel.isVisible()) {
			// totals only for documents of type 1
			qr.addComparison("TYP", "=", Integer.valueOf(1));
		}
		
		// Totals come from a separate connection as one aggregate row. OFFEN is total minus paid
		// and MWST is gross minus net; for example, 1190 gross and 1000 net give 190.
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(new StringBuilder("SELECT SUM(ENDBETRAG) AS SUMME, SUM(BETRAG_GEZAHLT) AS GEZ, ").
				append("SUM(ENDBETRAG)-SUM(BETRAG_GEZAHLT) AS OFFEN, ").
				append(" SUM(SUMME_BRUTTO)-SUM(SUMME_NETTO) AS MWST"). // VAT
				append(" FROM R_DOKUMENTE_VIEW ").append(qr.getWhereClause()).toString());
		// The count is read from the reloaded list, so it reflects all filters even when the sums
		// are limited to type 1.
		int rowCount = recordList.getRowCount();
		StringBuilder summary = new StringBuilder(new StringBuilder("Anzahl: ").append(rowCount).toString());
		// The aggregate query returns one row. SUM over no matching rows gives NULL in SQL, and
		// each such value is shown as 0 with two decimals.
		while (query.nextRow()) {
			BigDecimal total = query.getDecimal("SUMME");
			BigDecimal paid = query.getDecimal("GEZ");
			BigDecimal open = query.getDecimal("OFFEN");
			BigDecimal vat = query.getDecimal("MWST");
			String blank = "             |               ";
			summary.append(blank + "Gesamtbetrag Rechnungen: ").append(NumberFormats.formatFraction((Object) (total == null ? BigDecimal.ZERO : total), 2));
			summary.append(blank + "Gezahlt: ").append(NumberFormats.formatFraction((Object) (paid == null ? BigDecimal.ZERO : paid), 2));
			summary.append(blank + "Offen: ").append(NumberFormats.formatFraction((Object) (open == null ? BigDecimal.ZERO : open), 2));
			summary.append(blank + "MwSt: ").append(NumberFormats.formatFraction((Object) (vat == null ? BigDecimal.ZERO : vat), 2));
		}
		summaryLabel.setText(summary.toString());
	}

	/**
	 * Hands the ids of all selected rows to the details panel and marks the frame busy while the
	 * panel loads them.
	 */
	final void recordSelectionChanged() {
		if (recordList != null) {
			MainFrame.setBusyOn(this, true);
			ArrayList selectedIds = recordList.getSelectedIdList();
			selectedRecordView.setSelection(selectedIds);
			MainFrame.setBusyOn(this, false);
		}
	}

	final void searchKeyReleased(KeyEvent event) {
		// With instant search, every key release queries; otherwise only the Enter key does.
		if (Settings.isInstantSearch() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			reloadIfReady();
		}
	}

	final void filterActionPerformed(ActionEvent event) {
		reloadIfReady();
	}

	final void recordTableMouseClicked(MouseEvent event) {
		// open the document on double click
		if (event.getClickCount() == 2) {
			// The selected id is resolved to a freshly loaded Document. If none is found, no
			// dialog opens; when the dialog returns true, the list reloads and reselects it.
			Document document = Document.findById(recordList.getSelectedId());
			if (document != null && EditDialog.showDialog(this, InvoiceDocumentEditor.class, document, false,
					null, isWritable())) {
				refreshRecord(document.itemId);
			}
		}
	}

	// Entry points of the forwarding listeners registered in initComponents/initContent.
	static void recordTableValueChanged(InvoiceFrame frame) {
		frame.recordSelectionChanged();
	}

	static void searchKeyReleased(InvoiceFrame frame, KeyEvent event) {
		frame.searchKeyReleased(event);
	}

	static void filterComboActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.filterActionPerformed(event);
	}

	/**
	 * Refresh, payment and filter combo events all end in filterActionPerformed, which ignores the
	 * event and calls reloadIfReady.
	 */
	static void refreshActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.filterActionPerformed(event);
	}

	static void paymentComboActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.filterActionPerformed(event);
	}

	static void recordTableMouseClicked(InvoiceFrame frame, MouseEvent event) {
		frame.recordTableMouseClicked(event);
	}

	static void createButtonActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.createButtonActionPerformed(event);
	}

	static void deleteButtonActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.deleteButtonActionPerformed(event);
	}

	static void clearSearchButtonActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.clearSearchButtonActionPerformed(event);
	}

	static void optionsButtonActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.optionsButtonActionPerformed(event);
	}

	static void statusButtonActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.statusButtonActionPerformed(event);
	}

	static void marketplaceImportActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.marketplaceImportActionPerformed(event);
	}

	static void subscriptionActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.subscriptionActionPerformed(event);
	}

	static void sepaActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.sepaActionPerformed(event);
	}

	static void matrixImportActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.matrixImportActionPerformed(event);
	}

	static void positionTextActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.positionTextActionPerformed(event);
	}

	static void templateFolderActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.templateFolderActionPerformed(event);
	}

	static void standardTemplateActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.standardTemplateActionPerformed(event);
	}

	static void placeholderHelpActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.placeholderHelpActionPerformed(event);
	}

	static void startExportActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.startExportActionPerformed(event);
	}

	static void csvFormatActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.csvFormatActionPerformed(event);
	}

	static void dhlActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.dhlActionPerformed(event);
	}

	static void internetmarkeActionPerformed(InvoiceFrame frame, ActionEvent event) {
		frame.internetmarkeActionPerformed(event);
	}

	/**
	 * The type comes from listCombo in the toolbar, not from the type filter. The configured
	 * editor is assigned before the dialog, and itemId is read after a confirmed dialog so the new
	 * row can be selected.
	 */
	final void createButtonActionPerformed(ActionEvent event) {
		int type = ComboItem.selectedId(listCombo);
		Document document = new Document(type, true, true);
		document.employeeId = InvoiceConfig.getEditorId();
		if (EditDialog.showDialog(this, InvoiceDocumentEditor.class, document, true, null, isWritable())) {
			refreshRecord(document.itemId);
		}
	}

	final void deleteButtonActionPerformed(ActionEvent event) {
		// deleteSelected receives the frame, and a reload follows only when it reports a deletion.
		if (recordList.deleteSelected(this)) {
			reloadIfReady();
		}
	}

	final void clearSearchButtonActionPerformed(ActionEvent event) {
		// suppress reloads while the filters are reset
		loaded = false;
		// Only the text fields and the editor, type, status, payment and document date filters are
		// reset. State, shipping, hide-cancelled and the service and payment date ranges keep
		// their values.
		searchField.setText(null);
		freeTextField.setText(null);
		charactersField.setText(null);
		editorCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		statusCombo.setSelectedIndex(0);
		paymentCombo.setSelectedIndex(0);
		dateRangeFilter.clear();
		loaded = true;
		// Called directly, once, after loaded is restored, so the reset fields produce exactly one
		// query.
		applyFilters();
	}

	final void optionsButtonActionPerformed(ActionEvent event) {
		FormDialog.showForm(new InvoiceOptionsPanel());
	}

	final void statusButtonActionPerformed(ActionEvent event) {
		// Reloads only when the bulk status dialog returns true; the marketplace import below
		// follows the same rule.
		if (FormDialog.showForm(new BulkStatusPanel())) {
			reloadIfReady();
		}
	}

	final void marketplaceImportActionPerformed(ActionEvent event) {
		if (FormDialog.showForm(new ImportPanel())) {
			reloadIfReady();
		}
	}

	final void subscriptionActionPerformed(ActionEvent event) {
		// Unlike the other dialogs, this result is ignored and the list is always reloaded
		// afterwards.
		FormDialog.showForm(new AboInvoicePanel());
		reloadIfReady();
	}

	final void sepaActionPerformed(ActionEvent event) {
		// The SEPA panel receives the selected ids. With none selected, a message is shown and no
		// dialog opens.
		ArrayList selectedIds = recordList.getSelectedIdList();
		if (AppUtils.isEmpty(selectedIds)) {
			AppUtils.showMessage((String) null, "Keine Rechnungen ausgewählt");
			return;
		}
		FormDialog.showForm(new SepaTransferPanel(selectedIds));
	}

	final void matrixImportActionPerformed(ActionEvent event) {
		// Nothing happens unless a regular file is chosen. When an error text is returned it is
		// shown and no filtered reload runs, but recordList.reload() still runs in both cases.
		File file = FileUtil.chooseFileInDir("Datei importieren...", null, false);
		if (file != null && file.isFile()) {
			MainFrame.setBusy(true);
			String error = AppUtils.importMatrixFile(file);
			if (error != null && !error.isEmpty()) {
				AppUtils.showMessage("Fehler beim Import", error);
			} else {
				reloadIfReady();
			}
			recordList.reload();
			MainFrame.setBusy(false);
		}
	}

	final void positionTextActionPerformed(ActionEvent event) {
		InvoiceConfig.savePositionTextOrder();
	}

	final void templateFolderActionPerformed(ActionEvent event) {
		CommandRunner.openFolder(new File(AppPaths.getTemplatesPath("faktura")));
	}

	final void standardTemplateActionPerformed(ActionEvent event) {
		CommandRunner.openFile(DocumentPrinter.defaultInvoiceTemplate((Document) null));
	}

	final void placeholderHelpActionPerformed(ActionEvent event) {
		CommandRunner.openFile(AppPaths.getHelpFile("Platzhalter Faktura.pdf"));
	}

	/**
	 * Exports every id in the list, not just the selection, as one CSV row per document, with
	 * column names taken from the first argument of addValue.
	 */
	final void startExportActionPerformed(ActionEvent event) {
		File file = FileUtil.showSaveFileDialogWithFilter("Export", null, "Export Rechnungswesen.csv", "Export");
		if (file != null) {
			MainFrame.setBusyOn(this, true);
			ArrayList ids = recordList.getAllIds();
			// Both checkbox menu items are read once before the loop, so their state at the start
			// applies to every document.
			boolean includeItems = includeItemsItem.isSelected();
			boolean includeVat = includeVatItem.isSelected();
			CsvExporter csv = new CsvExporter();
			for (Integer id : (ArrayList<Integer>) ids) {
				int documentId = id.intValue();
				// Each document is loaded again by id; ids that no longer resolve are skipped and
				// produce no row.
				Document document = Document.findById(documentId);
				if (document != null) {
					csv.addValue("Typ", Document.getTypeName(document.type));
					csv.addValue("Status", document.getStatusText());
					csv.addValue("Nr.", document.number);
					csv.addValue("Datum", AppUtils.formatDate(document.date));
					// The customer number is written only when the document has a contact;
					// otherwise the cell gets null.
					csv.addValue("Kunden-Nr.", (document.getContact() != null ? document.getContact().number : null));
					csv.addValue("Empfänger", document.getRecipientName());
					// The address columns are added only when the document's address is found.
					Address address = Address.findById(document.addressId);
					if (address != null) {
						csv.addValue("Straße", address.street);
						csv.addValue("PLZ", address.postalCode);
						csv.addValue("Ort", address.city);
						csv.addValue("Land", address.getCountryName());
					}
					// Contact communications are loaded through the document's contactId,
					// separately from the getContact() call used for the customer number.
					Contact contact = AppUtils.loadContact(document.contactId);
					if (contact != null) {
						csv.addValue("Kontaktdaten", contact.getCommunications());
					}
					csv.addValue("Datum Leistung", document.getServicePeriod());
					csv.addValue("Versand", document.getShippingName());
					csv.addValue("Betrag Versand", NumberFormats.formatFraction((Object) document.getShippingAmount(), 2));
					csv.addValue("Summe", NumberFormats.formatFraction((Object) document.totalAmount, 2));
					csv.addValue("Fällig", AppUtils.formatDate(document.dueDate));
					csv.addValue("Betrag gezahlt", NumberFormats.formatFraction((Object) document.paidAmount, 2));
					csv.addValue("Datum gezahlt", AppUtils.formatDate(document.paidDate));
					csv.addValue("Zahlungsart", AppUtils.getPaymentMethodName(document.paymentTypeId));
					csv.addValue("Betrag offen", NumberFormats.formatFraction((Object) document.getOpenAmount(), 2));
					if (includeVat) {
						// calculate() runs before sumNet and the tax totals are read, so they
						// reflect the positions. Rates of zero are skipped; every other rate adds
						// a column named 'MwSt. ' followed by the formatted rate.
						document.calculate();
						csv.addValue("Netto", NumberFormats.formatFraction((Object) document.sumNet, 2));
						for (TaxEntry vat : document.getTaxTotals()) {
							if (vat.taxRate.signum() != 0) {
								String amount = NumberFormats.formatFraction((Object) vat.vatAmount, 2);
								csv.addValue(new StringBuilder("MwSt. ").append(NumberFormats.formatFractionRange(vat.taxRate, 0, 2)).toString(), amount);
							}
						}
					}
					// Custom fields stored for the document's type name and id are appended, with
					// their titles as column names.
					for (VariableField field : (ArrayList<VariableField>) VariableStore.loadFields(Document.getTypeName(document.type), documentId)) {
						csv.addValue(field.getTitle(), field.value);
					}
					if (includeItems) {
						// Positions are numbered from 1 in the column name, so the third one goes
						// to 'Pos. 3'. Its text puts quantity and article on the first line and
						// the description on the second.
						ArrayList positions = DocumentPosition.findByDocument(document.itemId, false, false);
						int i = 1;
						for (DocumentPosition position : (ArrayList<DocumentPosition>) positions) {
							String text = position.formatQuantity() + " " + position.getArticle() + "\n" + position.getDescription();
							csv.addValue(new StringBuilder("Pos. ").append(i++).toString(), text);
						}
					}
					// finishRow closes this document's row. The file is written only after all
					// documents are done, and the busy state is cleared after that.
					csv.finishRow();
				}
			}
			csv.writeFile(file);
			MainFrame.setBusyOn(this, false);
		}
	}

	/**
	 * Writes one shipping row per listed document: number, contact and person names, address with
	 * a country code, the first e-mail and the first phone. Busy is set before the save dialog and
	 * cleared whether or not a file is chosen.
	 */
	final void csvFormatActionPerformed(ActionEvent event) {
		MainFrame.setBusyOn(this, true);
		File file = FileUtil.showSaveFileDialogWithFilter("Export", null, "Export Versanddaten.csv", "ExportVersand");
		if (file != null) {
			ArrayList ids = recordList.getAllIds();
			includeItemsItem.isSelected();
			includeVatItem.isSelected();
			CsvExporter csv = new CsvExporter();
			for (Integer id : (ArrayList<Integer>) ids) {
				int documentId = id.intValue();
				Document document = Document.findById(documentId);
				if (document != null) {
					csv.addValue("Nr.", document.number);
					// contactId stays 0 when there is no contact and is still passed to the phone
					// lookup below.
					int contactId = 0;
					Contact contact = document.getContact();
					if (contact != null) {
						contactId = contact.itemId;
						csv.addValue("Name", contact.describe(false, false), false);
					} else {
						csv.addValue("Name", null);
					}
					// Name 2 always gets a cell, which is null when the document's person is not
					// found.
					Person person = Person.findById(document.personId);
					if (person != null) {
						csv.addValue("Name 2", person.getFullName(), false);
					} else {
						csv.addValue("Name 2", null, false);
					}
					Address address = document.getAddress();
					if (address != null) {
						csv.addValue("Adresszusatz", address.suffix, false);
						csv.addValue("Straße", address.street, false);
						csv.addValue("PLZ", address.postalCode, false);
						csv.addValue("Ort", address.city, false);
						csv.addValue("Land", address.getCountryName(), false);
						// The country code is looked up by the country's display name as returned
						// by getCountryName.
						csv.addValue("Ländercode", (String) Tools.Classic.DateFormats.getCountryCodesByName().get(address.getCountryName()), false);
					}
					// missing contact or e-mail address leaves the column empty
					try {
						csv.addValue("E-Mail", Communication.findByContact(contact.itemId, 4).get(0).value);
					} catch (Exception e1) {}
					// Only the first phone entry is exported; a null or empty list adds no phone
					// column for this row.
					ArrayList phones = Communication.findByContact(contactId, 1);
					if (phones != null && !phones.isEmpty()) {
						csv.addValue("Telefon", ((Communication) phones.get(0)).value);
					}
					csv.finishRow();
				}
			}
			csv.writeFile(file);
		}
		MainFrame.setBusyOn(this, false);
	}

	final void dhlActionPerformed(ActionEvent event) {
		MainFrame.setBusyOn(this, true);
		// All listed ids are passed on, and no file is chosen in this method, unlike the other
		// exports.
		AppUtils.exportDhlEasylog(recordList.getAllIds());
		MainFrame.setBusyOn(this, false);
	}

	final void internetmarkeActionPerformed(ActionEvent event) {
		MainFrame.setBusyOn(this, true);
		File file = FileUtil.showSaveFileDialogWithFilter("Export", null, "Export Versanddaten.csv", "ExportVersand");
		// Cancelling the save dialog skips the export; otherwise the chosen file and all listed
		// ids are handed over.
		if (file != null) {
			AppUtils.exportInternetmarke(recordList.getAllIds(), file);
		}
		MainFrame.setBusyOn(this, false);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel charactersLabel;
	/**
	 * Selects the type for new documents; it is read by createButtonActionPerformed and filled in
	 * initContent.
	 */
	JComboBox listCombo;
	JComboBox editorCombo;
	private JButton statusButton;
	private JMenuItem positionTextItem;
	private JMenuBar menuBar;
	private JLabel freeTextLabel;
	private JLabel searchLabel;
	private JMenuItem exportAllItem;
	JTextField freeTextField;
	/**
	 * Its index order is used by the state switch in applyFilters.
	 */
	private JComboBox stateCombo;
	private JLabel stateLabel;
	private JMenuItem placeholderHelpItem;
	private JMenuItem csvFormatItem;
	private JMenuItem dhlItem;
	private JMenu printMenu;
	/**
	 * Visibility comes from a setting in initContent; applyFilters rebuilds its text after every
	 * reload.
	 */
	private JLabel summaryLabel;
	/**
	 * Details view for the selected documents; it receives the selected ids and the write access.
	 */
	InvoicePanel selectedRecordView;
	private JLabel paymentLabel;
	private JButton clearSearchButton;
	private JComboBox shippingCombo;
	private JMenuItem internetmarkeItem;
	JTextField searchField;
	private JLabel shippingLabel;
	/**
	 * Selected by default, so cancelled documents are hidden until the user clears it.
	 */
	private JCheckBox hideCancelledBox;
	private JLabel statusLabel;
	/**
	 * Its registered listeners are copied onto the three date range panels in initContent.
	 */
	private JButton refreshButton;
	private JLabel typeLabel;
	private JLabel editorLabel;
	JTextField charactersField;
	private JMenuItem sepaItem;
	JComboBox statusCombo;
	private JXTable recordTable;
	private JScrollPane tableScroll;
	JComboBox typeCombo;
	/**
	 * Hidden by initContent unless the installation is unrestricted or the stored serial matches a
	 * permitted entry.
	 */
	private JMenuItem matrixImportItem;
	private JXTitledPanel selectedRecordPanel;
	private JTabbedPane filterTabs;
	private JMenuItem standardTemplateItem;
	private JMenuItem exportShippingItem;
	private JPanel searchPanel;
	private DateRangePanel paymentDateFilter;
	DateRangePanel dateRangeFilter;
	private JPopupMenu.Separator menuSeparator;
	JComboBox paymentCombo;
	private JMenuItem templateFolderItem;
	private JButton deleteButton;
	private JToolBar toolBar;
	/**
	 * Read by startExportActionPerformed to add net and per-rate VAT columns.
	 */
	JCheckBoxMenuItem includeVatItem;
	/**
	 * Read by startExportActionPerformed to add one column per document position.
	 */
	JCheckBoxMenuItem includeItemsItem;
	private JPanel tablePanel;
	private DateRangePanel serviceDateFilter;
	private JButton optionsButton;
	private JMenuItem startExportItem;
	private JMenuItem ebayImportItem;
	private JPanel dateFilterPanel;
	private JPanel mainPanel;
	private JMenuItem subscriptionItem;
	private JMenu advancedMenu;
	private JMenu exportMenu;
	private JButton createButton;
	// End of variables declaration//GEN-END:variables
	
	private void initComponents() {//GEN-BEGIN:initComponents
		// All widgets are created before any is configured, so every field is assigned by the time
		// the listener objects receive the frame.
		mainPanel = new JPanel();
		filterTabs = new JTabbedPane();
		searchPanel = new JPanel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		charactersLabel = new JLabel();
		charactersField = new JTextField();
		freeTextLabel = new JLabel();
		freeTextField = new JTextField();
		typeLabel = new JLabel();
		typeCombo = new JComboBox();
		statusLabel = new JLabel();
		statusCombo = new JComboBox();
		stateLabel = new JLabel();
		stateCombo = new JComboBox();
		shippingLabel = new JLabel();
		shippingCombo = new JComboBox();
		paymentLabel = new JLabel();
		paymentCombo = new JComboBox();
		editorLabel = new JLabel();
		editorCombo = new JComboBox();
		dateFilterPanel = new JPanel();
		dateRangeFilter = new DateRangePanel();
		serviceDateFilter = new DateRangePanel();
		paymentDateFilter = new DateRangePanel();
		hideCancelledBox = new JCheckBox();
		selectedRecordPanel = new JXTitledPanel();
		selectedRecordView = new InvoicePanel();
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		recordTable = new JXTable();
		toolBar = new JToolBar();
		listCombo = new JComboBox();
		createButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		clearSearchButton = new JButton();
		optionsButton = new JButton();
		statusButton = new JButton();
		summaryLabel = new JLabel();
		menuBar = new JMenuBar();
		advancedMenu = new JMenu();
		ebayImportItem = new JMenuItem();
		subscriptionItem = new JMenuItem();
		sepaItem = new JMenuItem();
		matrixImportItem = new JMenuItem();
		printMenu = new JMenu();
		positionTextItem = new JMenuItem();
		templateFolderItem = new JMenuItem();
		standardTemplateItem = new JMenuItem();
		placeholderHelpItem = new JMenuItem();
		exportMenu = new JMenu();
		exportAllItem = new JMenuItem();
		includeItemsItem = new JCheckBoxMenuItem();
		includeVatItem = new JCheckBoxMenuItem();
		startExportItem = new JMenuItem();
		menuSeparator = new JPopupMenu.Separator();
		exportShippingItem = new JMenuItem();
		csvFormatItem = new JMenuItem();
		dhlItem = new JMenuItem();
		internetmarkeItem = new JMenuItem();
	
		setTitle("Rechnungswesen");
	
		mainPanel.setPreferredSize(new Dimension(180, 308));
		mainPanel.setLayout(new HorizontalLayout());
	
		filterTabs.setPreferredSize(new Dimension(230, 100));
	
		searchPanel.setPreferredSize(new Dimension(200, 150));
	
		FormularLayout formLayout = new FormularLayout();
		formLayout.setLabelWidth(65);
		formLayout.setRowGap(3);
		searchPanel.setLayout(formLayout);
	
		searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchLabel.setText("Suche");
		searchPanel.add(searchLabel);
	
		searchField.setToolTipText("Suche nach Name / Vorname, Nickname, Nr., Kunden-Nr. und Sendungs-Nr.");
		searchField.addKeyListener(new SearchFieldKeyListener(this));
		searchPanel.add(searchField);
	
		charactersLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		charactersLabel.setText("Zeichen");
		searchPanel.add(charactersLabel);
	
		charactersField.setToolTipText("Suche nach Name / Vorname, Nickname, Nr., Kunden-Nr. und Sendungs-Nr.");
		charactersField.addKeyListener(new CharactersFieldKeyListener(this));
		searchPanel.add(charactersField);
	
		freeTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	freeTextLabel.setText("Frei-Text");
		searchPanel.add(freeTextLabel);
	
		freeTextField.setToolTipText("Suche nach Name / Vorname, Nickname, Nr., Kunden-Nr. und Sendungs-Nr.");
		freeTextField.addKeyListener(new FreeTextFieldKeyListener(this));
		searchPanel.add(freeTextField);
	
		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setText("Typ");
		searchPanel.add(typeLabel);
	
		typeCombo.addActionListener(new TypeComboActionListener(this));
		searchPanel.add(typeCombo);
	
		statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		statusLabel.setText("Status");
		searchPanel.add(statusLabel);
	
		statusCombo.setMaximumRowCount(12);
		statusCombo.addActionListener(new StatusComboActionListener(this));
		searchPanel.add(statusCombo);
	
		stateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		stateLabel.setText("Zustand");
		searchPanel.add(stateLabel);
	
		// The order of these entries is the index mapping used by the state switch in
		// applyFilters.
		stateCombo.setModel(new DefaultComboBoxModel<>(new String[] { "alle", "gedruckt", "nicht gedruckt", "gemailt", "nicht gemailt", "Ware versendet", "Ware nicht versendet" }));
		stateCombo.addActionListener(new StateComboActionListener(this));
		searchPanel.add(stateCombo);
	
		shippingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		shippingLabel.setText("Versand");
		searchPanel.add(shippingLabel);
	
		shippingCombo.setMaximumRowCount(15);
		shippingCombo.addActionListener(new ShippingComboActionListener(this));
		searchPanel.add(shippingCombo);
	
		paymentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		paymentLabel.setText("Zahlungsart");
		searchPanel.add(paymentLabel);
	
		paymentCombo.setMaximumRowCount(15);
		paymentCombo.addActionListener(new PaymentComboActionListener(this));
		searchPanel.add(paymentCombo);
	
		editorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		editorLabel.setText("Bearbeiter");
		searchPanel.add(editorLabel);
	
		editorCombo.addActionListener(new EditorComboActionListener(this));
		searchPanel.add(editorCombo);
	
		filterTabs.addTab("Suche", searchPanel);
	
		dateFilterPanel.setPreferredSize(new Dimension(220, 335));
	
		VerticalLayout verticalLayout = new VerticalLayout();
		verticalLayout.setGap(10);
		dateFilterPanel.setLayout(verticalLayout);
	
		dateRangeFilter.setTitle("Datum eingrenzen");
		dateFilterPanel.add(dateRangeFilter);
	
		serviceDateFilter.setTitle("Leistungs-Datum eingrenzen");
		dateFilterPanel.add(serviceDateFilter);
	
		paymentDateFilter.setTitle("Bezahl-Datum");
		dateFilterPanel.add(paymentDateFilter);
	
		hideCancelledBox.setSelected(true);
		hideCancelledBox.setText("Stornierte ausblenden");
		hideCancelledBox.setFocusable(false);
		hideCancelledBox.addActionListener(new HideCancelledBoxActionListener(this));
		dateFilterPanel.add(hideCancelledBox);
	
		filterTabs.addTab("Datums-Filter", dateFilterPanel);
	
		mainPanel.add(filterTabs);
	
		selectedRecordPanel.setTitle("Ausgewählter Datensatz");
		selectedRecordPanel.setPreferredSize(new Dimension(650, 255));
	
		selectedRecordPanel.getContentContainer().setLayout(new BorderLayout());
		selectedRecordPanel.getContentContainer().add(selectedRecordView, BorderLayout.CENTER);
	
		mainPanel.add(selectedRecordPanel);
	
		getContentPane().add(mainPanel, BorderLayout.PAGE_START);
	
		tablePanel.setLayout(new BorderLayout());
	
		// The table starts with an empty model; recordList supplies the columns and rows in
		// initContent.
		recordTable.setModel(new DefaultTableModel(new Object[][] {
	
			}, new String[] {
	
			}
		));
		recordTable.setEditable(false);
		recordTable.addMouseListener(new RecordTableMouseListener(this));
	tableScroll.setViewportView(recordTable);
	
		tablePanel.add(tableScroll, BorderLayout.CENTER);
	
		toolBar.setFloatable(false);
		toolBar.setPreferredSize(new Dimension(530, 60));
	
		listCombo.setMaximumSize(new Dimension(130, 30));
		toolBar.add(listCombo);
	
		createButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
	createButton.setText("Erstellen");
	createButton.setFocusable(false);
	createButton.setHorizontalTextPosition(SwingConstants.CENTER);
	createButton.setMaximumSize(new Dimension(100, 50));
	createButton.setMinimumSize(new Dimension(100, 50));
	createButton.setPreferredSize(new Dimension(100, 50));
	createButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	createButton.addActionListener(new InvoiceFrameCreateButtonActionListener(this));
	toolBar.add(createButton);
	
	deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
	deleteButton.setText("Löschen");
	deleteButton.setFocusable(false);
	deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
	deleteButton.setMaximumSize(new Dimension(100, 50));
	deleteButton.setMinimumSize(new Dimension(100, 50));
	deleteButton.setPreferredSize(new Dimension(100, 50));
	deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	deleteButton.addActionListener(new InvoiceFrameDeleteButtonActionListener(this));
	toolBar.add(deleteButton);
	
	refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
	refreshButton.setText("Aktualisieren");
	refreshButton.setFocusable(false);
	refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
	refreshButton.setMaximumSize(new Dimension(100, 50));
	refreshButton.setMinimumSize(new Dimension(100, 50));
	refreshButton.setPreferredSize(new Dimension(100, 50));
	refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	// This listener is later read back by initContent and attached to the date range panels.
	refreshButton.addActionListener(new RefreshButtonActionListener(this));
	toolBar.add(refreshButton);
	
	clearSearchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png")));
	clearSearchButton.setText("Suche leeren");
	clearSearchButton.setFocusable(false);
	clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
	clearSearchButton.setMaximumSize(new Dimension(100, 50));
	clearSearchButton.setMinimumSize(new Dimension(100, 50));
	clearSearchButton.setPreferredSize(new Dimension(100, 50));
	clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	clearSearchButton.addActionListener(new ClearSearchButtonActionListener(this));
	toolBar.add(clearSearchButton);
	
	optionsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png")));
	optionsButton.setText("Optionen");
	optionsButton.setFocusable(false);
	optionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
	optionsButton.setMaximumSize(new Dimension(100, 50));
	optionsButton.setMinimumSize(new Dimension(100, 50));
	optionsButton.setPreferredSize(new Dimension(100, 50));
	optionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	optionsButton.addActionListener(new OptionsButtonActionListener(this));
	toolBar.add(optionsButton);
	
	statusButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
	statusButton.setText("Rechn.-Status");
	statusButton.setToolTipText("Versand- oder Bezahlstatus für mehrere Rechnungen ändern");
	statusButton.setFocusable(false);
	statusButton.setHorizontalTextPosition(SwingConstants.CENTER);
	statusButton.setMaximumSize(new Dimension(100, 50));
	statusButton.setMinimumSize(new Dimension(100, 50));
	statusButton.setPreferredSize(new Dimension(100, 50));
	statusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	statusButton.addActionListener(new StatusButtonActionListener(this));
	toolBar.add(statusButton);
	
	tablePanel.add(toolBar, BorderLayout.PAGE_START);
	
	summaryLabel.setText("-");
	tablePanel.add(summaryLabel, BorderLayout.PAGE_END);
	
	getContentPane().add(tablePanel, BorderLayout.CENTER);
	
	menuBar.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
	
	advancedMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png")));
	advancedMenu.setText("Erweiterte Funktionen");
	
	ebayImportItem.setText("<html><b>ebay & amazon</b>-CSV-Datei importieren</html>");
	ebayImportItem.addActionListener(new MarketplaceImportActionListener(this));
	advancedMenu.add(ebayImportItem);
	
	subscriptionItem.setText("<html><b>Abo-Rechnungen</b> verwalten</html>");
	subscriptionItem.addActionListener(new SubscriptionActionListener(this));
	advancedMenu.add(subscriptionItem);
	
	sepaItem.setText("<html><b>SEPA</b>-Lastschrift erstellen</html>");
	sepaItem.addActionListener(new SepaActionListener(this));
	advancedMenu.add(sepaItem);
	
	matrixImportItem.setText("Matrix-Import");
	matrixImportItem.addActionListener(new MatrixImportActionListener(this));
	advancedMenu.add(matrixImportItem);
	
	menuBar.add(advancedMenu);
	
	printMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/druckeinstellungen.png")));
	printMenu.setText("Druckeinstellungen und -Vorlagen");
	
	positionTextItem.setLabel("<html><b>Positions-Texte</b> festlegen</html>");
	positionTextItem.addActionListener(new PositionTextActionListener(this));
	printMenu.add(positionTextItem);
	
	templateFolderItem.setText("<html>Faktura-<b>Druckvorlagen-Ordner</b> öffnen</html>");
	templateFolderItem.addActionListener(new TemplateFolderActionListener(this));
	printMenu.add(templateFolderItem);
	
	standardTemplateItem.setText("<html><b>Standard-Druckvorlage</b> zur Bearbeitung öffnen</html>");
	standardTemplateItem.addActionListener(new StandardTemplateActionListener(this));
	printMenu.add(standardTemplateItem);
	
	placeholderHelpItem.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png")));
	placeholderHelpItem.setText("Liste der möglichen Platzhalter für die Druckvorlagen anzeigen");
	placeholderHelpItem.addActionListener(new PlaceholderHelpActionListener(this));
	printMenu.add(placeholderHelpItem);
	
	menuBar.add(printMenu);
	
	exportMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/kopieren.png")));
	exportMenu.setText("Exportieren");
	
	exportAllItem.setFont(new Font("Segoe UI", Font.BOLD, 12));
	exportAllItem.setText("Alle Daten");
	exportAllItem.setToolTipText("Exportiert die Daten als CSV-Datei");
	// Disabled and given no listener, this bold item only heads the export options listed after
	// it.
	exportAllItem.setEnabled(false);
	exportMenu.add(exportAllItem);
	
	includeItemsItem.setText("inkl. Positionen");
	exportMenu.add(includeItemsItem);
	
	includeVatItem.setText("inkl. MwSt.-Anteil");
	exportMenu.add(includeVatItem);
	
	startExportItem.setText("Export starten (CSV)");
	startExportItem.setToolTipText("Exportiert die Daten als CSV-Datei");
	startExportItem.addActionListener(new StartExportActionListener(this));
	exportMenu.add(startExportItem);
	
	exportMenu.add(menuSeparator);
	
	exportShippingItem.setFont(new Font("Segoe UI", Font.BOLD, 12));
	exportShippingItem.setText("Versand-Daten exportieren...");
	exportShippingItem.setToolTipText("Exportiert die Daten als CSV-Datei");
	// Disabled and given no listener like exportAllItem, it heads the shipping export formats that
	// follow.
	exportShippingItem.setEnabled(false);
	exportMenu.add(exportShippingItem);
	
	csvFormatItem.setText("CSV-Format");
	csvFormatItem.addActionListener(new CsvFormatActionListener(this));
	exportMenu.add(csvFormatItem);
	
	dhlItem.setText("DHL Easylog-Format");
	dhlItem.addActionListener(new DhlActionListener(this));
	exportMenu.add(dhlItem);
	
	internetmarkeItem.setText("Deutsche Post Internetmarke-Format");
	internetmarkeItem.addActionListener(new InternetmarkeActionListener(this));
	exportMenu.add(internetmarkeItem);
	
	menuBar.add(exportMenu);
	
	setJMenuBar(menuBar);
	
		pack();
	}//GEN-END:initComponents
}
