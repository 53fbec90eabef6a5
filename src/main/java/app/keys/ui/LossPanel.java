/*
 * Records the loss of issued keys and lists the losses already recorded. The search field and the
 * two filter combos reload the key table, and each search also reloads the loss list. The form on
 * the right shows the key held in selectedKey and the cabinet held in selectedCabinet.
 * registerLoss checks the input, subtracts the lost count either from a cabinet's stock or from
 * the loans of the chosen person, lowers the key's total count, and saves a protocol entry with
 * action 2. The constructor builds every widget, and initialize, render and the handlers all rely
 * on those widgets existing.
 */
package app.keys.ui;

import app.contacts.AppUtils;
import app.ui.InfoPopup;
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
import app.locking.ContactName;
import app.locking.Key;
import app.locking.KeyAvailability;
import app.locking.KeyDeadline;
import app.locking.KeyStorage;
import app.locking.KeyType;
import app.locking.LockingSystem;
import app.locking.ProtocolEntry;

import app.model.ComboItem;
import app.model.UserAccount;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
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
 * Reiter "Verlust": erfasst den Verlust ausgegebener Schlüssel (bei einer Person oder aus einem
 * Schlüsselschrank) und listet die erfassten Verluste (Protokolleinträge mit Aktion 2).
 */
public class LossPanel extends TabPage {
	/** Aktion der Protokolleinträge für einen Verlust (siehe ProtocolPanel). */
	static final int ACTION_LOSS = 2;

	/**
	 * Starts as an empty Key so the form and the handlers can read its fields before any row is
	 * chosen; updateKey keeps it non-null.
	 */
	Key selectedKey = new Key();
	/**
	 * An empty Cabinet here means "no cabinet": the loss then comes from the keys issued to the
	 * chosen person.
	 */
	Cabinet selectedCabinet = new Cabinet();
	/**
	 * Reloaded from the current user on each refreshDetails call; registerLoss uses it as the
	 * protocol entry's employee.
	 */
	UserAccount selectedEditor = new UserAccount();

	private JButton keyButton;
	private JButton protocolButton;
	private JButton lossButton;
	private JButton deleteButton;
	private JButton refreshButton;
	private JComboBox<Object> keyTypeCombo;
	private JComboBox<Object> systemCombo;
	JComboBox<Object> cabinetCombo;
	DateTimePanel lossDateField;
	private JTextField availableCountField;
	private JTextField remainingCountField;
	private JTextField editorField;
	private JTextField keyNameField;
	private JTextField extraNameField;
	JTextField remarksField;
	private JTextField searchField;
	ContactPanel ownerPicker;
	private JLabel availableCountLabel;
	private JLabel cabinetLabel;
	private JLabel editorLabel;
	private JLabel extraNameLabel;
	private JLabel lossCountLabel;
	private JLabel lossDateLabel;
	private JLabel lossKeyNameLabel;
	private JLabel keyTypeLabel;
	private JLabel newCountLabel;
	private JLabel searchKeyNameLabel;
	private JLabel remarksLabel;
	private JLabel systemLabel;
	private JPanel searchPanel;
	private JPanel lossPanel;
	private JPanel lossFormPanel;
	private JPanel keysPanel;
	private JPanel lossesPanel;
	private JPanel mainPanel;
	private JPanel eastPanel;
	JSpinner countSpinner;
	private JScrollPane keyScroll;
	private JScrollPane lossScroll;
	private JTabbedPane tabbedPane;
	JXTable keyTable;
	JXTable lossTable;
	private JToolBar keyToolBar;
	private JToolBar lossToolBar;

	/** Inhalt der Tabelle der Schlüssel */
	final ColumnTable keyTableController = new ColumnTable("SV_Verlust");

	/** Inhalt der Tabelle der erfassten Verluste */
	final ColumnTable lossTableController = new ColumnTable("SV_Verluste");

	/**
	 * initComponents must run here, because initialize, search and refreshDetails all use the
	 * widgets it creates.
	 */
	public LossPanel() {
		super();
		this.initComponents();
	}

	@Override protected final String getTitle() {
		return "Verlust";
	}

	/**
	 * Nothing on this tab depends on the mode, so the hook is left empty.
	 */
	@Override protected final void onModeChanged() {
	}

