/*
 * Swing tab page for taking back issued keys. The left side holds two filtered tables: open
 * lendings read from the deadline view, and all keys. The right side holds a return form with
 * person, cabinet, count and receipt options. Selection listeners added in initialize load the
 * chosen lending or key into the shared fields keyLoan, key and cabinet, and refreshReturnForm
 * copies those fields into the form and recalculates the available and new counts. registerReturn
 * reads the same fields plus the form inputs, reduces or deletes matching lendings, writes a
 * protocol entry, adds to the cabinet stock and may correct the key's total count. initComponents
 * must run before initialize, because initialize fills the widgets it creates.
 */
package app.keys.ui;

import app.report.templates.Templates;
import app.report.doc.ReportDocument;
import app.contacts.AppUtils;
import app.ui.ModuleRegistry;
import Control.Main;
import Control.data.Settings;

import Layouts.FormularLayout;

import Tools.QueryBuilder;
import Tools.datepicker.ContactPanel;
import Tools.datepicker.DateTimePanel;
import Tools.widget.Dialogs;
import Tools.table.ColumnTable;
import Tools.tabs.TabPage;


import app.keys.ui.CabinetBoxActionRelay;
import app.keys.ui.SingleReceiptCheckBoxActionRelay;
import app.keys.ui.ReturnButtonActionRelay;
import app.keys.ui.CollectiveReceiptButtonActionRelay;
import app.keys.ui.ToPersonButtonActionRelay;
import app.keys.ui.ChangeDeadlineButtonActionRelay;
import app.keys.ui.DetailChangeRelay;
import app.keys.ui.IssuedTableMouseRelay;
import app.keys.ui.ExtraNameFieldMouseRelay;
import app.keys.ui.HandlerFieldMouseRelay;
import app.keys.ui.AllKeysTableMouseRelay;
import app.keys.ui.LendingLoadingSelectionRelay;
import app.keys.ui.KeyLoadingSelectionRelay;
import app.keys.ui.ToKeyButtonActionForwarder;
import app.keys.ui.ToLogButtonActionForwarder;
import app.keys.ui.LockSystemFilterActionForwarder;
import app.keys.ui.KeyNameSearchFieldKeyForwarder;
import app.keys.ui.KeyNameFieldMouseForwarder;

import app.locking.Cabinet;
import app.locking.KeyStorage;
import app.locking.Door;
import app.locking.KeyDoor;
import app.locking.Key;
import app.locking.KeyAvailability;
import app.locking.KeyDeadline;
import app.locking.ContactName;
import app.locking.ProtocolEntry;
import app.locking.KeyType;
import app.locking.LockingSystem;


import app.ui.InfoPopup;

import app.model.ComboItem;
import app.model.UserAccount;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Panel für die Rückgabe eines Schlüssels (-Ausgabe).
 * 
 */
public class KeyReturnPanel extends TabPage {
	/** Aktuelle Schlüsselrücknahme */
	KeyDeadline keyLoan = new KeyDeadline();
	
	/** Schlüsselschrank bei Rückgabe */
	Cabinet cabinet = new Cabinet();
	
	/** Schlüssel bei Rückgabe */
	Key key = new Key();
	
	/** Aktueller Bearbeiter */
	UserAccount contact = new UserAccount();
	
	/** Flag für Einzelquittungsdruck */
	boolean singleReceiptEnabled = false;
	
    /**
     * The widget fields below are created only in initComponents, so none of them may be used
     * before the constructor has finished.
     */
    private JButton collectiveReceiptButton;
    private JButton returnButton;
    private JLabel issuedKeysLabel;
    private JButton toPersonButton;
    private JButton toLogButton;
    private JButton toKeyButton;
    /**
     * Its selection is mirrored into singleReceiptEnabled by singleReceiptCheckBoxActionPerformed;
     * returnButtonActionPerformed reads the flag, not the box.
     */
    JCheckBox singleReceiptCheckBox;
    private JComboBox lockSystemFilter;
    private JComboBox cabinetBox;
    /**
     * Its date becomes the return date of the protocol entry and, through it, the date and time
     * printed on the single receipt.
     */
    DateTimePanel returnDatePicker;
    private JTextField newCountField;
    private JTextField availableCountField;
    private JTextField handlerField;
    JTextField remarksField;
    private JTextField keyNameField;
    private JTextField keyNameSearchField;
    private JTextField extraNameField;
    /**
     * Supplies the contact id that registerReturn and collectiveReceiptButtonActionPerformed need;
     * refreshReturnForm overwrites it only when a real lending is loaded.
     */
    ContactPanel personSelector;
    private JLabel newCountLabel;
    private JLabel availableCountLabel;
    private JLabel returnedCountLabel;
    private JLabel handlerLabel;
    private JLabel remarksLabel;
    private JLabel keysListLabel;
    private JLabel keyNameLabel;
    private JLabel returnDateLabel;
    private JLabel lockSystemLabel;
    private JLabel cabinetLabel;
    private JLabel keyNameSearchLabel;
    private JLabel extraNameLabel;
    private JPanel allKeysPanel;
    private JPanel issuedPanel;
    private JPanel searchPanel;
    private JButton changeDeadlineButton;
    private JPanel returnPanel;
    private JPanel returnFormPanel;
    private JPanel mainPanel;
    private JPanel eastPanel;
    /**
     * Holds the number of keys handed back; refreshReturnForm adds it to the available count to
     * show the new count, and registerReturn takes it as the amount to return.
     */
    JSpinner countSpinner;
    private JScrollPane issuedScrollPane;
    private JScrollPane allKeysScrollPane;
    /**
     * Shows the rows of issuedKeysQuery; its selection drives loadIssuedLending through the
     * selection listener added in initialize.
     */
    JXTable issuedTable;
    /**
     * Shows the rows of allKeysQuery; the key fields and navigation buttons read the key loaded
     * from its selection.
     */
    JXTable allKeysTable;
    private JTabbedPane tabbedPane;
    private JToolBar issuedToolBar;
    private JToolBar allKeysToolBar;

	/** Inhalt der Tabelle mit den ausgegebenen Schlüsseln */
	ColumnTable issuedKeysQuery = new ColumnTable("SV_AusgegebeneSchluessel");

	/** Inhalt der Tabelle mit Alle Schlüsseln */
	ColumnTable allKeysQuery = new ColumnTable("SV_AlleAschluessel");	

