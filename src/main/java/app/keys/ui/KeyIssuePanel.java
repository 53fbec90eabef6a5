/*
 * Provides a tab page for handing out keys. The left side lists rows of SV_SCHLUESSEL, filtered by
 * words in the name, by key type and by locking system. The right side shows the chosen key, a
 * cabinet choice, counts and dates, and records an issue. The shared fields selectedKey,
 * selectedCabinet and selectedHolder are refreshed from the widgets by updateKey, updateCabinet
 * and updateDetails, and saveIssue reads them. saveIssue validates the form, lowers cabinet stock,
 * stores a KeyDeadline, may correct the key's total count and writes a ProtocolEntry, which
 * printReceipt or the collective receipt button can turn into a document. The constructor builds
 * every widget first, because initialize, which fills the combos and binds the table controller,
 * uses those widgets.
 */
package app.keys.ui;

import app.report.templates.Templates;
import app.contacts.AppUtils;
import app.ui.ModuleRegistry;
import Control.Main;
import Control.data.Settings;

import Layouts.FormularLayout;

import Tools.QueryBuilder;
import Tools.datepicker.ContactPanel;
import Tools.datepicker.DateTimePanel;
import Tools.table.ColumnTable;
import Tools.tabs.TabPage;
import Tools.widget.Dialogs;

import app.locking.Cabinet;
import app.locking.KeyStorage;
import app.locking.Key;
import app.locking.KeyAvailability;
import app.locking.KeyDoor;
import app.locking.ContactName;
import app.locking.KeyDeadline;
import app.locking.ProtocolEntry;
import app.locking.KeyType;
import app.locking.LockingSystem;
import app.report.doc.ReportDocument;

import app.model.ComboItem;
import app.model.UserAccount;

import app.ui.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Overrides the TabPage hooks for title, rendering and initialization. The handler methods have
 * package access, and each listener object built in initComponents is constructed with this panel.
 */
public class KeyIssuePanel extends TabPage {
	//<editor-fold defaultstate="collapsed" desc=" Felder ">
	Key selectedKey = new Key();
	/**
	 * Selections start as empty objects rather than null. A rowId of zero or less on selectedKey
	 * or selectedCabinet is how the code recognizes that nothing is chosen.
	 */
	Cabinet selectedCabinet = new Cabinet();
	/**
	 * Account shown in the editor field and written as employeeId into each ProtocolEntry;
	 * updateDetails sets it.
	 */
	UserAccount selectedHolder = new UserAccount();
	private JButton	collectiveReceiptButton;
	private JButton	issueButton;
	private JButton	protocolButton;
	private JButton	keyButton;
	/**
	 * When ticked, a successful issue is followed by printing a single receipt for the saved
	 * entry.
	 */
	JCheckBox	singleReceiptBox;
	private JComboBox<Object>	keyTypeCombo;
	private JComboBox<Object>	systemCombo;
	/**
	 * Holds the "-" string followed by Cabinet objects. updateCabinet treats any item that is not
	 * a Cabinet as "no cabinet".
	 */
	JComboBox<Object> cabinetCombo;
	/**
	 * saveIssue requires an issue date, and any return date must not be earlier than it.
	 */
	DateTimePanel	issueDateField;
	DateTimePanel	returnDateField;
	/**
	 * Both count fields are read-only and are only written by updateDetails.
	 */
	private JTextField	availableCountField;
	private JTextField	remainingCountField;
	private JTextField	editorField;
	private JTextField	keyNameField;
	private JTextField	extraNameField;
	JTextField	remarksField;
	private JTextField	searchField;
	/**
	 * Supplies the contact id of the new holder, which both issuing and the collective receipt
	 * require to be greater than zero.
	 */
	ContactPanel	ownerPicker;
	private JLabel	availableCountLabel;
	private JLabel	cabinetLabel;
	private JLabel	editorLabel;
	private JLabel	extraNameLabel;
	private JLabel	issueCountLabel;
	private JLabel	issueDateLabel;
	private JLabel	issueKeyNameLabel;
	private JLabel	keyTypeLabel;
	private JLabel	listLabel;
	private JLabel	newCountLabel;
	private JLabel	returnDateLabel;
	private JLabel	searchKeyNameLabel;
	private JLabel	remarksLabel;
	private JLabel	systemLabel;
	private JPanel	searchPanel;
	private JPanel	receiptPanel;
	private JPanel	issueFormPanel;
	private JPanel mainPanel;
	private JPanel eastPanel;
	/**
	 * Uses a number model with minimum 1, step 1 and no maximum (set in initComponents).
	 */
	JSpinner	countSpinner;
	private JScrollPane tableScroll;
	JXTable keyTable;
	private JToolBar toolBar;
	/**
	 * Controller constructed with the name "SV_Ausgabe"; it is bound to keyTable in initialize and
	 * works with row ids through selectId and getSelectedId.
	 */
	final ColumnTable keyTableController = new ColumnTable("SV_Ausgabe");
	//</editor-fold>