	/**
	 * Each render reruns the search, which also reloads the list of recorded losses.
	 */
	@Override protected final void render() {
		this.search();
	}

	/**
	 * Doppelklick in der Schlüsseltabelle wechselt zum Schlüssel.
	 */
	void keyTableMouseClicked(MouseEvent event) {
		// The condition checks the id selected in the table, but the key that gets opened is
		// selectedKey.rowId. Both refer to the same key only when selectedKey has been updated
		// from the selection.
		if (event.getClickCount() == 2 && this.keyTableController.getSelectedId() > 0) {
			// The frame is opened, or fetched if it already exists, so the key manager page can be
			// asked to select the key.
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
		}
	}

	/**
	 * Schlüsseltyp oder Schließanlage gewechselt: sucht erneut.
	 */
	void filterComboActionPerformed(ActionEvent event) {
		// The key type combo and the locking system combo share this handler, so a change to
		// either filter triggers a full search.
		this.search();
	}

	/**
	 * Sucht bei Eingabe (oder Enter) erneut.
	 */
	void searchFieldKeyReleased(KeyEvent event) {
		// When live search is off, only Enter starts a search. This avoids a database reload on
		// every key release.
		if (Settings.isLiveSearch() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			this.search();
		}
	}

	/**
	 * Wechselt zum Schlüssel.
	 */
	void keyButtonActionPerformed(ActionEvent event) {
		// A rowId of 0 or less means no key is loaded, so the popup below is shown instead.
		if (this.selectedKey.rowId > 0) {
			KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
			KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
			page.selectKey(this.selectedKey.rowId);
			return;
		}
		// The popup is anchored to the key table because the user has to pick a row there.
		InfoPopup.show("kein Schlüssel ausgewählt", this.keyTable);
	}

	/**
	 * Wechselt zum Protokoll des Schlüssels.
	 */
	void protocolButtonActionPerformed(ActionEvent event) {
		if (this.selectedKey.rowId > 0) {
			// The protocol page is shown and then filtered to the selected key, so the user sees
			// only that key's entries.
			ProtocolPanel page = (ProtocolPanel) this.showPage(ProtocolPanel.class, true);
			page.filterByKey(this.selectedKey);
			return;
		}
		InfoPopup.show("kein Schlüssel ausgewählt", this.keyTable);
	}

	/**
	 * Löscht den markierten Verlust-Eintrag (wie im Protokoll nur als Administrator).
	 */
	void deleteButtonActionPerformed(ActionEvent event) {
		// Only the user with id 1 may delete entries. Every other user gets a message, and nothing
		// is deleted.
		if (Main.getCurrentUserId() != 1) {
			AppUtils.showMessage((String) null, "Das Löschen von Protokoll-Einträge ist nur als Administrator gestattet");
			return;
		}
		// The list is reloaded only when deleteSelected reports a deletion, so a cancelled or
		// failed delete leaves the table as it is.
		if (this.lossTableController.deleteSelected(this)) {
			this.reloadLosses();
		}
	}

	/**
	 * Klick in das Bearbeiterfeld erklärt, woher der Bearbeiter stammt.
	 */
	void editorFieldMouseClicked(MouseEvent event) {
		// The hint is shared with KeyIssuePanel, because the editor field here is filled the same
		// way, from the logged-in user.
		KeyIssuePanel.showEditorHint();
	}

	/**
	 * Schlüsselschrank gewechselt.
	 */
	void cabinetComboActionPerformed(ActionEvent event) {
		// updateCabinet must run first: refreshDetails reads selectedCabinet to decide which count
		// to show.
		this.updateCabinet();
		this.refreshDetails();
	}

	void countSpinnerStateChanged(ChangeEvent event) {
		// Every spinner change recomputes the "Anzahl neu" field, because it is derived from the
		// spinner value.
		this.refreshDetails();
	}

	void lossButtonActionPerformed(ActionEvent event) {
		// The returned entry is not used here; registerLoss shows its own messages and refreshes
		// the view itself.
		this.registerLoss();
	}

	void refreshButtonActionPerformed(ActionEvent event) {
		// Only the loss list is reloaded; the key table and its filters stay as they are.
		this.reloadLosses();
	}