	/**
	 * Erstellt einen neuen Reiter "Schlüsselrücknahme"
	 */
	public KeyReturnPanel() {
		// Only builds the widgets and their listeners; combo contents, table columns, selection
		// listeners and the default return date are set up later in initialize.
		initComponents();
	}	

	/**
	 * @return Titel des Reiters
	 */
	@Override
	protected final String getTitle() {
		// Text shown on the tab of this page.
		return "Rückgabe";
	}

	/**
	 * The page behaves the same in every mode, so a mode switch needs no reaction here.
	 */
	@Override
	protected final void onModeChanged() {
		// nothing to do
	}

	/**
	 * Showing the page reloads both tables, because reloadAllKeys first calls reloadIssuedKeys.
	 */
	@Override
	protected final void render() {
		reloadAllKeys();
	}

	/**
	 * Zeigt die übergebene Schlüsselrücknahme an
	 * @param kc Die anzuzeigende Schlüsselrücknahme
	 */
	protected final void showLending(KeyDeadline kc) {
		// A null lending or one without a positive row id is ignored. Otherwise the issued tab is
		// brought to front, the row is selected, the lending and its key are loaded, and the form
		// is refilled in that order, so the form shows the record just selected.
		if ((kc != null) && (kc.rowId > 0)) {
			tabbedPane.setSelectedComponent(issuedPanel);
			issuedKeysQuery.selectId(kc.rowId);
			loadIssuedLending();
			refreshReturnForm();
		}
	}
	
	/**
	 * Doppelklick in der Tabelle der ausgegebenen Schlüssel: wechselt zur Person
	 * @param evt
	 */
	void issuedTableMouseClicked(MouseEvent evt) {
		// Only a double click with a selected row opens the person. The contact comes from
		// keyLoan, which loadIssuedLending fills from the selected row, not from the click
		// position.
		if (evt.getClickCount() == 2 && issuedKeysQuery.getSelectedId() > 0) {
			// Opens the administration frame (or gets the one already open) and asks it for its
			// person panel before showing the holder.
			KeyAdministrationFrame tab = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
			PersonenPanel page = (PersonenPanel) tab.getPanel(PersonenPanel.class);
			ContactName holder = ContactName.findById(keyLoan.contactId);
			// A contact id with no matching contact leaves the person panel unchanged.
			if (holder != null)
				page.showPerson(holder);
		}
	}

	/**
	 * Wechselt zum Tab "Person"
	 * @param evt
	 */    
	void toPersonButtonActionPerformed(ActionEvent evt) {
		// A positive keyLoan row id means a lending is loaded; without one the user only gets a
		// popup next to the table.
		if (keyLoan.rowId > 0) {
			KeyAdministrationFrame tab = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
			PersonenPanel page = (PersonenPanel) tab.getPanel(PersonenPanel.class);
			ContactName holder = ContactName.findById(keyLoan.contactId);
			if (holder != null)
				page.showPerson(holder);
			return;
		}
		InfoPopup.show("kein Eintrag markiert", issuedTable);
	}

	/**
	 * Ändert die Rückgabefrist der markierten Ausgabe
	 * @param evt
	 */
	void changeDeadlineButtonActionPerformed(ActionEvent evt) {
		// Nothing happens when no lending is loaded or when the input dialog is cancelled, because
		// a null input skips the whole block.
		if (keyLoan.rowId > 0) {
			String title = "Rückgabefrist ändern";
			// The old deadline is kept before keyLoan is changed, so the protocol entry can record
			// both the old and the new value.
			Calendar oldDeadline = keyLoan.returnDate;
			Calendar newDeadline = null;
			// The dialog is prefilled with the current deadline as formatted text, so the user
			// edits it rather than typing it again.
			String input = AppUtils.askInput(title, "Neues Datum für Rückgabefrist:", AppUtils.formatDate(oldDeadline));
			if (input != null) {
				// An empty input means the deadline should be removed. After confirmation,
				// returnDate becomes null and newDeadline stays null, so the log records a change
				// from the old date to none.
				if (input.isEmpty()) {
					// leere Eingabe entfernt die Frist
					if (!AppUtils.confirm(title, "Rückgabefrist entfernen?"))
						return;
					keyLoan.returnDate = null;
				}
				else {
					// Text that AppUtils.parseDate cannot turn into a date yields null; the user
					// is told and nothing is saved.
					newDeadline = AppUtils.parseDate(input);
					if (newDeadline == null) {
						AppUtils.showMessage(title, "Ungültiges Datum");
						return;
					}
					keyLoan.returnDate = newDeadline;
				}
				// The lending is saved first, then the date change is logged with key, count and
				// contact. The issued table is then reloaded so its return-date column shows the
				// new value.
				keyLoan.save();
				ProtocolEntry logEntry = ProtocolEntry.createDateChange(keyLoan.keyId, keyLoan.count, keyLoan.contactId, oldDeadline, newDeadline);
				logEntry.save();
				reloadIssuedKeys();
				return;
			}
		}
		else {
			InfoPopup.show("kein Eintrag ausgewählt", issuedTable);
		}
	}