	public KeyIssuePanel() {
		super();
		// Only builds widgets here; no database reads happen until initialize and render run.
		this.initComponents();
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override protected final void onModeChanged() {
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override protected final String getTitle() {
		// Tab title shown for this page.
		return "Ausgabe";
	}
	/**
	 * Re-runs the search with the current filters each time the page renders, so the list reflects
	 * database changes made elsewhere.
	 */
	@Override protected final void render() { this.search(); }

	/**
	 * Static so it needs no panel instance; editorFieldMouseClicked calls it to explain where the
	 * editor value comes from.
	 */
	public static void showEditorHint() {
		String message = "Der Bearbeiter ist der aktuell am System angemeldete Benutzer.\nNeue Benutzer können unter Einstellungen > Benutzer erstellt werden.";
		Dialogs.showInfo(message);
	}

	/**
	 * Null keys and keys with rowId <= 0 are ignored. If the key's row is not in the current
	 * filtered list, selectId returns false, so all three filters are cleared and the list
	 * reloaded before selecting again. Afterwards the key and the detail fields are refreshed from
	 * the table selection.
	 */
	protected final void selectKey(Key K) {
		if(K != null && K.rowId > 0) {
			if(!this.keyTableController.selectId(K.rowId)) {
				this.searchField.setText("");
				this.keyTypeCombo.setSelectedIndex(-1);
				this.systemCombo.setSelectedIndex(-1);
				this.search();
				this.keyTableController.selectId(K.rowId);
			}
			this.updateKey();
			this.updateDetails();
		}
	}

	/**
	 * Resets to an empty Cabinet first, so choosing "-" or having no selection clears any earlier
	 * cabinet. Only a real Cabinet item replaces it.
	 */
	final void updateCabinet() {
		this.selectedCabinet = new Cabinet();
		Object obj = this.cabinetCombo.getSelectedItem();
		if(obj != null && obj instanceof Cabinet) {
			this.selectedCabinet = (Cabinet) obj;
		}
	}

	/**
	 * With no selected row (id <= 0), selectedKey stays an empty Key. Otherwise it holds whatever
	 * Key.findById returns for that id.
	 */
	final void updateKey() {
		this.selectedKey = new Key();
		int rowId = this.keyTableController.getSelectedId();
		if(rowId > 0) {
			this.selectedKey = Key.findById(rowId);		
		}
	}

	/**
	 * Shows the key's names and the counts for issuing, then the editor. A null selectedKey is
	 * replaced by an empty Key so the text fields can always be filled.
	 */
	final void updateDetails() {
		if(this.selectedKey == null) { this.selectedKey = new Key(); }
		this.keyNameField.setText(this.selectedKey.name);
		this.extraNameField.setText(this.selectedKey.subtitle);
		// No cabinet chosen: counts come from the key's availability as a whole, and A.missing is
		// shown as the number available.
		if((selectedCabinet != null && selectedCabinet.rowId <= 0)) {
			KeyAvailability A = new KeyAvailability(this.selectedKey);
			if(A.sufficient) {
				int available = A.missing;
				if(available < 0) { available = 0; }
				this.availableCountField.setText(Integer.toString(available));
				Object obj = this.countSpinner.getValue();
				if(obj instanceof Integer) {
					int itemCount = ((Integer)obj).intValue();
					// Remaining is the available figure minus the spinner value, floored at zero.
					// For example, missing 4 and spinner 1 show 4 and 3, while spinner 6 shows 4
					// and 0.
					int newCount = A.missing - itemCount;
					if(newCount < 0) { newCount = 0; }
					this.remainingCountField.setText(Integer.toString(newCount));
				}
			}
			
		} else if((selectedCabinet != null && selectedCabinet.rowId > 0)) {
			KeyAvailability A = new KeyAvailability(this.selectedKey, selectedCabinet);
			if(A.sufficient) {
				int available = A.assigned;
				if(available < 0) { available = 0; }
				this.availableCountField.setText(Integer.toString(available));
				Object obj = this.countSpinner.getValue();
				if(obj instanceof Integer) {
					int itemCount = ((Integer)obj).intValue();
					// Same floor at zero. For example, assigned 5 and spinner 2 show 5 and 3.
					int recentCount = A.assigned - itemCount;
					if(recentCount < 0) { recentCount = 0; }
					this.remainingCountField.setText(Integer.toString(recentCount));
				}
			} else {
				this.availableCountField.setText("0");
				this.remainingCountField.setText("0");
			}
		}
		// Looks up the account whose id equals Main.getSchemaVersion(). The editor field is only
		// overwritten when that lookup yields an account with id > 0.
		this.selectedHolder = UserAccount.findById(Main.getSchemaVersion());
		if(this.selectedHolder != null && this.selectedHolder.id > 0) {
			this.editorField.setText(this.selectedHolder.getAppellation());
		}
	}

	/**
	 * Builds the where-clause from up to three conditions and reloads the table. An empty combo
	 * selection or the "alle" string entry adds no condition, because only KeyType and
	 * LockingSystem instances pass the instanceof checks.
	 */
	final void search() {
		QueryBuilder QB = new QueryBuilder();
		// Matches any word of the search text against both name columns.
		QB.addAnyWordMatch("BEZEICHNUNG, ZUSATZBEZEICHNUNG", this.searchField.getText());
		// Schlüsselart
		Object obj = this.keyTypeCombo.getSelectedItem();
		if(obj instanceof KeyType) {
			KeyType T = (KeyType) obj;
			QB.addComparison("SCHLUESSELTYP", "=", Integer.valueOf(T.typeCode));
		}
		// Schließanlage
		obj = this.systemCombo.getSelectedItem();
		if(obj instanceof LockingSystem) {
			LockingSystem system = (LockingSystem) obj;
			QB.addComparison("ID_SCHLIESSANLAGE", "=", Integer.valueOf(system.id));
		}
		this.keyTableController.setWhereClause(QB.getConditionText());
		this.keyTableController.reload();
	}
	/**
	 * {@inheritDoc}
	 */
	@Override protected final void initialize() {
		// Puts the "alle" string first, so the default entry leaves the locking-system filter off
		// in search.
		DefaultComboBoxModel<Object> M = new DefaultComboBoxModel<>();
		ArrayList<LockingSystem>  systems = LockingSystem.findAll();
		M.addElement("alle");
		for(LockingSystem S : systems) {
			M.addElement(S);
		}
		this.systemCombo.setModel(M);
		this.ownerPicker.setValues("Neuer Besitzer", false, false, true, 2, false);
		// The issue date defaults to the current date and time. The return date stays empty until
		// the user sets it.
		this.issueDateField.setDate(Calendar.getInstance());
		// Tabelle
		ArrayList<KeyType> keyTypes = KeyType.findAll(); 
		// Pairs each key type's typeCode with its prefix(), so the SCHLUESSELTYP column can show
		// the prefix instead of the stored code.
		ArrayList<ComboItem> comboItems = new ArrayList<>();
		for(KeyType kt : keyTypes) {
			ComboItem ci = new ComboItem(kt.typeCode, kt.prefix());
			comboItems.add(ci);
		}
		// Binds the table before declaring its source table and columns, so addColumn and
		// setColumnOptions apply to keyTable.
		this.keyTableController.setTable(this.keyTable);
		this.keyTableController.setFromTable("SV_SCHLUESSEL", (String)null);
		this.keyTableController.addColumn("SCHLUESSELTYP", "Typ", true);
		this.keyTableController.setColumnOptions("SCHLUESSELTYP", comboItems);
		this.keyTableController.addColumn("BEZEICHNUNG", "Schlüsselbezeichnung", true);
		this.keyTableController.addColumn("ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);
		// Reads the key types again for the filter combo, again with "alle" first so the default
		// means no type filter.
		M = new DefaultComboBoxModel<>();
		keyTypes = KeyType.findAll();
		M.addElement("alle");
		for(KeyType KT : keyTypes) {
			M.addElement(KT);
		}
		this.keyTypeCombo.setModel(M);
		// Registers the selection listener only after the columns exist. Single selection keeps
		// getSelectedId referring to one row.
		StoreSelectionHandler listener = new StoreSelectionHandler(this);
		this.keyTableController.addSelectionListener(listener);
		this.keyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Fires on a double click only while a row is selected. The id passed on is selectedKey's,
	 * which reflects the last updateKey call.
	 */
	void keyTableMouseClicked(MouseEvent event) {
		if(event.getClickCount() == 2 && this.keyTableController.getSelectedId() > 0) {
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
		}
	}

	/**
	 * Opens the key manager frame, or reuses it, and selects the current key there. Without a
	 * selected key, it shows a popup anchored at the table.
	 */
	void keyButtonActionPerformed(ActionEvent event) {
		if(this.selectedKey.rowId > 0) {
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
			return;
		}
		InfoPopup.show("kein Schlüssel ausgewählt", this.keyTable);
	}

	/**
	 * Opens the key administration frame, fetches its ProtocolPanel and filters that panel's
	 * entries to the selected key.
	 */
	void protocolButtonActionPerformed(ActionEvent event) {
		if(this.selectedKey.rowId > 0) {
			KeyAdministrationFrame frame = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
			ProtocolPanel page = (ProtocolPanel) frame.getPanel(ProtocolPanel.class);
			page.filterByKey(this.selectedKey);
			return;
		}
		InfoPopup.show("kein Schlüssel ausgewählt", this.keyTable);
	}

	/**
	 * Settings.isInstantSearch is read on every key release, so changing the setting takes effect
	 * without reopening the page.
	 */
	void searchFieldKeyReleased(KeyEvent event) {
		// without instant search the list is only refreshed on Enter
		if(Settings.isInstantSearch() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			this.search();
		}
	}

	/**
	 * Every type selection change reloads the list with all three filters applied together.
	 */
	void keyTypeComboActionPerformed(ActionEvent event) {
		this.search();
	}

	/**
	 * Every locking-system selection change reloads the list the same way.
	 */
	void systemComboActionPerformed(ActionEvent event) {
		this.search();
	}

	/**
	 * The name fields are read-only, so a double click on one is the way to jump to the key in the
	 * key manager.
	 */
	void keyNameFieldMouseClicked(MouseEvent event) {
		if(event.getClickCount() == 2 && this.selectedKey.rowId > 0) {
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
		}
	}

	/**
	 * Same navigation as the key name field, for the additional-name field.
	 */
	void extraNameFieldMouseClicked(MouseEvent event) {
		if(event.getClickCount() == 2 && this.selectedKey.rowId > 0) {
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
		}
	}

	/**
	 * Any click, whatever the count, shows the editor hint.
	 */
	void editorFieldMouseClicked(MouseEvent event) {
		showEditorHint();
	}

	/**
	 * updateCabinet must run first, because updateDetails reads selectedCabinet to decide which
	 * availability figure to show.
	 */
	void cabinetComboActionPerformed(ActionEvent event) {
		this.updateCabinet();
		this.updateDetails();
	}

	/**
	 * Recomputes the remaining count whenever the spinner value changes.
	 */
	void countSpinnerStateChanged(ChangeEvent event) {
		this.updateDetails();
	}

	/**
	 * Prints only when saveIssue returned an entry, so a failed or cancelled save never prints.
	 */
	void issueButtonActionPerformed(ActionEvent event) {
		ProtocolEntry entry = this.saveIssue();
		if(entry != null && this.singleReceiptBox.isSelected()) {
			this.printReceipt(entry);
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first problem with a popup or dialog,
	 * returning null before anything is written. Once all checks pass, it writes cabinet stock,
	 * then the KeyDeadline, then optionally the key's corrected total, then the ProtocolEntry. It
	 * returns that entry for printing.
	 */
	private ProtocolEntry saveIssue() {
		// Re-reads the key and cabinet from the widgets, so the save uses what is selected now and
		// not state left from an earlier event.
		this.updateKey();
		this.updateCabinet();
		KeyDeadline loan = new KeyDeadline();
		loan.keyId = this.selectedKey.rowId;
		// A key id <= 0 means no row is selected.
		if(loan.keyId <= 0) {
			InfoPopup.show("kein Schlüssel markiert", this.keyTable);
			return null;
		}
		loan.remarks = this.remarksField.getText();
		Calendar issueDate = this.issueDateField.getDate();
		if(issueDate == null) {
			InfoPopup.show("kein Ausgabedatum", this.issueDateField);
			return null;
		}
		loan.issueDate = issueDate;
		Calendar returnDate = this.returnDateField.getDate();
		if(returnDate != null) {
			// A negative compareTo result means the return date lies before the issue date. An
			// equal date is accepted.
			if(returnDate.compareTo(issueDate) < 0) {
				InfoPopup.show("Rückgabedatum liegt vor dem Ausgabedatum", this.returnDateField);
				return null;
			}
			loan.returnDate = returnDate;
		}
		// The count is only validated and copied when the spinner holds an Integer. The spinner
		// model's minimum is 1, so the <= 0 check is a second guard. If the value is not an
		// Integer, loan.count keeps whatever KeyDeadline starts with.
		Object value = this.countSpinner.getValue();
		if(value != null && value instanceof Integer) {
			Integer count = (Integer) value;
			if(count.intValue() <= 0) {
				Dialogs.showError("Bitte geben Sie an, wieviele Schlüssel ausgegeben werden sollen.");
				return null;
			}
			loan.count = count;
			// Applies the same limits that updateDetails shows: the key's missing count without a
			// cabinet, or the cabinet's assigned count with one. For example, assigned 3 and count
			// 4 is rejected.
			if(this.selectedCabinet != null && this.selectedCabinet.rowId <= 0) {
				KeyAvailability availability = new KeyAvailability(this.selectedKey);
				if(count.intValue() > availability.missing) {
					Dialogs.showError("Es sollen mehr Schlüssel ausgegeben werden, als verfügbar sind.");
					return null;
				}
			} else {
				KeyAvailability availability = new KeyAvailability(this.selectedKey, this.selectedCabinet);
				if(count.intValue() > availability.assigned) {
					Dialogs.showError("Es sollen mehr Schlüssel ausgegeben werden, als verfügbar sind.");
					return null;
				}
			}
		}
		// The new holder is mandatory; a contact id <= 0 aborts the save.
		loan.contactId = this.ownerPicker.getContactId();
		if(loan.contactId <= 0) {
			Dialogs.showError("Es wurde kein neuer Schlüsselbesitzer angegeben.");
			return null;
		}
		// Without a return date the user must confirm. Declining returns null before any database
		// write.
		if(returnDate == null) {
			if(!Dialogs.confirm("Es wurde kein Rückgabedatum festgelegt.\nSoll der Schlüssel ohne Rückgabedatum ausgegeben werden?")) {
				return null;
			}
			loan.returnDate = returnDate;
		}
		// The assignment inside the condition runs only when a cabinet is chosen, because && stops
		// evaluating early. Stock changes only if a KeyStorage row exists for that cabinet and
		// key; for example, hookedCount 5 and count 2 leave 3.
		KeyStorage stock;
		if(this.selectedCabinet != null && this.selectedCabinet.rowId > 0
				&& (stock = KeyStorage.find(this.selectedCabinet.rowId, this.selectedKey.rowId)) != null) {
			stock.hookedCount -= loan.count;
			stock.save();
		}
		// The loan is saved after the stock change, so the availability computed next already
		// includes this issue.
		loan.save();
		// Compares the key's stored total with the sum of usedCount and held. For example,
		// totalCount 4 with used 3 and held 2 gives 5 and prompts. Because of &&, the dialog
		// appears only when availability is insufficient or the stored total is smaller;
		// confirming stores 5.
		KeyAvailability total = new KeyAvailability(this.selectedKey);
		int counted = total.usedCount + total.held;
		if((!total.sufficient || this.selectedKey.totalCount < counted)
				&& Dialogs.confirm("Der für den ausgewählten Schlüssel angegebene Wert 'Anzahl insgesamt'\nist kleiner als der aus der Datenbank ermittelte Wert:\n\nAnzahl insgesamt - durch den Benutzer angegeben: "
						+ Integer.toString(this.selectedKey.totalCount)
						+ "\nAnzahl ermittelt - in Schränken oder bei Personen: "
						+ Integer.toString(total.usedCount + total.held)
						+ "\n\nSoll der Wert 'Anzahl insgesamt' automatisch korrigiert werden?")) {
			this.selectedKey.totalCount = total.usedCount + total.held;
			this.selectedKey.save();
		}
		// actionType 0 is the code that the collective receipt later queries with
		// findByContactAndAction.
		ProtocolEntry entry = new ProtocolEntry();
		entry.actionType = 0;
		entry.count = loan.count;
		entry.remarks = this.remarksField.getText();
		entry.actionDate = Calendar.getInstance();
		// Before saving, returnDate holds the issue date and actionDate the current time. Both are
		// reassigned from the loan after the save.
		entry.returnDate = loan.issueDate;
		entry.contactId = loan.contactId;
		entry.lockId = loan.keyId;
		// employeeId stays unset when no valid account was found in updateDetails.
		if(this.selectedHolder != null && this.selectedHolder.id > 0) {
			entry.employeeId = this.selectedHolder.id;
		}
		entry.keyName = this.selectedKey.name;
		// Reads the contact name by the picker's current id. contactName is left unset when no
		// contact with rowId > 0 is found.
		ContactName holder = ContactName.findById(this.ownerPicker.getContactId());
		if(holder != null && holder.rowId > 0) {
			entry.contactName = holder.name;
		}
		entry.save();
		// after saving, the entry carries the issue and return dates for the receipt
		entry.returnDate = loan.returnDate;
		entry.actionDate = loan.issueDate;
		Dialogs.showInfo("Die Ausgabe des Schlüssels wurde gespeichert.");
		// Refreshes the count fields so they reflect the stock and availability after this issue.
		this.updateDetails();
		return entry;
	}

	/**
	 * Does nothing for a null entry or when the "AusgabeQuittung.odt" template cannot be loaded.
	 * Otherwise it fills the template fields from the entry and related records and shows the
	 * document.
	 */
	private void printReceipt(ProtocolEntry entry) {
		ReportDocument document;
		if(entry != null && (document = Templates.load("Schluessel", "AusgabeQuittung.odt")) != null) {
			document.setField("Schluessel", entry.keyName);
			// Re-reads the key by lockId to get the locking system and additional name. If the key
			// is not found, those fields are not set.
			Key key = Key.findById(entry.lockId);
			if(key != null) {
				LockingSystem system = LockingSystem.findById(key.lockingSystemId);
				if(system != null) {
					document.setField("Schließanlage, Schliessanlage", system.name);
				}
				document.setField("Zusatzbez", key.subtitle);
			}
			document.setField("Frist", AppUtils.formatDate(entry.returnDate));
			// Appends " Uhr" only to a non-empty time, so a missing time leaves the field empty
			// instead of showing the bare suffix.
			String returnTime = AppUtils.formatTime(entry.returnDate);
			if(!returnTime.isEmpty()) {
				returnTime = returnTime + " Uhr";
			}
			document.setField("ZeitRueckgabe", returnTime);
			document.setField("Bemerkungen", entry.remarks);
			document.setField("Anzahl", Integer.toString(entry.count));
			document.setField("Datum", AppUtils.formatDate(entry.actionDate));
			document.setField("Bearbeiter", entry.employeeName);
			String issueTime = AppUtils.formatTime(entry.actionDate);
			if(!issueTime.isEmpty()) {
				issueTime = issueTime + " Uhr";
			}
			document.setField("ZeitUebergabe", issueTime);
			document.setField("Personenname", entry.contactName);
			// The address and door lookups run only when the template contains the matching field.
			// The door names are joined one per line.
			if(document.hasField("Adresse")) {
				document.setField("Adresse", AppUtils.findContactById(entry.contactId).getMailingLabel());
			}
			if(document.hasField("Türen")) {
				document.setField("Türen", AppUtils.joinValues(KeyDoor.findDoorNames(entry.lockId), "\n", true));
			}
			document.show("AusgabeQuittung");
		}
	}

	/**
	 * Requires a selected new holder. It gathers that contact's protocol entries with action code
	 * 0 and prints them together, or shows a message when there are none.
	 */
	void collectiveReceiptButtonActionPerformed(ActionEvent event) {
		int ownerId = this.ownerPicker.getContactId();
		if(ownerId <= 0) {
			AppUtils.showMessage((String) null, "Es ist kein Kontakt als neuer Besitzer ausgewählt");
			return;
		}
		ArrayList<ProtocolEntry> entries = ProtocolEntry.findByContactAndAction(ownerId, 0);
		if(AppUtils.isEmpty(entries)) {
			AppUtils.showMessage((String) null,
					"Für den ausgewählten Kontakt wurden keine heute erfassten Ausgaben gefunden");
			return;
		}
		AppUtils.printReceipts(entries, true);
	}

	/**
	 * Fills the cabinet selection with the cabinets of the given key.
	 */
	void loadCabinets(int keyId) {
		// The "-" entry comes first, so the combo starts on "no cabinet" and updateCabinet falls
		// back to the empty Cabinet.
		DefaultComboBoxModel<Object> M = new DefaultComboBoxModel<>();
		ArrayList<Cabinet> cabinets = Cabinet.findByKey(keyId);
		M.addElement("-");
		for(Cabinet C : cabinets) {
			M.addElement(C);
		}
		this.cabinetCombo.setModel(M);
	}

	/**
	 * Builds the widget tree. The center holds the search panel, list label, key table and
	 * toolbar; the east side holds the issue form, receipt checkbox, owner picker and buttons.
	 * Each interactive widget gets a listener object constructed with this panel.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		this.mainPanel = new JPanel();
		this.tableScroll = new JScrollPane();
		this.keyTable = new JXTable();
		this.listLabel = new JLabel();
		this.toolBar = new JToolBar();
		this.keyButton = new JButton();
		this.protocolButton = new JButton();
		this.searchPanel = new JPanel();
		this.searchKeyNameLabel = new JLabel();
		this.searchField = new JTextField();
		this.keyTypeLabel = new JLabel();
		this.keyTypeCombo = new JComboBox<>();
		this.systemLabel = new JLabel();
		this.systemCombo = new JComboBox<>();
		this.eastPanel = new JPanel();
		this.receiptPanel = new JPanel();
		this.issueFormPanel = new JPanel();
		this.issueKeyNameLabel = new JLabel();
		this.keyNameField = new JTextField();
		this.extraNameLabel = new JLabel();
		this.extraNameField = new JTextField();
		this.issueDateLabel = new JLabel();
		this.issueDateField = new DateTimePanel();
		this.returnDateLabel = new JLabel();
		this.returnDateField = new DateTimePanel();
		this.editorLabel = new JLabel();
		this.editorField = new JTextField();
		this.remarksLabel = new JLabel();
		this.remarksField = new JTextField() ;
		this.cabinetLabel = new JLabel();
		this.cabinetCombo = new JComboBox<>();
		this.availableCountLabel = new JLabel();
		this.availableCountField = new JTextField();
		this.issueCountLabel = new JLabel();
		this.countSpinner = new JSpinner();
		this.newCountLabel = new JLabel();
		this.remainingCountField = new JTextField();
		this.ownerPicker = new ContactPanel();
		this.singleReceiptBox = new JCheckBox();
		this.issueButton = new JButton();
		this.collectiveReceiptButton = new JButton();

		this.setLayout(new BorderLayout());

		this.mainPanel.setBorder(BorderFactory.createEtchedBorder());

		// The table starts with an empty model; its columns come from keyTableController in
		// initialize.
		this.keyTable.setModel(new DefaultTableModel( new Object [][] {
		}, new String [] {
		}));
		this.keyTable.addMouseListener(new KeyIssuePanelKeyTableMouseForwarder(this));
		this.tableScroll.setViewportView(this.keyTable);

		this.listLabel.setText("Liste der Schlüssel");

		this.toolBar.setFloatable(false);
		this.toolBar.setRollover(true);

		// Icons are loaded from the classpath. getResource returns null for a missing resource,
		// and the ImageIcon constructor then throws.
		this.keyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		this.keyButton.setText("Zum Schlüssel");
		this.keyButton.setToolTipText("Zum Schlüssel wechseln");
		this.keyButton.setFocusable(false);
		this.keyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.keyButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.keyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.keyButton.addActionListener(new KeyIssuePanelKeyButtonActionHandler(this));
		this.toolBar.add(this.keyButton);

		this.protocolButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png")));
		this.protocolButton.setText("Zum Protokoll");
		this.protocolButton.setToolTipText("Zum Protokoll wechseln");
		this.protocolButton.setFocusable(false);
		this.protocolButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.protocolButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.protocolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.protocolButton.addActionListener(new KeyIssuePanelProtocolButtonActionHandler(this));
		this.toolBar.add(this.protocolButton);

		// Labels and fields are added in alternating order, each label right-aligned, with a label
		// width of 120.
		FormularLayout fl_searchPanel = new FormularLayout();
		fl_searchPanel.setLabelWidth(120);
		this.searchPanel.setLayout(fl_searchPanel);

		this.searchKeyNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.searchKeyNameLabel.setText("Schlüsselbezeichnung");
		this.searchPanel.add(this.searchKeyNameLabel);

		this.searchField.setToolTipText("Bezeichnung des gesuchten Schlüssels");
		this.searchField.addKeyListener(new KeyIssuePanelSearchFieldKeyHandler(this));
		this.searchPanel.add(this.searchField);

		this.keyTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.keyTypeLabel.setText("Schlüsseltyp");
		this.searchPanel.add(this.keyTypeLabel);

		this.keyTypeCombo.setToolTipText("Typ des gesuchten Schlüssels");
		this.keyTypeCombo.setDoubleBuffered(true);
		this.keyTypeCombo.addActionListener(new KeyIssuePanelKeyTypeComboActionHandler(this));
		this.searchPanel.add(this.keyTypeCombo);

		this.systemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.systemLabel.setText("Schließanlage");
		this.searchPanel.add(this.systemLabel);

		this.systemCombo.setToolTipText("Schließanlage des gesuchten Schlüssels");
		this.systemCombo.setDoubleBuffered(true);
		this.systemCombo.addActionListener(new KeyIssuePanelSystemComboActionHandler(this));
		this.searchPanel.add(this.systemCombo);

		// Vertically, the search panel keeps a fixed preferred height of 112 and the table scroll
		// takes the remaining space. The toolbar sits at the bottom.
		GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING , mainPanelLayout
				.createSequentialGroup()
				.addContainerGap()
				.addGroup(mainPanelLayout.createParallelGroup(
						GroupLayout.Alignment.TRAILING).addComponent(this.tableScroll , GroupLayout.Alignment.LEADING , GroupLayout.DEFAULT_SIZE , 363 , Short.MAX_VALUE).addGroup(GroupLayout.Alignment.LEADING , mainPanelLayout.createSequentialGroup().addGap(10 , 10 , 10).addComponent(this.listLabel))
				.addComponent(this.searchPanel , GroupLayout.Alignment.LEADING , GroupLayout.DEFAULT_SIZE , 359 , Short.MAX_VALUE)
				.addComponent(this.toolBar , GroupLayout.Alignment.LEADING , GroupLayout.DEFAULT_SIZE , 363 , Short.MAX_VALUE)).addContainerGap()));
		mainPanelLayout.setVerticalGroup(mainPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING , mainPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.searchPanel , GroupLayout.PREFERRED_SIZE , 112 , GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.listLabel , GroupLayout.PREFERRED_SIZE , 14 , GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.tableScroll , GroupLayout.DEFAULT_SIZE , 405 , Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(this.toolBar , GroupLayout.PREFERRED_SIZE , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE).addContainerGap()));

		this.add(this.mainPanel , BorderLayout.CENTER);

		this.receiptPanel.setBorder(BorderFactory.createTitledBorder("Ausgabe"));

		// The issue form uses the same label-then-field order as the search panel, with a label
		// width of 130.
		FormularLayout fl_issueFormPanel = new FormularLayout();
		fl_issueFormPanel.setLabelWidth(130);
		this.issueFormPanel.setLayout(fl_issueFormPanel);

		this.issueKeyNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.issueKeyNameLabel.setText("Schlüsselbezeichnung");
		this.issueFormPanel.add(this.issueKeyNameLabel);

		// Read-only, but a double click jumps to the key in the key manager.
		this.keyNameField.setEditable(false);
		this.keyNameField.setToolTipText("Bezeichnung des auszugebenden Schlüssels");
		this.keyNameField.addMouseListener(new KeyNameFieldMouseHandler(this));
		this.issueFormPanel.add(this.keyNameField);

		this.extraNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.extraNameLabel.setText("Zusatzbezeichnung");
		this.issueFormPanel.add(this.extraNameLabel);

		this.extraNameField.setEditable(false);
		this.extraNameField.setToolTipText("Zusatzbezeichnung des auszugebenden Schlüssels");
		this.extraNameField.addMouseListener(new ExtraNameFieldMouseHandler(this));
		this.issueFormPanel.add(this.extraNameField);

		this.issueDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.issueDateLabel.setText("Ausgabedatum");
		this.issueFormPanel.add(this.issueDateLabel);
		this.issueFormPanel.add(this.issueDateField);

		this.returnDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.returnDateLabel.setText("Rückgabedatum");
		this.issueFormPanel.add(this.returnDateLabel);
		this.issueFormPanel.add(this.returnDateField);

		this.editorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.editorLabel.setText("Bearbeiter");
		this.issueFormPanel.add(this.editorLabel);

		this.editorField.setEditable(false);
		this.editorField.setToolTipText("Name der Person welche den Schlüssel ausgegeben hat");
		this.editorField.addMouseListener(new KeyIssuePanelEditorFieldMouseHandler(this));
		this.issueFormPanel.add(this.editorField);

		this.remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.remarksLabel.setText("Bemerkungen");
		this.issueFormPanel.add(this.remarksLabel);

		this.remarksField.setToolTipText("Bemerkungen zu dieser Schlüsselausgabe");
		this.issueFormPanel.add(this.remarksField);

		this.cabinetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.cabinetLabel.setText("aus Schlüsselschrank");
		this.issueFormPanel.add(this.cabinetLabel);

		this.cabinetCombo.setToolTipText("den Schlüssel aus diesem Schrank ausgeben");
		this.cabinetCombo.addActionListener(new CabinetComboActionForwarder(this));
		this.issueFormPanel.add(this.cabinetCombo);

		this.availableCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.availableCountLabel.setText("Anzahl verfügbar");
		this.issueFormPanel.add(this.availableCountLabel);

		this.availableCountField.setEditable(false);
		this.availableCountField.setToolTipText("gibt an wie oft der Schlüssel im gewählten Schrank bzw. insgesamt noch verfügbar sein müsste");
		this.issueFormPanel.add(this.availableCountField);

		this.issueCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.issueCountLabel.setText("Anzahl ausgeben");
		this.issueFormPanel.add(this.issueCountLabel);

		// Arguments are initial value 1, minimum 1, no maximum (null) and step 1. The spinner can
		// never offer zero or a negative count.
		this.countSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1) , Integer.valueOf(1) , null , Integer.valueOf(1)));
		this.countSpinner.setToolTipText("gibt die übergebene Stückzahl an");
		this.countSpinner.addChangeListener(new CountSpinnerChangeHandler(this));
		this.issueFormPanel.add(this.countSpinner);

		this.newCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.newCountLabel.setText("Anzahl neu");
		this.issueFormPanel.add(this.newCountLabel);

		this.remainingCountField.setEditable(false);
		this.remainingCountField.setToolTipText("gibt an wieviele Schlüssel nach der Übergabe verfügbar sein müssten");
		this.issueFormPanel.add(this.remainingCountField);

		this.singleReceiptBox.setText("Einzel-Ausgabe-Quittung drucken");

		this.issueButton.setFont(new Font("Tahoma" , Font.BOLD , 11));
		this.issueButton.setIcon(new ImageIcon(getClass().getResource("/smp1/berechnen.png")));
		this.issueButton.setText("Ausgeben");
		this.issueButton.setToolTipText("Ausgabe erfassen");
		this.issueButton.setFocusable(false);
		this.issueButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.issueButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.issueButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.issueButton.addActionListener(new IssueButtonActionHandler(this));

		this.collectiveReceiptButton.setFont(new Font("Tahoma" , Font.BOLD , 11));
		this.collectiveReceiptButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
		this.collectiveReceiptButton.setText("Sammel-Quittung");
		this.collectiveReceiptButton.setToolTipText("Quittung für alle heute erfassten Ausgaben an diesen Besitzer");
		this.collectiveReceiptButton.setFocusable(false);
		this.collectiveReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.collectiveReceiptButton.setVerticalAlignment(SwingConstants.BOTTOM);
		this.collectiveReceiptButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.collectiveReceiptButton.addActionListener(new CollectiveReceiptButtonActionHandler(this));

		GroupLayout receiptPanelLayout = new GroupLayout(this.receiptPanel);
		this.receiptPanel.setLayout(receiptPanelLayout);
		// The form panel spans the full width. The owner picker, the right-aligned checkbox and
		// the button row are indented by container gaps.
		receiptPanelLayout.setHorizontalGroup(receiptPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.issueFormPanel , GroupLayout.Alignment.TRAILING , GroupLayout.DEFAULT_SIZE , 383 , Short.MAX_VALUE)
				.addGroup(receiptPanelLayout.createSequentialGroup().addContainerGap().addGroup(receiptPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.ownerPicker , GroupLayout.DEFAULT_SIZE , 363 , Short.MAX_VALUE) 
						.addGroup(GroupLayout.Alignment.TRAILING , receiptPanelLayout.createSequentialGroup().addGap(0 , 0 , Short.MAX_VALUE).addComponent(this.singleReceiptBox , GroupLayout.PREFERRED_SIZE , 215 , GroupLayout.PREFERRED_SIZE))
						.addGroup(GroupLayout.Alignment.TRAILING , receiptPanelLayout.createSequentialGroup().addComponent(this.issueButton , GroupLayout.PREFERRED_SIZE , 157 , GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED , 65 , Short.MAX_VALUE)
								.addComponent(this.collectiveReceiptButton , GroupLayout.PREFERRED_SIZE , 145 , GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		// Vertically, the form panel keeps a preferred height of 332 and the owner picker absorbs
		// any extra height. The issue and collective receipt buttons share one row at the bottom.
		receiptPanelLayout.setVerticalGroup(receiptPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING , receiptPanelLayout.createSequentialGroup()
						.addComponent(this.issueFormPanel , GroupLayout.PREFERRED_SIZE , 332 , GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.singleReceiptBox).addGap(7 , 7 , 7).addComponent(this.ownerPicker , GroupLayout.DEFAULT_SIZE , 171 , Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(receiptPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.issueButton)
								.addComponent(this.collectiveReceiptButton)).addContainerGap()));

		GroupLayout eastPanelLayout = new GroupLayout(this.eastPanel);
		this.eastPanel.setLayout(eastPanelLayout);
		eastPanelLayout.setHorizontalGroup(eastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.receiptPanel , GroupLayout.Alignment.TRAILING , GroupLayout.DEFAULT_SIZE , GroupLayout.DEFAULT_SIZE , Short.MAX_VALUE));
		eastPanelLayout.setVerticalGroup(eastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.receiptPanel , GroupLayout.DEFAULT_SIZE , GroupLayout.DEFAULT_SIZE , Short.MAX_VALUE));

		// The east panel holds the receipt panel and keeps its preferred width, while the list in
		// the center takes the remaining space.
		this.add(this.eastPanel , BorderLayout.EAST);
	}//GEN-END:initComponents
}