	/**
	 * Übernimmt den in der Tabelle markierten Schlüssel.
	 */
	final void updateKey() {
		// The key is reset first, so a missing selection also leaves an empty Key rather than the
		// previous one.
		this.selectedKey = new Key();
		int rowId = this.keyTableController.getSelectedId();
		// Selected ids of 0 or less mean no row is selected, and no lookup is made.
		if (rowId > 0) {
			this.selectedKey = Key.findById(rowId);
		}
		// findById may return null, for example when the row no longer exists. Falling back to an
		// empty Key keeps the invariant that selectedKey is never null.
		if (this.selectedKey == null) {
			this.selectedKey = new Key();
		}
	}

	/**
	 * Alles, was kein Cabinet ist ("-"), steht für "kein Schrank": der Verlust betrifft dann die
	 * ausgegebenen Schlüssel der gewählten Person.
	 */
	final void updateCabinet() {
		// The reset means any non-Cabinet item, including the "-" entry, gives "no cabinet".
		this.selectedCabinet = new Cabinet();
		Object obj = this.cabinetCombo.getSelectedItem();
		if (obj instanceof Cabinet) {
			this.selectedCabinet = (Cabinet) obj;
		}
	}

	/**
	 * Füllt die Schrankauswahl mit den Schränken, in denen der gewählte Schlüssel abgelegt ist.
	 */
	final void fillCabinetCombo() {
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		// "-" is added first, so a fresh model selects the "no cabinet" entry, which means a loss
		// by a person.
		model.addElement("-");
		// findByKey may return null, and that is checked below. With no stored copies, the combo
		// then holds only "-".
		ArrayList cabinets = Cabinet.findByKey(this.selectedKey.rowId);
		if (cabinets != null) {
			for (Object c : cabinets) {
				model.addElement(c);
			}
		}
		this.cabinetCombo.setModel(model);
		// The new model's selection has to be copied into selectedCabinet, or the field would
		// still point to a cabinet from the previous key.
		this.updateCabinet();
	}

	/**
	 * Aktualisiert die Anzeige des gewählten Schlüssels. Ohne Schrank wird die Zahl der an
	 * Personen ausgegebenen Schlüssel gezeigt, mit Schrank die im Schrank abgelegten.
	 */
	final void refreshDetails() {
		// This guards against a null key here as well, so the setText calls below can read name
		// and subtitle directly.
		if (this.selectedKey == null) {
			this.selectedKey = new Key();
		}
		this.keyNameField.setText(this.selectedKey.name);
		this.extraNameField.setText(this.selectedKey.subtitle);
		int available;
		// With a cabinet, the count shown is the number of copies assigned to that cabinet.
		// Without one, it is the number held by people.
		if (this.selectedCabinet != null && this.selectedCabinet.rowId > 0) {
			available = new KeyAvailability(this.selectedKey, this.selectedCabinet).assigned;
		} else {
			available = new KeyAvailability(this.selectedKey).held;
		}
		// A negative availability is shown as 0.
		if (available < 0) {
			available = 0;
		}
		this.availableCountField.setText(Integer.toString(available));
		// The spinner model allows only integers of 1 or more. The instanceof check leaves "Anzahl
		// neu" unchanged for any other value.
		Object value = this.countSpinner.getValue();
		if (value instanceof Integer) {
			// Example: 2 available and 3 entered gives -1. That is clamped to 0, so the field
			// never shows a negative remainder.
			int remaining = available - ((Integer) value).intValue();
			if (remaining < 0) {
				remaining = 0;
			}
			this.remainingCountField.setText(Integer.toString(remaining));
		}
		// The editor is always the logged-in user, looked up again on each refresh. The field is
		// set only when that lookup finds a user with a positive id.
		this.selectedEditor = UserAccount.findById(Main.getCurrentUserId());
		if (this.selectedEditor != null && this.selectedEditor.id > 0) {
			this.editorField.setText(this.selectedEditor.getAppellation());
		}
	}