	/**
	 * Doppelklick in der Tabelle aller Schlüssel: wechselt zum Schlüssel
	 * @param evt
	 */
	void allKeysTableMouseClicked(MouseEvent evt) {
		// Opens the key manager on the key held in the key field. loadSelectedKey fills that field
		// from the all-keys selection, so the double-clicked row is expected to be the selected
		// one.
		if (evt.getClickCount() == 2 && allKeysQuery.getSelectedId() > 0) {
			KeyManagerFrame tab = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) tab.openPanel(KeyManagerPanel.class);
			page.selectKey(key.rowId);
		}
	}

	/**
	 * Wechselt zum Tab "Schlüssel"
	 * @param evt
	 */
	void toKeyButtonActionPerformed(ActionEvent evt) {
		// A positive key row id means a key has been loaded from the all-keys table; otherwise a
		// popup appears next to that table.
		if (key.rowId > 0) {
			KeyManagerFrame tab = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) tab.openPanel(KeyManagerPanel.class);
			page.selectKey(key.rowId);
			return;
		}
		InfoPopup.show("kein Schlüssel markiert", allKeysTable);
	}
	
	/**
	 * Wechselt zum Tab "Protokoll"
	 * @param evt
	 */
	void toLogButtonActionPerformed(ActionEvent evt) {
		// Switches to the protocol panel of the administration frame and filters it by the loaded
		// key object, not only by its id.
		if (key.rowId > 0) {
			KeyAdministrationFrame tab = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
			ProtocolPanel page = (ProtocolPanel) tab.getPanel(ProtocolPanel.class);
			page.filterByKey(key);
			return;
		}
		InfoPopup.show("kein Schlüssel markiert", allKeysTable);
	}

	/**
	 * Sucht bei Eingabe (oder Enter) erneut
	 * @param evt
	 */
	void keyNameSearchFieldKeyReleased(KeyEvent evt) {
		// With live search on, every released key reloads the tables; otherwise only Enter does.
		// The same text filters both tables.
		if (Settings.isLiveSearch() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
			reloadAllKeys();
		}
	}

	/**
	 * Any change of the lock system choice reloads both tables, including a choice of the first
	 * entry, which removes the filter.
	 */
	void lockSystemFilterActionPerformed(ActionEvent evt) {
		reloadAllKeys();
	}

	void keyNameFieldMouseClicked(MouseEvent evt) {
		// The read-only key name field works as a link: a double click opens the loaded key in the
		// key manager.
		if (evt.getClickCount() == 2 && key.rowId > 0) {
			KeyManagerFrame tab = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) tab.openPanel(KeyManagerPanel.class);
			page.selectKey(key.rowId);
		}
	}

	void extraNameFieldMouseClicked(MouseEvent evt) {
		// Same navigation as the key name field, so either read-only key field opens the key on a
		// double click.
		if (evt.getClickCount() == 2 && key.rowId > 0) {
			KeyManagerFrame tab = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) tab.openPanel(KeyManagerPanel.class);
			page.selectKey(key.rowId);
		}
	}

	void handlerFieldMouseClicked(MouseEvent evt) {
		// The handler field is read-only and is filled from the user account, so a click only
		// shows the hint from KeyIssuePanel.
		KeyIssuePanel.showEditorHint();
	}

	void cabinetBoxActionPerformed(ActionEvent evt) {
		// The cabinet must be read before the form is refreshed, because refreshReturnForm chooses
		// between cabinet and overall counts by cabinet.rowId.
		readCabinetSelection();
		refreshReturnForm();
	}

	void countSpinnerStateChanged(ChangeEvent evt) {
		// Every spinner change recalculates the new count, which is the available count plus the
		// spinner value.
		refreshReturnForm();
	}

	void singleReceiptCheckBoxActionPerformed(ActionEvent evt) {
		// Copies the check box state into the flag, so the flag matches the box after every click.
		if (singleReceiptCheckBox.isSelected()) {
			singleReceiptEnabled = true;
			return;
		}
		singleReceiptEnabled = false;
	}

	/**
	 * Erfasst die Rückgabe und druckt bei Bedarf die Einzelquittung
	 * @param evt
	 */
	void returnButtonActionPerformed(ActionEvent evt) {
		// A receipt is printed only when the flag is set and registerReturn returned an entry;
		// every early exit there returns null, so a refused or failed return prints nothing.
		ProtocolEntry entry = registerReturn();
		if (singleReceiptEnabled && entry != null) {
			printReturnReceipt(entry);
		}
	}

	/**
	 * Erfasst die Rückgabe des gewählten Schlüssels.
	 * @return der angelegte Protokolleintrag oder null, wenn nichts erfasst wurde
	 */
	private ProtocolEntry registerReturn() {
		// The cabinet combo is read again here, so the stock update uses the current choice even
		// if no cabinet event has arrived.
		readCabinetSelection();
		// These two flags are fixed before any change; cabinetSelected decides both the stock
		// update and which availability check runs at the end.
		boolean keySelected = key != null && key.rowId > 0;
		boolean cabinetSelected = cabinet != null && cabinet.rowId > 0;
		if (!keySelected) {
			Dialogs.showError("Es wurde kein Schlüssel ausgewählt");
			return null;
		}
		// The returning person comes from the selector. A non-positive id stops the return before
		// anything is written.
		int contactId = personSelector.getContactId();
		if (contactId <= 0) {
			Dialogs.showError("Bitte wählen Sie eine Person aus");
			return null;
		}
		// A spinner value that is not an Integer counts as 0 and is refused, as is any value of 0
		// or less.
		Object value = countSpinner.getValue();
		int count = 0;
		if (value instanceof Integer)
			count = (Integer)value;
		if (count <= 0) {
			Dialogs.showError("Bitte geben Sie an, wieviele Schlüssel ausgegeben werden sollen.");
			return null;
		}

		// Lists every open lending of this contact for this key. An empty list means the contact
		// is not recorded as a holder, and the user must confirm before going on.
		ArrayList<KeyDeadline> loans = KeyDeadline.listByContactAndKey(contactId, key.rowId);
		boolean notRegisteredOwner = false;
		if (loans.isEmpty()) {
			notRegisteredOwner = Dialogs.askYesNo("Der Ausgewählte Kontakt ist in der Datenbank\nnicht als Besitzer des Schlüssels verzeichnet.\n\nMöchten Sie den Vorgang trotzdem Ausführen?");
			if (!notRegisteredOwner)
				return null;
		}

		// zurückgegebene Anzahl von den Ausgaben abziehen
		int remaining = count;
		// The returned count is spread over the lendings in list order. Example: returning 5
		// against lendings of 3 and 4 deletes the first (remaining 2, returned 3), then lowers the
		// second to 2 and saves it (returned 5).
		int returned = 0;
		for (KeyDeadline loan : loans) {
			if (remaining <= 0)
				break;
			if (remaining >= loan.count) {
				remaining -= loan.count;
				returned += loan.count;
				// A lending that is fully covered is deleted by row id, and its in-memory row id
				// is cleared so the object no longer points at a deleted row.
				AppUtils.deleteById("SV_FRISTEN", loan.rowId);
				loan.rowId = 0;
				continue;
			}
			// A partly covered lending keeps the rest. Returning more than all lendings hold, such
			// as 10 against 3 and 4, deletes both and leaves returned at 7.
			returned += remaining;
			loan.count -= remaining;
			loan.save();
			remaining = 0;
		}

		ProtocolEntry entry = new ProtocolEntry();
		// Action code 1 marks the entry as a return; collectiveReceiptButtonActionPerformed
		// searches protocol entries with the same code.
		entry.actionType = 1;
		entry.count = returned;
		// notRegisteredOwner can only be true when there were no lendings, so returned is still 0;
		// the entered count is then logged instead.
		if (notRegisteredOwner)
			entry.count = count;
		// The remarks field is read-only and refreshReturnForm fills it from the loaded lending,
		// so the entry takes over that lending's remarks.
		entry.remarks = remarksField.getText();
		entry.actionDate = Calendar.getInstance();
		entry.returnDate = returnDatePicker.getDate();
		entry.contactId = contactId;
		entry.lockId = key.rowId;
		// The handler id is set only when refreshReturnForm found a user account; otherwise the
		// entry keeps its default employee id.
		if (contact != null && contact.id > 0)
			entry.employeeId = contact.id;
		entry.keyName = key.name;
		// The contact name is copied into the entry as text, so receipts built from the entry show
		// it without another lookup.
		ContactName holder = ContactName.findById(contactId);
		if (holder != null && holder.rowId > 0)
			entry.contactName = holder.name;
		entry.save();

		// Bestand im Schlüsselschrank erhöhen
		if (cabinetSelected) {
			// Adds the full entered count to the cabinet stock, not only the part matched against
			// lendings. An existing stock row is raised by that amount; a new one is created for
			// this key and cabinet with the count as its hooked number.
			KeyStorage stock = KeyStorage.find(cabinet.rowId, key.rowId);
			if (stock == null)
				stock = new KeyStorage();
			if (stock.rowId > 0) {
				stock.hookedCount += count;
			}
			else {
				stock.keyId = key.rowId;
				stock.cabinetId = cabinet.rowId;
				stock.hookedCount = count;
			}
			stock.save();
		}

		// Anzahl insgesamt prüfen
		if (cabinetSelected) {
			// Checks the key's stated total against the number found in cabinets and with persons.
			// Example: total 4 with usedCount 3 and held 2 gives 5, which is larger, so the user
			// is offered to set the total to 5.
			KeyAvailability availability = new KeyAvailability(key, cabinet);
			int found = availability.usedCount + availability.held;
			// Because of the short-circuit, the question is only asked when the check fails; the
			// total is changed and saved only if the user answers yes.
			if ((!availability.sufficient || key.totalCount < found)
					&& Dialogs.askYesNo("\nDer für den ausgewählten Schlüssel angegebene Wert 'Anzahl insgesamt'\nist kleiner als der aus der Datenbank ermittelte Wert:\n\nAnzahl insgesamt - durch den Benutzer angegeben: "
							+ Integer.toString(key.totalCount)
							+ "\nAnzahl ermittelt - in Schränken oder bei Personen: "
							+ Integer.toString(availability.usedCount + availability.held)
							+ "\n\nSoll der Wert 'Anzahl insgesamt' automatisch korrigiert werden?")) {
				key.totalCount = availability.usedCount + availability.held;
				key.save();
			}
		}
		else {
			// Without a cabinet, the same check runs on the key's overall availability instead of
			// one cabinet's.
			KeyAvailability availability = new KeyAvailability(key);
			int found = availability.usedCount + availability.held;
			if ((!availability.sufficient || key.totalCount < found)
					&& Dialogs.askYesNo("\nDer für den ausgewählten Schlüssel angegebene Wert 'Anzahl insgesamt'\nist kleiner als der aus der Datenbank ermittelte Wert:\n\nAnzahl insgesamt - durch den Benutzer angegeben: "
							+ Integer.toString(key.totalCount)
							+ "\nAnzahl ermittelt - in Schränken oder bei Personen: "
							+ Integer.toString(availability.usedCount + availability.held)
							+ "\n\nSoll der Wert 'Anzahl insgesamt' automatisch korrigiert werden?")) {
				key.totalCount = availability.usedCount + availability.held;
				key.save();
			}
		}

		// After the success message, both tables are reloaded and the form is refreshed, so
		// deleted or reduced lendings disappear and the counts show the new stock.
		Dialogs.showInfo("Die Rückgabe des Schlüssels wurde erfasst.");
		reloadAllKeys();
		refreshReturnForm();
		return entry;
	}

	/**
	 * Erzeugt den Bericht "Einzelrückgabe" zum übergebenen Protokolleintrag
	 * 
	 * @param entry
	 */
	private void printReturnReceipt(ProtocolEntry entry) {
		ReportDocument document;
		// The receipt is built only when an entry is given and the template loads; otherwise
		// nothing is shown. The assignment inside the condition keeps the loaded document for the
		// steps below.
		if (entry != null && (document = Templates.load("Schluessel", "RueckgabeQuittung.odt")) != null) {
			document.setField("Schluessel", entry.keyName);
			document.setField("Schluessel", entry.keyName);
			// The key is read again by the entry's lockId, which registerReturn sets to the key
			// row id, to reach its lock system and subtitle.
			Key receiptKey = Key.findById(entry.lockId);
			if (receiptKey != null) {
				LockingSystem lockingSystem = LockingSystem.findById(receiptKey.lockingSystemId);
				// A key whose lock system cannot be found leaves that field unset, while the
				// subtitle is still filled.
				if (lockingSystem != null)
					document.setField("Schließanlage, Schliessanlage", lockingSystem.name);
				document.setField("Zusatzbez", receiptKey.subtitle);
			}
			document.setField("Anzahl", Integer.toString(entry.count));
			document.setField("Datum", AppUtils.formatDate(entry.returnDate));
			document.setField("Bearbeiter", entry.employeeName);
			// The time text gets the suffix only when it is not empty, so a missing time prints
			// nothing rather than the suffix alone.
			String time = AppUtils.formatTime(entry.returnDate);
			if (!time.isEmpty())
				time = time + " Uhr";
			document.setField("ZeitRueckgabe", time);
			document.setField("Personenname", entry.contactName);
			// Address and door fields are optional: they are filled only when the template has
			// them. The doors are the key's door names joined with line breaks.
			if (document.hasField("Adresse"))
				document.setField("Adresse", AppUtils.findContactById(entry.contactId).getMailingLabel());
			if (document.hasField("Türen"))
				document.setField("Türen", AppUtils.joinValues(KeyDoor.findDoorNames(entry.lockId), "\n", true));
			// Opens the finished document for the user under the given name.
			document.show("RückgabeQuittung");
		}
	}

	/**
	 * Sammelquittung für alle heute erfassten Rückgaben des gewählten Kontakts
	 * @param evt
	 */
	void collectiveReceiptButtonActionPerformed(ActionEvent evt) {
		// Needs a contact in the selector; without one a message is shown and no receipt is made.
		int contactId = personSelector.getContactId();
		if (contactId <= 0) {
			AppUtils.showMessage((String)null, "Es ist kein Kontakt als Rückgeber ausgewählt");
			return;
		}
		// Collects this contact's protocol entries with the return action code 1 that
		// registerReturn writes; an empty result gives a message instead of a receipt.
		ArrayList returns = ProtocolEntry.findByContactAndAction(contactId, 1);
		if (AppUtils.isEmpty(returns)) {
			AppUtils.showMessage((String)null, "Für den ausgewählten Kontakt wurden keine heute erfassten Rückgaben gefunden");
			return;
		}
		// The whole list goes to one collective receipt print.
		AppUtils.printCollectiveReceipt(returns, false);
	}

	/**
	 * Lädt den in der Tabelle aller Schlüssel gewählten Schlüssel.
	 */
	void loadSelectedKey() {
		// Choosing a key from the all-keys table drops any loaded lending, so refreshReturnForm
		// will not overwrite the person selector for that key.
		keyLoan = new KeyDeadline();
		key = Key.findById(allKeysQuery.getSelectedId());
		// A selection without a matching key becomes a blank Key, so the rowId checks elsewhere
		// treat it as no key.
		if (key == null)
			key = new Key();
	}

	/**
	 * Ermittelt zur Auswahl in der Combobox den zugehörigen Schlüsselschrank.
	 */
	final void readCabinetSelection() {
		// zugehörigen Schlüsselschrank ermitteln
		Object lBox = cabinetBox.getSelectedItem();
		// The first combo entry is the string "-" from fillCabinetBox, not a Cabinet, so choosing
		// it yields a blank Cabinet and the no-cabinet branches.
		if (lBox != null && lBox instanceof Cabinet)
			this.cabinet = (Cabinet)lBox;
		else
			this.cabinet = new Cabinet();
	}
	
	/**
	 * Lädt die aktuelle Schlüsselrücknahme anhand der Auswahl
	 * in der Tabelle der ausgegebenen Schlüssel.
	 */
	final void loadIssuedLending() {
		// With no selected row, keyLoan is not replaced, so a lending loaded earlier stays current
		// and its key is reloaded.
		int rowId = issuedKeysQuery.getSelectedId();

		if (rowId > 0)
			keyLoan = KeyDeadline.find(rowId);			
		
		// A found lending also loads its key, which keeps key and keyLoan consistent for the form
		// and registerReturn.
		if (keyLoan != null && keyLoan.rowId > 0) {
			key = Key.findById(keyLoan.keyId);	      	
			return;
		}
		
		// nichts gefunden, Template erzeugen
		keyLoan = new KeyDeadline();
		// When nothing usable is found, both fields are reset to blanks rather than null, so later
		// code can read their fields without null checks.
		key = new Key();
	}

	/**
	 * Schlüsselschränke der Combobox zuweisen
	 */
	private void fillCabinetBox() {
		// A new model is built each time, with "-" first so that no cabinet can be chosen,
		// followed by every cabinet from the database.
		DefaultComboBoxModel lModel = new DefaultComboBoxModel();
		ArrayList<Cabinet> lCabinetList = Cabinet.findAll();
		lModel.addElement("-");
		for (Cabinet lCabinet : lCabinetList)
			lModel.addElement(lCabinet);
		cabinetBox.setModel(lModel);
	}

	/**
	 * Aktualisiert die Schlüsselrückgabe-Maske mit den Inhalten der Klassenobjekte.
	 */
	final void refreshReturnForm() {
		// Template erzeugen
		if (keyLoan == null)
			keyLoan = new KeyDeadline();
		// Any null field is replaced by a blank object first, because the steps below read fields
		// of all three.
		if (key == null)
			key = new Key();
		if (cabinet == null)
			cabinet = new Cabinet();
		
		// Editierfelder
		keyNameField.setText(key.name);
		// Key names come from key, remarks from the lending; with blank objects these fields show
		// whatever the blank objects hold.
		extraNameField.setText(key.subtitle);
		remarksField.setText(keyLoan.remarks);
		
		// Besitzer
		if (keyLoan.rowId > 0)
			personSelector.setContactId(keyLoan.contactId);
		
		// Schlüsselschrank
		if (cabinet.rowId <= 0) {
			// Without a cabinet, the overall availability is used: "available" shows the missing
			// count and "new" adds the spinner value. Example: missing 2 and spinner 3 show 2 and
			// 5.
			KeyAvailability keyLocking = new KeyAvailability(key);
			
			// When availability is not sufficient, both counts show 0.
			if (keyLocking.sufficient) {
				int lMissing = keyLocking.missing;
				
				availableCountField.setText(Integer.toString(lMissing));
				Object lBox = countSpinner.getValue();
				if (lBox instanceof Integer) {
					lMissing += (Integer)lBox;
					// The new count is written only when the spinner holds an Integer, so with any
					// other value the field keeps its previous text.
					newCountField.setText(Integer.toString(lMissing));
				}
			}
			else {
				availableCountField.setText("0");
				newCountField.setText("0");				
			}
		}
		else if (cabinet.rowId > 0) {
			// With a cabinet, the count assigned to that cabinet replaces the missing count in the
			// same calculation. Example: assigned 4 and spinner 1 show 4 and 5.
			KeyAvailability keyLocking = new KeyAvailability(key, cabinet);
			
			if (keyLocking.sufficient) {
				int lAssigned = keyLocking.assigned;
				availableCountField.setText(Integer.toString(lAssigned));
				Object lBox = countSpinner.getValue();
				if (lBox instanceof Integer) {
					lAssigned += (Integer)lBox;
					newCountField.setText(Integer.toString(lAssigned));
				}
			}
			else {
				availableCountField.setText("0");
				newCountField.setText("0");				
			}
		}
		
		// aktuelle Bearbeiter
		contact = UserAccount.findById(Main.getSchemaVersion());
		if (contact != null && contact.id > 0) {
			handlerField.setText(contact.getAppellation());
		}
		
	}
	
	/**
	 * Liest die Tabelle mit den ausgegebenen Schlüsseln neu ein
	 */
	final void reloadIssuedKeys() {
		// Filter
		QueryBuilder filter = new QueryBuilder();
		// The lendings view names the key column BEZ_SCHLUESSEL, so the search words are matched
		// there, unlike the all-keys table.
		filter.addWordsLike("BEZ_SCHLUESSEL", keyNameSearchField.getText());		

		// Schließanlage
		Object keyLocking = lockSystemFilter.getSelectedItem();
		// The first filter entry is the string "alle", so only a real LockingSystem adds a
		// condition. Because the lendings view is filtered by key id, the key ids are taken from a
		// subquery, for example "... WHERE ID_SCHLIESSANLAGE=7" for a lock system with id 7.
		if (keyLocking instanceof LockingSystem) {
			LockingSystem lLocking = (LockingSystem)keyLocking;
			int lLockingId = lLocking.id;
			String keyCollection = "SELECT ID FROM SV_SCHLUESSEL WHERE ID_SCHLIESSANLAGE="+lLockingId;
			filter.addInSubquery("ID_SCHLUESSEL", keyCollection,false);
		}
		
		// The condition text replaces the previous where clause before the reload, so earlier
		// filters do not add up.
		issuedKeysQuery.setWhereClause(filter.getConditionText());
		issuedKeysQuery.reload();
	}
	
	/**
	 * Liest die Tabelle mit den Schlüsseln neu ein
	 */
	final void reloadAllKeys() {	
		// aktualisieren kalkulierte Fristen
		reloadIssuedKeys();
		
		// Filter
		QueryBuilder filter = new QueryBuilder();
		filter.addWordsLike("BEZEICHNUNG", keyNameSearchField.getText());		
		
		// Schließanlage
		Object keyLocking = lockSystemFilter.getSelectedItem();
		// The keys table has the lock system column itself, so a direct comparison replaces the
		// subquery used for the lendings.
		if (keyLocking instanceof LockingSystem) {
			LockingSystem lLocking = (LockingSystem)keyLocking;
			int lLockingId = lLocking.id;
			filter.addComparison("ID_SCHLIESSANLAGE", "=", Integer.valueOf(lLockingId));
		}
			

		allKeysQuery.setWhereClause(filter.getConditionText());
		allKeysQuery.reload();
	}

	@Override
	protected final void initialize() {
		// Schließanlagen als Auswahl anbieten
		DefaultComboBoxModel lIModel = new DefaultComboBoxModel();
		// "alle" comes first as a plain string that the reload methods do not treat as a filter,
		// followed by every lock system.
		ArrayList<LockingSystem> lLockingList = LockingSystem.findAll();
		lIModel.addElement("alle");
		for (LockingSystem lLockingObject: lLockingList)
			lIModel.addElement(lLockingObject);
		lockSystemFilter.setModel(lIModel);
		
		// Personenauswahl initialisieren
	    personSelector.setValues("Vorheriger Besitzer", false, true, true, 2, false);

		// Schrankauswahl initialisieren
		fillCabinetBox();
		
		// Datum
		returnDatePicker.setDate(Calendar.getInstance());
		
		// QueryTable Reihenfolge und Titel definieren
		
		// Tabelle der ausgeliehenen Schlüssel
		issuedKeysQuery.setTable(issuedTable);
		// The lendings table reads from the view SV_V_FRISTEN; the columns are added in display
		// order, with the issue date added as the only one passed false.
		issuedKeysQuery.setFromTable("SV_V_FRISTEN", (String)null);
		issuedKeysQuery.addColumn("BEZ_SCHLUESSEL", "Schlüssel", true);
		issuedKeysQuery.addColumn("BEZ_KONTAKT", "Schlüsselbesitzer", true);
		issuedKeysQuery.addColumn("DATUM_AUSGABE", "Ausgabe", false);
		issuedKeysQuery.addColumn("DATUM_RUECKGABE", "Rückgabe", true);
		issuedKeysQuery.addColumn("ANZAHL", "Anzahl", true);
		issuedKeysQuery.setColumnFormat("ANZAHL",3);
		issuedKeysQuery.addColumn("BEMERKUNGEN", null, true);


		// ComboBox mit Schlüsseltypen
		ArrayList<KeyType> keyTypes = KeyType.findAll();
		// Each key type becomes a ComboItem of its stored type code and its prefix; the list is
		// then given as options for the type column of the all-keys table.
		ArrayList<ComboItem> options = new ArrayList<ComboItem>();
		Iterator<KeyType> i = keyTypes.iterator();
		while(i.hasNext()) {
			KeyType keyType = i.next();
			options.add(new ComboItem(keyType.typeCode, keyType.prefix()));
		}
		
		// Tabelle Alle Schlüssel
		allKeysQuery.setTable(allKeysTable);
		allKeysQuery.setFromTable("SV_SCHLUESSEL", (String)null);
		allKeysQuery.addColumn("SCHLUESSELTYP", "Typ", true);
		allKeysQuery.setColumnOptions("SCHLUESSELTYP", options);
		allKeysQuery.addColumn("BEZEICHNUNG", "Schlüsselbezeichnung", true);
		allKeysQuery.addColumn("ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);
		
		// Events hinzufügen
		
		// Tabelle der Schlüssel
		LendingLoadingSelectionRelay ch = new LendingLoadingSelectionRelay(this);
		// Selection in the lendings table is handled by LendingLoadingSelectionRelay, and
		// selection in the all-keys table by KeyLoadingSelectionRelay; both get this panel.
		issuedKeysQuery.addSelectionListener(ch);

		// Tabelle aller Schlüssel
		KeyLoadingSelectionRelay ch2 = new KeyLoadingSelectionRelay(this);
		allKeysQuery.addSelectionListener(ch2);
		
		// Tabellen müssen einzelne Zeilen auswählen können
		issuedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		allKeysTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        // Creates every widget before any of them is configured, since layouts and listeners below
        // refer to them.
        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        issuedPanel = new JPanel();
        issuedScrollPane = new JScrollPane();
        issuedTable = new JXTable();
        issuedKeysLabel = new JLabel();
        issuedToolBar = new JToolBar();
        toPersonButton = new JButton();
        changeDeadlineButton = new JButton();
        allKeysPanel = new JPanel();
        allKeysScrollPane = new JScrollPane();
        allKeysTable = new JXTable();
        keysListLabel = new JLabel();
        allKeysToolBar = new JToolBar();
        toKeyButton = new JButton();
        toLogButton = new JButton();
        searchPanel = new JPanel();
        keyNameSearchLabel = new JLabel();
        keyNameSearchField = new JTextField();
        lockSystemLabel = new JLabel();
        lockSystemFilter = new JComboBox<Object>();
        eastPanel = new JPanel();
        returnPanel = new JPanel();
        personSelector = new ContactPanel();
        returnFormPanel = new JPanel();
        keyNameLabel = new JLabel();
        keyNameField = new JTextField();
        extraNameLabel = new JLabel();
        extraNameField = new JTextField();
        returnDateLabel = new JLabel();
        returnDatePicker = new DateTimePanel();
        handlerLabel = new JLabel();
        handlerField = new JTextField();
        remarksLabel = new JLabel();
        remarksField = new JTextField();
        cabinetLabel = new JLabel();
        cabinetBox = new JComboBox<Object>();
        availableCountLabel = new JLabel();
        availableCountField = new JTextField();
        returnedCountLabel = new JLabel();
        countSpinner = new JSpinner();
        newCountLabel = new JLabel();
        newCountField = new JTextField();
        singleReceiptCheckBox = new JCheckBox();
        returnButton = new JButton();
        collectiveReceiptButton = new JButton();

        setLayout(new BorderLayout());

        mainPanel.setBorder(BorderFactory.createEtchedBorder());

        tabbedPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));

        // Both tables start with an empty model; initialize hands them to their ColumnTable, which
        // supplies the real columns and rows.
        issuedTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Listeners are relay objects that get this panel and call its package-visible handler
        // methods.
        issuedTable.addMouseListener(new IssuedTableMouseRelay(this));
        issuedScrollPane.setViewportView(issuedTable);

        issuedKeysLabel.setText("Liste aller ausgegebenen Schlüssel");

        issuedToolBar.setFloatable(false);
        issuedToolBar.setRollover(true);

        toPersonButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        toPersonButton.setText("Zur Person");
        toPersonButton.setToolTipText("Zur Person wechseln");
        toPersonButton.setFocusable(false);
        toPersonButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toPersonButton.setVerticalAlignment(SwingConstants.BOTTOM);
        toPersonButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toPersonButton.addActionListener(new ToPersonButtonActionRelay(this));
        issuedToolBar.add(toPersonButton);

        changeDeadlineButton.setIcon(new ImageIcon(getClass().getResource("/smp1/kalender.png"))); // NOI18N
        changeDeadlineButton.setText("Frist ändern");
        changeDeadlineButton.setToolTipText("Rückgabefrist verlängern");
        changeDeadlineButton.setFocusable(false);
        changeDeadlineButton.setHorizontalTextPosition(SwingConstants.CENTER);
        changeDeadlineButton.setVerticalAlignment(SwingConstants.BOTTOM);
        changeDeadlineButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        changeDeadlineButton.addActionListener(new ChangeDeadlineButtonActionRelay(this));
        issuedToolBar.add(changeDeadlineButton);

        GroupLayout issuedLayout = new GroupLayout(issuedPanel);
        issuedPanel.setLayout(issuedLayout);
        issuedLayout.setHorizontalGroup(
            issuedLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, issuedLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(issuedLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(issuedScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(issuedKeysLabel, Alignment.LEADING)
                    .addComponent(issuedToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE))
                .addContainerGap())
        );
        issuedLayout.setVerticalGroup(
            issuedLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(issuedLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(issuedKeysLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(issuedScrollPane, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(issuedToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tabbedPane.addTab("Ausgegebene Schlüssel", issuedPanel);

        allKeysTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        allKeysTable.addMouseListener(new AllKeysTableMouseRelay(this));
        allKeysScrollPane.setViewportView(allKeysTable);

        keysListLabel.setText("Liste der Schlüssel");

        allKeysToolBar.setFloatable(false);
        allKeysToolBar.setRollover(true);

        toKeyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        toKeyButton.setText("Zum Schlüssel");
        toKeyButton.setToolTipText("Zum Schlüssel wechseln");
        toKeyButton.setFocusable(false);
        toKeyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toKeyButton.setVerticalAlignment(SwingConstants.BOTTOM);
        toKeyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toKeyButton.addActionListener(new ToKeyButtonActionForwarder(this));
        allKeysToolBar.add(toKeyButton);

        toLogButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        toLogButton.setText("Zum Protokoll");
        toLogButton.setToolTipText("Zum Protokoll wechseln");
        toLogButton.setFocusable(false);
        toLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toLogButton.setVerticalAlignment(SwingConstants.BOTTOM);
        toLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toLogButton.addActionListener(new ToLogButtonActionForwarder(this));
        allKeysToolBar.add(toLogButton);

        GroupLayout allKeysLayout = new GroupLayout(allKeysPanel);
        allKeysPanel.setLayout(allKeysLayout);
        allKeysLayout.setHorizontalGroup(
            allKeysLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, allKeysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(allKeysLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(allKeysToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(allKeysScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                    .addComponent(keysListLabel, Alignment.LEADING))
                .addContainerGap())
        );
        allKeysLayout.setVerticalGroup(
            allKeysLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(allKeysLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(keysListLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allKeysScrollPane, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allKeysToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tabbedPane.addTab("Alle Schlüssel", allKeysPanel);

        FormularLayout formularLayout4 = new FormularLayout();
        formularLayout4.setLabelWidth(120);
        searchPanel.setLayout(formularLayout4);

        keyNameSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        keyNameSearchLabel.setText("Schlüsselbezeichnung");
        searchPanel.add(keyNameSearchLabel);

        keyNameSearchField.setToolTipText("Bezeichnung des gesuchten Schlüssels");
        // Key release, not key press, triggers the search, so the field text already includes the
        // typed character when it is read.
        keyNameSearchField.addKeyListener(new KeyNameSearchFieldKeyForwarder(this));
        searchPanel.add(keyNameSearchField);

        lockSystemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lockSystemLabel.setText("Schließanlage");
        searchPanel.add(lockSystemLabel);

        lockSystemFilter.setToolTipText("Schließanlage des gesuchten Schlüssels");
        lockSystemFilter.setDoubleBuffered(true);
        lockSystemFilter.addActionListener(new LockSystemFilterActionForwarder(this));
        searchPanel.add(lockSystemFilter);

        GroupLayout mainLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, mainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(tabbedPane, Alignment.LEADING)
                    .addComponent(searchPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tabbedPane)
                .addContainerGap())
        );

        add(mainPanel, BorderLayout.CENTER);

        returnPanel.setBorder(BorderFactory.createTitledBorder("Rückgabe"));

        FormularLayout formularLayout3 = new FormularLayout();
        formularLayout3.setLabelWidth(130);
        returnFormPanel.setLayout(formularLayout3);

        keyNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        keyNameLabel.setText("Schlüsselbezeichnung");
        returnFormPanel.add(keyNameLabel);

        keyNameField.setEditable(false);
        keyNameField.setToolTipText("Bezeichnung dieses Schlüssels");
        keyNameField.addMouseListener(new KeyNameFieldMouseForwarder(this));
        returnFormPanel.add(keyNameField);

        extraNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        extraNameLabel.setText("Zusatzbezeichnung");
        returnFormPanel.add(extraNameLabel);

        extraNameField.setEditable(false);
        extraNameField.setToolTipText("Zusatzbezeichnung dieses Schlüssels");
        extraNameField.addMouseListener(new ExtraNameFieldMouseRelay(this));
        returnFormPanel.add(extraNameField);

        returnDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        returnDateLabel.setText("Rückgabedatum");
        returnFormPanel.add(returnDateLabel);
        returnFormPanel.add(returnDatePicker);

        handlerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        handlerLabel.setText("Bearbeiter");
        returnFormPanel.add(handlerLabel);

        handlerField.setEditable(false);
        handlerField.setToolTipText("Name der Person die den Schlüssel entgegengenommen hat");
        handlerField.addMouseListener(new HandlerFieldMouseRelay(this));
        returnFormPanel.add(handlerField);

        remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        remarksLabel.setText("Bemerkungen");
        returnFormPanel.add(remarksLabel);

        // The remarks field is read-only, so the remarks stored with a return are those of the
        // loaded lending.
        remarksField.setEditable(false);
        remarksField.setToolTipText("Bemerkungen zur Rückgabefrist");
        returnFormPanel.add(remarksField);

        cabinetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        cabinetLabel.setText("in Schlüsselschrank");
        returnFormPanel.add(cabinetLabel);

        // Its action listener reads the selection and refreshes the counts for the chosen cabinet.
        cabinetBox.setToolTipText("gibt an in welchem Schrank der Schlüssel nach der Rückgabe abgelegt wird");
        cabinetBox.addActionListener(new CabinetBoxActionRelay(this));
        returnFormPanel.add(cabinetBox);

        availableCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        availableCountLabel.setText("Anzahl verfügbar");
        returnFormPanel.add(availableCountLabel);

        availableCountField.setEditable(false);
        availableCountField.setToolTipText("gibt an wieviele Schlüssel derzeitig im gewählten Schrank bzw. insgesamt verfügbar sein müssten");
        returnFormPanel.add(availableCountField);

        returnedCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        returnedCountLabel.setText("Anzahl zurückgegeben");
        returnFormPanel.add(returnedCountLabel);

        // The spinner starts at 1, has a minimum of 1, no maximum and a step of 1, so
        // registerReturn's count check normally only meets values of 1 or more.
        countSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        countSpinner.setToolTipText("gibt die übergebene Stückzahl an");
        // The change listener recalculates the new count on every spinner change.
        countSpinner.addChangeListener(new DetailChangeRelay(this));
        returnFormPanel.add(countSpinner);

        newCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        newCountLabel.setText("Anzahl neu");
        returnFormPanel.add(newCountLabel);

        newCountField.setEditable(false);
        newCountField.setToolTipText("gibt an wieviele Schlüssel nach der Übergabe verfügbar sein müssten");
        returnFormPanel.add(newCountField);

        singleReceiptCheckBox.setText("Einzel-Rüclgabe-Quittung drucken");
        singleReceiptCheckBox.addActionListener(new SingleReceiptCheckBoxActionRelay(this));

        returnButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        returnButton.setIcon(new ImageIcon(getClass().getResource("/smp1/berechnen.png"))); // NOI18N
        returnButton.setText("Zurückgeben");
        returnButton.setToolTipText("Zum Protokoll wechseln");
        returnButton.setFocusable(false);
        returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
        returnButton.setVerticalAlignment(SwingConstants.BOTTOM);
        returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Triggers registerReturn and, if the flag is set, the single receipt.
        returnButton.addActionListener(new ReturnButtonActionRelay(this));

        collectiveReceiptButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        collectiveReceiptButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        collectiveReceiptButton.setText("Sammel-Quittung");
        collectiveReceiptButton.setToolTipText("-Quittung für alle heute erfassten Rüclgaben von diesem Besitzer");
        collectiveReceiptButton.setFocusable(false);
        collectiveReceiptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        collectiveReceiptButton.setVerticalAlignment(SwingConstants.BOTTOM);
        collectiveReceiptButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Prints the collective receipt for the contact currently in the person selector.
        collectiveReceiptButton.addActionListener(new CollectiveReceiptButtonActionRelay(this));

        GroupLayout returnLayout = new GroupLayout(returnPanel);
        returnPanel.setLayout(returnLayout);
        returnLayout.setHorizontalGroup(
            returnLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(returnFormPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
            .addGroup(returnLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(returnLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(returnLayout.createSequentialGroup()
                        .addComponent(personSelector, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(Alignment.TRAILING, returnLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(singleReceiptCheckBox)
                        .addGap(120, 120, 120))
                    .addGroup(returnLayout.createSequentialGroup()
                        .addComponent(returnButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(collectiveReceiptButton, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()))
                )
        );
        returnLayout.setVerticalGroup(
            returnLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(returnLayout.createSequentialGroup()
                .addComponent(returnFormPanel, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(singleReceiptCheckBox)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(personSelector, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(returnLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(returnButton)
                    .addComponent(collectiveReceiptButton))
                .addContainerGap())
        );

        GroupLayout eastLayout = new GroupLayout(eastPanel);
        eastPanel.setLayout(eastLayout);
        eastLayout.setHorizontalGroup(
            eastLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(returnPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        eastLayout.setVerticalGroup(
            eastLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(returnPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The return form sits on the east side, next to the tables in the centre.
        add(eastPanel, BorderLayout.EAST);
    }
}