	/**
	 * Erfasst den Verlust: bucht die Schlüssel aus dem Schrank oder von den Ausgaben der Person ab,
	 * verringert die Anzahl insgesamt und schreibt einen Protokolleintrag (Aktion 2).
	 * @return der Protokolleintrag oder null, wenn nichts erfasst wurde
	 */
	private ProtocolEntry registerLoss() {
		// Key and cabinet are read again from the table and the combo right before saving, so the
		// loss is booked against what is currently shown.
		this.updateKey();
		this.updateCabinet();
		if (this.selectedKey.rowId <= 0) {
			InfoPopup.show("kein Schlüssel markiert", this.keyTable);
			return null;
		}
		// The checks run in this order: key, date, count, then either cabinet stock or person. The
		// first failing check shows a message and returns null, and nothing has been saved by
		// then.
		Calendar lossDate = this.lossDateField.getDate();
		if (lossDate == null) {
			InfoPopup.show("kein Verlustdatum", this.lossDateField);
			return null;
		}
		int count = 0;
		Object value = this.countSpinner.getValue();
		if (value instanceof Integer) {
			// The spinner minimum is 1, but any non-Integer value leaves count at 0 and is
			// rejected by the check below.
			count = ((Integer) value).intValue();
		}
		if (count <= 0) {
			Dialogs.showError("Bitte geben Sie an, wieviele Schlüssel verloren wurden.");
			return null;
		}
		// The contact is read before the branch because the protocol entry records it in both
		// cases. In the cabinet case it may be 0.
		int contactId = this.ownerPicker.getContactId();

		if (this.selectedCabinet.rowId > 0) {
			// Verlust aus dem Schlüsselschrank
			KeyStorage stock = KeyStorage.find(this.selectedCabinet.rowId, this.selectedKey.rowId);
			// With no storage row, stored is 0. Since count is at least 1, the check below then
			// returns before stock is used.
			int stored = stock != null ? stock.hookedCount : 0;
			// Example: 3 stored and 4 lost is refused with the message "only 3"; 3 stored and 2
			// lost leaves 1 stored.
			if (count > stored) {
				Dialogs.showError("Im gewählten Schrank sind nur " + stored + " dieser Schlüssel abgelegt.");
				return null;
			}
			stock.hookedCount -= count;
			stock.save();
		} else {
			// Verlust durch die Person, an die der Schlüssel ausgegeben wurde
			if (contactId <= 0) {
				Dialogs.showError("Bitte wählen Sie die Person aus, die den Schlüssel verloren hat.");
				return null;
			}
			ArrayList<KeyDeadline> loans = KeyDeadline.listByContactAndKey(contactId, this.selectedKey.rowId);
			int held = 0;
			// All loan rows of this person for this key are summed. A loan of 2 and a loan of 5
			// give 7 held.
			for (KeyDeadline loan : loans) {
				held += loan.count;
			}
			if (held <= 0) {
				Dialogs.showError("Der ausgewählten Person wurde dieser Schlüssel nicht ausgegeben.");
				return null;
			}
			// More copies than the person holds cannot be lost, so the entry is refused before any
			// loan is changed.
			if (count > held) {
				Dialogs.showError("Der ausgewählten Person wurden nur " + held + " dieser Schlüssel ausgegeben.");
				return null;
			}
			// verlorene Anzahl von den Ausgaben abziehen
			int remaining = count;
			// Loans are used up in list order. Example: 3 lost with loans of 2 and 5. The first
			// loan is deleted and 1 remains to book; the second loan drops from 5 to 4 and is
			// saved.
			for (KeyDeadline loan : loans) {
				if (remaining <= 0)
					break;
				if (remaining >= loan.count) {
					remaining -= loan.count;
					// A loan that is fully used up is deleted instead of being saved with a count
					// of 0. Its rowId is then cleared in memory.
					AppUtils.deleteById("SV_FRISTEN", loan.rowId);
					loan.rowId = 0;
					continue;
				}
				// Only the one loan that is partly used is saved, and remaining becomes 0 so the
				// loop ends.
				loan.count -= remaining;
				loan.save();
				remaining = 0;
			}
		}

		// verlorene Schlüssel sind nicht mehr vorhanden
		this.selectedKey.totalCount -= count;
		if (this.selectedKey.totalCount < 0) {
			this.selectedKey.totalCount = 0;
		}
		this.selectedKey.save();

		ProtocolEntry entry = new ProtocolEntry();
		// Action 2 marks the entry as a loss. reloadLosses filters on this same value, so the new
		// entry shows up in the list.
		entry.actionType = ACTION_LOSS;
		entry.count = count;
		entry.remarks = this.remarksField.getText();
		// The entry takes the date from the date field, not the current time, so a loss can be
		// recorded after the fact.
		entry.actionDate = lossDate;
		entry.contactId = contactId;
		entry.lockId = this.selectedKey.rowId;
		// selectedEditor is set only in refreshDetails. If that has not found a user, the current
		// user id is stored directly.
		if (this.selectedEditor != null && this.selectedEditor.id > 0) {
			entry.employeeId = this.selectedEditor.id;
		} else {
			entry.employeeId = Main.getCurrentUserId();
		}
		// The key name and the person's name are copied into the entry, and the loss list shows
		// these stored columns.
		entry.keyName = this.selectedKey.name;
		ContactName holder = ContactName.findById(contactId);
		// The contact name is filled in only when the contact is found with a positive id, so a
		// cabinet loss without a person keeps no name.
		if (holder != null && holder.rowId > 0) {
			entry.contactName = holder.name;
		}
		entry.save();

		// After saving, the remarks are cleared, and the cabinet combo is refilled because stored
		// counts may have changed. The details and the loss list are then refreshed to show the
		// new numbers.
		Dialogs.showInfo("Der Verlust des Schlüssels wurde erfasst.");
		this.remarksField.setText("");
		this.fillCabinetCombo();
		this.refreshDetails();
		this.reloadLosses();
		return entry;
	}

	/**
	 * Liest die Schlüsseltabelle mit Suchtext, Schlüsseltyp und Schließanlage neu ein. Die
	 * Einträge "alle" sind keine KeyType/LockingSystem und ergeben keine Bedingung.
	 */
	final void search() {
		// The search text matches any word in the name or the subtitle. The two combos add
		// equality conditions only when a real KeyType or LockingSystem is selected.
		QueryBuilder filter = new QueryBuilder();
		filter.addAnyWordMatch("BEZEICHNUNG, ZUSATZBEZEICHNUNG", this.searchField.getText());
		Object obj = this.keyTypeCombo.getSelectedItem();
		if (obj instanceof KeyType) {
			filter.addComparison("SCHLUESSELTYP", "=", Integer.valueOf(((KeyType) obj).typeCode));
		}
		obj = this.systemCombo.getSelectedItem();
		if (obj instanceof LockingSystem) {
			filter.addComparison("ID_SCHLIESSANLAGE", "=", Integer.valueOf(((LockingSystem) obj).id));
		}
		// The combined condition replaces the previous where clause before the reload, so no
		// earlier filter is kept.
		this.keyTableController.setWhereClause(filter.getConditionText());
		this.keyTableController.reload();
		// The loss list is reloaded too, because it also filters by the search text.
		this.reloadLosses();
	}

	/**
	 * Liest die Liste der erfassten Verluste neu ein; der Suchtext gilt auch hier.
	 */
	final void reloadLosses() {
		// Only protocol rows with action 2 are listed. The search text is matched against the
		// stored key name, not against the key table.
		QueryBuilder filter = new QueryBuilder();
		filter.addComparison("AKTION", "=", Integer.valueOf(ACTION_LOSS));
		filter.addWordsLike("SCHLUESSEL_NAME", this.searchField.getText());
		this.lossTableController.setWhereClause(filter.getConditionText());
		this.lossTableController.reload();
	}

	@Override protected final void initialize() {
		// "alle" is added first in both combos. It is a plain String, so search treats it as "no
		// condition".
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
		model.addElement("alle");
		for (Object s : LockingSystem.findAll()) {
			model.addElement(s);
		}
		this.systemCombo.setModel(model);
		// The key types are read once and used twice: for the filter combo and for the display
		// options of the type column.
		ArrayList<KeyType> keyTypes = KeyType.findAll();
		model = new DefaultComboBoxModel<>();
		model.addElement("alle");
		for (KeyType kt : keyTypes) {
			model.addElement(kt);
		}
		this.keyTypeCombo.setModel(model);

		this.ownerPicker.setValues("Besitzer", false, false, true, 2, false);
		// The loss date starts as the current date and time.
		this.lossDateField.setDate(Calendar.getInstance());
		// At this point selectedKey is still empty, so the cabinet combo usually holds only "-".
		this.fillCabinetCombo();

		// Tabelle der Schlüssel; der Typ wird mit seinem Präfix angezeigt
		ArrayList<ComboItem> typeItems = new ArrayList<>();
		// Each type code is paired with its prefix, so the type column shows the prefix instead of
		// the raw code.
		for (KeyType kt : keyTypes) {
			typeItems.add(new ComboItem(kt.typeCode, kt.prefix()));
		}
		this.keyTableController.setTable(this.keyTable);
		this.keyTableController.setFromTable("SV_SCHLUESSEL", null);
		this.keyTableController.addColumn("SCHLUESSELTYP", "Typ", true);
		this.keyTableController.setColumnOptions("SCHLUESSELTYP", typeItems);
		this.keyTableController.addColumn("BEZEICHNUNG", "Schlüsselbezeichnung", true);
		this.keyTableController.addColumn("ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);

		// Tabelle der erfassten Verluste
		this.lossTableController.setTable(this.lossTable);
		this.lossTableController.setFromTable("SV_PROTOKOLL", null);
		this.lossTableController.addColumn("DATUM_AKTION", "Datum", true);
		this.lossTableController.addColumn("SCHLUESSEL_NAME", "Schlüssel", true);
		this.lossTableController.addColumn("ANZAHL", "Anzahl", true);
		this.lossTableController.setColumnFormat("ANZAHL", 3);
		this.lossTableController.addColumn("KONTAKT_NAME", "Person", true);
		this.lossTableController.addColumn("BEARBEITER_NAME", "Bearbeiter", true);
		this.lossTableController.addColumn("BEMERKUNGEN", "Bemerkungen", true);
		// Newest losses come first.
		this.lossTableController.setOrderBy("DATUM_AKTION DESC");

		// Selection changes in the key table are passed to KeyLoadingSelectionHandler, which
		// receives this panel.
		this.keyTableController.addSelectionListener(new KeyLoadingSelectionHandler(this));
		// Single selection is set on both tables, so every handler that reads one selected id sees
		// one row.
		this.keyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.lossTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Builds a non-focusable toolbar button with the icon loaded from the classpath and the text
	 * centred under it.
	 */
	private JButton toolButton(String icon, String text, String tip) {
		JButton b = new JButton();
		b.setIcon(new ImageIcon(getClass().getResource(icon)));
		b.setText(text);
		b.setToolTipText(tip);
		b.setFocusable(false);
		b.setHorizontalTextPosition(SwingConstants.CENTER);
		b.setVerticalAlignment(SwingConstants.BOTTOM);
		b.setVerticalTextPosition(SwingConstants.BOTTOM);
		return b;
	}

	/**
	 * Right-aligns the label and sets its text, then adds the label and the field to the form
	 * panel, in that order.
	 */
	private void addFormRow(JLabel label, String text, java.awt.Component field) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(text);
		this.lossFormPanel.add(label);
		this.lossFormPanel.add(field);
	}

	/**
	 * Every widget is created first, because the later configuration and layout code refers to
	 * widgets across sections.
	 */
	private void initComponents() {
		this.mainPanel = new JPanel();
		this.tabbedPane = new JTabbedPane();
		this.keysPanel = new JPanel();
		this.keyScroll = new JScrollPane();
		this.keyTable = new JXTable();
		this.keyToolBar = new JToolBar();
		this.lossesPanel = new JPanel();
		this.lossScroll = new JScrollPane();
		this.lossTable = new JXTable();
		this.lossToolBar = new JToolBar();
		this.searchPanel = new JPanel();
		this.searchKeyNameLabel = new JLabel();
		this.searchField = new JTextField();
		this.keyTypeLabel = new JLabel();
		this.keyTypeCombo = new JComboBox<>();
		this.systemLabel = new JLabel();
		this.systemCombo = new JComboBox<>();
		this.eastPanel = new JPanel();
		this.lossPanel = new JPanel();
		this.lossFormPanel = new JPanel();
		this.lossKeyNameLabel = new JLabel();
		this.keyNameField = new JTextField();
		this.extraNameLabel = new JLabel();
		this.extraNameField = new JTextField();
		this.lossDateLabel = new JLabel();
		this.lossDateField = new DateTimePanel();
		this.editorLabel = new JLabel();
		this.editorField = new JTextField();
		this.remarksLabel = new JLabel();
		this.remarksField = new JTextField();
		this.cabinetLabel = new JLabel();
		this.cabinetCombo = new JComboBox<>();
		this.availableCountLabel = new JLabel();
		this.availableCountField = new JTextField();
		this.lossCountLabel = new JLabel();
		this.countSpinner = new JSpinner();
		this.newCountLabel = new JLabel();
		this.remainingCountField = new JTextField();
		this.ownerPicker = new ContactPanel();

		this.setLayout(new BorderLayout());
		this.mainPanel.setBorder(BorderFactory.createEtchedBorder());
		this.tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 11));

		// Schlüssel
		this.keyTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		// Mouse events of the key table go to keyTableMouseClicked through a small forwarder
		// class, like every other listener here.
		this.keyTable.addMouseListener(new LossPanelKeyTableMouseForwarder(this));
		this.keyScroll.setViewportView(this.keyTable);
		this.keyToolBar.setFloatable(false);
		this.keyToolBar.setRollover(true);
		this.keyButton = toolButton("/smp1/aktualisieren.png", "Zum Schlüssel", "Zum Schlüssel wechseln");
		this.keyButton.addActionListener(new LossPanelKeyButtonActionHandler(this));
		this.keyToolBar.add(this.keyButton);
		this.protocolButton = toolButton("/smp1/oeffnenDatei.png", "Zum Protokoll", "Zum Protokoll wechseln");
		this.protocolButton.addActionListener(new LossPanelProtocolButtonActionHandler(this));
		this.keyToolBar.add(this.protocolButton);
		this.keysPanel.setLayout(new BorderLayout());
		this.keysPanel.add(this.keyScroll, BorderLayout.CENTER);
		this.keysPanel.add(this.keyToolBar, BorderLayout.SOUTH);
		this.tabbedPane.addTab("Schlüssel", this.keysPanel);

		// erfasste Verluste
		this.lossTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		this.lossScroll.setViewportView(this.lossTable);
		this.lossToolBar.setFloatable(false);
		this.lossToolBar.setRollover(true);
		this.refreshButton = toolButton("/smp1/aktualisieren.png", "Aktualisieren", "Liste der Verluste neu laden");
		// The refresh button reloads only the loss list; the key table is reloaded by the search
		// controls.
		this.refreshButton.addActionListener(new RefreshButtonActionForwarder(this));
		this.lossToolBar.add(this.refreshButton);
		this.deleteButton = toolButton("/smp1/loeschen.png", "Löschen", "markierten Verlust-Eintrag löschen");
		this.deleteButton.addActionListener(new DeleteButtonActionHandler(this));
		this.lossToolBar.add(this.deleteButton);
		this.lossesPanel.setLayout(new BorderLayout());
		this.lossesPanel.add(this.lossScroll, BorderLayout.CENTER);
		this.lossesPanel.add(this.lossToolBar, BorderLayout.SOUTH);
		this.tabbedPane.addTab("Erfasste Verluste", this.lossesPanel);

		// Suche
		FormularLayout searchLayout = new FormularLayout();
		searchLayout.setLabelWidth(120);
		this.searchPanel.setLayout(searchLayout);
		this.searchKeyNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.searchKeyNameLabel.setText("Schlüsselbezeichnung");
		this.searchPanel.add(this.searchKeyNameLabel);
		this.searchField.setToolTipText("Bezeichnung des gesuchten Schlüssels");
		// Key releases in the search field start a search, either live or only on Enter, depending
		// on the setting.
		this.searchField.addKeyListener(new LossPanelSearchFieldKeyHandler(this));
		this.searchPanel.add(this.searchField);
		this.keyTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.keyTypeLabel.setText("Schlüsseltyp");
		this.searchPanel.add(this.keyTypeLabel);
		this.keyTypeCombo.setToolTipText("Typ des gesuchten Schlüssels");
		this.keyTypeCombo.addActionListener(new LossPanelKeyTypeComboActionHandler(this));
		this.searchPanel.add(this.keyTypeCombo);
		this.systemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.systemLabel.setText("Schließanlage");
		this.searchPanel.add(this.systemLabel);
		this.systemCombo.setToolTipText("Schließanlage des gesuchten Schlüssels");
		this.systemCombo.addActionListener(new LossPanelSystemComboActionHandler(this));
		this.searchPanel.add(this.systemCombo);

		GroupLayout mainLayout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(mainLayout);
		// The search panel and the tabbed pane share the width. The tabs take all extra height,
		// while the search panel stays at its preferred 112 pixels.
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mainLayout.createSequentialGroup().addContainerGap()
						.addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.searchPanel, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
								.addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE))
						.addContainerGap()));
		mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mainLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.searchPanel, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
						.addContainerGap()));
		this.add(this.mainPanel, BorderLayout.CENTER);

		// Verlust erfassen
		this.lossPanel.setBorder(BorderFactory.createTitledBorder("Verlust"));
		FormularLayout formLayout = new FormularLayout();
		formLayout.setLabelWidth(130);
		this.lossFormPanel.setLayout(formLayout);
		this.keyNameField.setEditable(false);
		this.keyNameField.setToolTipText("Bezeichnung des verlorenen Schlüssels");
		addFormRow(this.lossKeyNameLabel, "Schlüsselbezeichnung", this.keyNameField);
		this.extraNameField.setEditable(false);
		this.extraNameField.setToolTipText("Zusatzbezeichnung des verlorenen Schlüssels");
		addFormRow(this.extraNameLabel, "Zusatzbezeichnung", this.extraNameField);
		addFormRow(this.lossDateLabel, "Verlustdatum", this.lossDateField);
		this.editorField.setEditable(false);
		this.editorField.setToolTipText("Name der Person, die den Verlust erfasst");
		this.editorField.addMouseListener(new LossPanelEditorFieldMouseHandler(this));
		addFormRow(this.editorLabel, "Bearbeiter", this.editorField);
		this.remarksField.setToolTipText("Bemerkungen zu diesem Verlust");
		addFormRow(this.remarksLabel, "Bemerkungen", this.remarksField);
		// The "-" entry, first in the list, stands for a loss by the chosen person. Any cabinet
		// entry books the loss against that cabinet's stock.
		this.cabinetCombo.setToolTipText("der Schlüssel ging aus diesem Schrank verloren (\"-\": bei der gewählten Person)");
		this.cabinetCombo.addActionListener(new CabinetComboActionHandler(this));
		addFormRow(this.cabinetLabel, "aus Schlüsselschrank", this.cabinetCombo);
		this.availableCountField.setEditable(false);
		this.availableCountField.setToolTipText("gibt an wieviele Schlüssel im gewählten Schrank liegen bzw. an Personen ausgegeben sind");
		addFormRow(this.availableCountLabel, "Anzahl vorhanden", this.availableCountField);
		// The spinner starts at 1 with a minimum of 1, a step of 1 and no maximum, so the number
		// of lost copies cannot be 0 or negative here.
		this.countSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
		this.countSpinner.setToolTipText("gibt die verlorene Stückzahl an");
		this.countSpinner.addChangeListener(new CountSpinnerChangeForwarder(this));
		addFormRow(this.lossCountLabel, "Anzahl verloren", this.countSpinner);
		this.remainingCountField.setEditable(false);
		this.remainingCountField.setToolTipText("gibt an wieviele Schlüssel nach dem Verlust noch vorhanden sein müssten");
		addFormRow(this.newCountLabel, "Anzahl neu", this.remainingCountField);

		this.lossButton = toolButton("/smp1/berechnen.png", "Verlust erfassen", "Verlust des Schlüssels erfassen");
		this.lossButton.setFont(new Font("Tahoma", Font.BOLD, 11));
		// This button starts registerLoss; all checks and saving happen there.
		this.lossButton.addActionListener(new LossButtonActionForwarder(this));

		GroupLayout lossLayout = new GroupLayout(this.lossPanel);
		this.lossPanel.setLayout(lossLayout);
		lossLayout.setHorizontalGroup(lossLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.lossFormPanel, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
				.addGroup(lossLayout.createSequentialGroup().addContainerGap()
						.addGroup(lossLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.ownerPicker, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
								.addComponent(this.lossButton, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		// The form keeps its preferred height of 280. The contact picker takes the remaining
		// height, and the button sits under it.
		lossLayout.setVerticalGroup(lossLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(lossLayout.createSequentialGroup()
						.addComponent(this.lossFormPanel, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(this.ownerPicker, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.lossButton)
						.addContainerGap()));

		// The loss form is placed on the east side of the tab, next to the search and tables in
		// the centre.
		this.eastPanel.setLayout(new BorderLayout());
		this.eastPanel.add(this.lossPanel, BorderLayout.CENTER);
		this.add(this.eastPanel, BorderLayout.EAST);
	}
}
