/*
 * Provides the contacts module window. It turns the search widgets into one SQL condition for the
 * contact list, loads the matching rows into the table, and runs actions on the selected or listed
 * contacts: create, edit, delete, paste, copy, group assignment, mail, labels and export. The
 * constructor builds the widgets through initComponents. initContent then sets up the table
 * columns, the print button and the combo boxes, and ends by setting initialized2. refreshSearch
 * does nothing until that flag is true. The static flags refreshPending and countryListPending are
 * shared by every instance. restoreSelection reads them to decide whether to reload the country
 * box and rerun the search after an edit or import.
 */
package app.contacts.ui;

import Control.AppPaths;
import Control.Main;
import Control.LookAndFeelSettings;
import Control.data.Settings;

import Control.data.DbQuery;

import Layouts.FormularLayout;
import Layouts.HorizontalLayout;
import Layouts.VerticalLayout;

import app.ui.MainFrame;
import app.ui.ModuleFrame;
import app.ui.ModuleRegistry;

import app.contacts.AppUtils;

import app.contact.Communication;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Company;

import app.label.LabelCollection;

import app.mail.ui.MailClient;

import app.mailing.MailAddress;

import app.model.ComboItem;

import Tools.NumberParser;
import Tools.QueryBuilder;

import Tools.datepicker.DateRangePanel;

import Tools.collector.SearchFieldPanel;

import Tools.dialogs.FormDialog;
import Tools.dialogs.SelectionDialog;

import Tools.dialogs2.EditDialog;
import Tools.table.ColumnTable;

import Tools.print.PrintTemplateChooser;

import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import Tools.util.FileUtil;
import Tools.util.CommandRunner;

import Tools.renderers.TableExport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * Contact module: search fields, search in further data and result table.
 */
public class ContactsFrame extends ModuleFrame {

	/**
	 * Owns the link between the JXTable and the database query. initContent attaches the table and
	 * defines the columns. runSearch sets the where clause and reloads. The handlers read selected
	 * or all ids through it.
	 */
	final ColumnTable contactList = new ColumnTable("Kontakte");
	/**
	 * Created in initContent, not in the constructor. The mouse handlers that show or hide it
	 * therefore need initContent to have run first.
	 */
	PopupInfoWindow hoverPopup;

	/**
	 * Static, so it is shared by all instances. When true, the next restoreSelection reruns the
	 * search. refreshSearch clears it after each guarded run.
	 */
	public static boolean refreshPending = false;
	/**
	 * When true, the next restoreSelection refills the country and industry boxes. reloadCountries
	 * clears it.
	 */
	public static boolean countryListPending = false;
	/**
	 * Static. It stays false until initContent finishes, and refreshSearch returns at once while
	 * it is false. reloadCountries clears it temporarily so that any refreshSearch reached while
	 * the boxes are refilled returns early.
	 */
	private static boolean initialized2 = false;
	/**
	 * Groups a contact must belong to, all of them. runSearch adds one IN subquery per group. Null
	 * until the "all" dialog is first opened, and set back to null by clearing the search.
	 */
	ArrayList requiredAllGroups;
	/**
	 * Items offered by the "all" group dialog. They are loaded from ContactGroup.loadAll on first
	 * use and replaced by the dialog's selected items after each confirm.
	 */
	ArrayList groupChoicesAll;
	/**
	 * Groups of which a contact must belong to at least one. runSearch turns their ids into a
	 * single IN list.
	 */
	ArrayList requiredAnyGroups;
	/**
	 * Items offered by the "any" group dialog. They are loaded lazily, like groupChoicesAll, and
	 * reset to null by clearing the search.
	 */
	ArrayList groupChoicesAny;

	/**
	 * Builds only the widget tree. Everything that needs data or the toolbar layout is done in
	 * initContent.
	 */
	public ContactsFrame() {
		initComponents();
	}

	@Override
	protected final String getFrameTitle() {
		return "Kontakte";
	}

	/**
	 * Finishes setup once the widgets exist. The order matters: the combo boxes are filled while
	 * initialized2 is still false, and it is set true only at the very end.
	 */
	@Override
	protected final void initContent() {
		hoverPopup = new PopupInfoWindow();
		// The print templates come from the "kontakte" folder under the templates path. The
		// chooser offers them under the "Liste" heading.
		File templateDir = new File(AppPaths.getTemplatesPath("kontakte"));
		PrintTemplateChooser printChooser = new PrintTemplateChooser(templateDir, "Liste",
				"Liste Kontakte");
		// The button uses the toolbar's current height, which follows the pack() at the end of
		// initComponents, so the button fills the toolbar vertically.
		JCommandButton printButton = SwingUtils.createCommandButton(
				"Drucken", "Liste", "/smp1/druckenliste.png",
				new Dimension(150, toolBar.getHeight()), printChooser, true);
		printButton.addActionListener(new PrintListener(this, this,
				printChooser));
		toolBar.add(printButton);
		this.contactList.setTable(this.contactTable);
		this.contactList.setFromTable("KONTAKT_VIEW", "KONTAKT_HAUPT");
		this.contactList.addColumn("NR", "Nr.", true, null, TableExport.numericComparator());
		this.contactList.addColumn("NAME", true);
		this.contactList.addColumn("NICKNAME", false);
		this.contactList.addColumn("AUFNAHMEDATUM", false);
		this.contactList.addSelectionListener(new ColumnChangeListener(this));
		// getActionListeners()[0] is the first listener registered on the refresh button. The only
		// one this class adds is the RefreshListener from initComponents, so the tag panel
		// triggers the same refresh as the button.
		this.tagPanel.configure("Kontakte", this.refreshButton.getActionListeners()[0]);
		// In member mode only the label texts change. The query still filters on the NR column.
		if (Main.getRuntimeMode().memberMode) {
			this.customerNoLabel.setText("Mitglieds-Nr.");
			this.customerNoOnly.setText("Nur Mitglieder");
			this.customerNoOnly.setToolTipText("Zeigt nur Kontakte mit Mitglieds-Nr. an");
		}
		// Passes the refresh button's listeners to the date panel, so changing the date range
		// reruns the search the same way a refresh click does.
		this.dateField.addActionListeners(this.refreshButton.getActionListeners());
		// Fills the type box with "alle" as its first entry. runSearch adds a type condition only
		// when the selected id is positive.
		Communication.fillTypeBox(this.contactTypeBox, "alle");
		// Runs while initialized2 is still false. reloadCountries saves and restores that value,
		// so no search is fired during startup.
		reloadCountries();
		initialized2 = true;
	}

	@Override
	protected final void refreshContent() {
		refreshSearch();
	}

	/**
	 * Only the new, delete and paste buttons depend on write access. Copy, groups and all menu
	 * items stay enabled either way.
	 */
	@Override
	public final void setWriteAccess(boolean grantWrite) {
		this.newButton.setEnabled(grantWrite);
		this.deleteButton.setEnabled(grantWrite);
		this.pasteButton.setEnabled(grantWrite);
	}

	/**
	 * Guarded entry point for searching. It returns without querying before initContent has
	 * finished, and after a run it clears refreshPending. clearSearchButtonActionPerformed calls
	 * runSearch directly and skips both steps.
	 */
	final void refreshSearch() {
		if (!initialized2) {
			return;
		}
		runSearch();
		refreshPending = false;
	}

	/**
	 * Builds one QueryBuilder against the contact view. An empty or unselected widget adds
	 * nothing. Every filter on detail data becomes an "ID IN (SELECT ID_KONTAKT FROM ...)"
	 * subquery, so several filters narrow the result together. The where clause is applied last,
	 * followed by reload and the new title.
	 */
	final void runSearch() {
		QueryBuilder query = new QueryBuilder();
		query.addWordsContaining("NR", this.customerNoField.getText(), "AND", " ");
		String nameSearch = this.nameField.getText();
		// A name matches when NICKNAME or NAME of the contact row contains the words, or when a
		// KONTAKT_PERSON row of the contact matches on NAME or VORNAME. A company is therefore
		// found through the name of one of its persons as well.
		if (!nameSearch.isEmpty()) {
			QueryBuilder q2 = new QueryBuilder();
			q2.setConjunction("OR");
			q2.addWordsContainingAll("NICKNAME", nameSearch);
			q2.addWordsContainingAll("NAME", nameSearch);
			QueryBuilder q3 = new QueryBuilder("KONTAKT_PERSON");
			q3.addWordsContainingAll("NAME", nameSearch);
			q3.addWordsContainingAll("VORNAME", nameSearch);
			q3.setConjunction("OR");
			q2.addInSubquery("ID", q3.buildSelect("ID_KONTAKT"), true);
			// The whole OR group of q2 is added to the outer query as one condition, so its
			// alternatives are combined with one another and not with the other filters.
			query.addCondition(q2.getConditionText(), true);
		}
		String zipCitySearch = this.zipCityField.getText();
		// PLZ and ORT are OR-combined within the address table. Typing a postcode or a city name
		// finds contacts that have any address matching either field.
		if (!zipCitySearch.isEmpty()) {
			QueryBuilder address = new QueryBuilder("KONTAKT_ADRESSEN");
			address.setConjunction("OR");
			address.addWordsContainingAll("PLZ", zipCitySearch);
			address.addWordsContainingAll("ORT", zipCitySearch);
			query.addInSubquery("ID", address.buildSelect("ID_KONTAKT"), false);
		}
		// The index follows the model built in reloadCountries. 0 = "alle" (no filter), 1 =
		// default country, 2 = "everything except default", 3 and above = other countries from the
		// database.
		int countrySelected = this.countryBox.getSelectedIndex();
		if (countrySelected > 0) {
			String selectedCountry = String.valueOf(this.countryBox
					.getSelectedItem());
			String operator = "=";
			// index 2 is "everything except the default country"
			if (countrySelected == 2) {
				operator = "!=";
				selectedCountry = AppUtils.getDefaultCountry();
			}
			QueryBuilder address = new QueryBuilder("KONTAKT_ADRESSEN");
			address.addComparison("LAND", operator, selectedCountry);
			query.addInSubquery("ID", address.buildSelect("ID_KONTAKT"), false);
		}
		if (this.customerNoOnly.isSelected()) {
			query.addCondition("NR IS NOT NULL", true);
		}
		// Each group adds its own subquery, and they are joined with the other conditions. With
		// groups 3 and 7 chosen, a contact needs rows for both ID_GRUPPE 3 and ID_GRUPPE 7.
		if (!AppUtils.isNullOrEmpty(this.requiredAllGroups)) {
			for (Iterator it = this.requiredAllGroups.iterator(); it
					.hasNext();) {
				ContactGroup group = (ContactGroup) it.next();
				QueryBuilder m = new QueryBuilder("KONTAKT_GRUPPEN");
				m.addComparison("ID_GRUPPE", "=", group.id);
				query.addInSubquery("ID", m.buildSelect("ID_KONTAKT"), false);
			}
		}
		// All chosen ids go into one IN list. Groups 3 and 7 give ID_GRUPPE IN (3, 7), so
		// membership in either group is enough.
		if (!AppUtils.isNullOrEmpty(this.requiredAnyGroups)) {
			List<Integer> groupIds = new ArrayList<>();
			for (Iterator it = this.requiredAnyGroups.iterator(); it.hasNext();) {
				ContactGroup group = (ContactGroup) it.next();
				groupIds.add(group.id);
			}
			QueryBuilder g = new QueryBuilder("KONTAKT_GRUPPEN");
			g.addInList("ID_GRUPPE", groupIds, false);
			query.addInSubquery("ID", g.buildSelect("ID_KONTAKT"), false);
		}
		String accountHolder = this.accountHolderField.getText();
		// Unlike the word searches, the account holder must equal the field text exactly. notBlank
		// also skips input made only of spaces.
		if (TextUtil.notBlank(accountHolder)) {
			QueryBuilder c = new QueryBuilder("KONTAKT_BANK");
			c.addComparison("INHABER", "=", accountHolder);
			query.addInSubquery("ID", c.buildSelect("ID_KONTAKT"), false);
		}
		// Added on every search, with true as the flag where the other subqueries pass false.
		// Whether this restricts the result depends on what tagPanel.buildQuery() returns.
		query.addInSubquery("ID", this.tagPanel.buildQuery(), true);
		String commnunication = this.contactValueField.getText();
		// The value is matched word by word against WERT. A type condition is added only when the
		// type box yields a positive id, so "alle" searches values of every type.
		if (!commnunication.isEmpty()) {
			int v = ComboItem.selectedId(this.contactTypeBox);
			QueryBuilder q4 = new QueryBuilder("KONTAKT_KONTAKT");
			q4.addWordsContainingAll("WERT", commnunication);
			if (v > 0) {
				q4.addCondition("TYP=" + v, true);
			}
			query.addInSubquery("ID", q4.buildSelect("ID_KONTAKT"), false);
		}
		// Index 0 is the "alle" entry from Company.fillBranches, so no filter applies. Any other
		// branch is escaped with DbQuery.escapeSql and placed into a hand-written subquery on
		// KONTAKT_FIRMA.
		if (this.industryBox.getSelectedIndex() > 0) {
			String sel = (String) industryBox.getSelectedItem();
			String check = DbQuery.escapeSql(sel);
			String con = "SELECT ID_KONTAKT FROM KONTAKT_FIRMA"
					+ " WHERE BRANCHE='" + check + "'";
			query.addInSubquery("ID", con, false);
		}
		query.addComparison("aufnahmedatum", ">=", this.dateField.getStartDate());
		query.addComparison("aufnahmedatum", "<=", this.dateField.getEndDate());
		query.addComparison("aufnahmedatum", ">=", this.dateField.getStartDate());
		query.addComparison("aufnahmedatum", "<=", this.dateField.getEndDate());
		// The title is set after reload, so the count reflects the new result, for example "42
		// Kontakte".
		this.contactList.setWhereClause(query.getConditionText());
		this.contactList.reload();
		this.resultsPanel.setTitle(this.contactList.getRowCount() + " Kontakte");
	}

	/**
	 * Refills the industry box and rebuilds the country box. The first three country entries are
	 * fixed, and runSearch relies on their positions. initialized2 is set to false meanwhile and
	 * restored to its previous value at the end.
	 */
	private void reloadCountries() {
		boolean stateSave = initialized2;
		initialized2 = false;
		String alleLabel = "alle";
		Company.fillBranches("alle", this.industryBox);
		String countryDefault = AppUtils.getDefaultCountry();
		// The default country is left out of the database list because it already sits at index 1.
		// Under standard SQL, addresses with a NULL LAND also fail the != test and are not listed.
		String query = "SELECT DISTINCT(LAND) FROM KONTAKT_ADRESSEN"
				+ " WHERE LAND!='" + AppUtils.escapeSqlValue(countryDefault)
				+ "' ORDER BY LAND ASC";
		DbQuery dq = Main.getSecondaryConnection();
		dq.executeSqlLogged(query);
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement("alle");
		model.addElement(countryDefault);
		model.addElement("alles außer " + countryDefault);
		// Appends each remaining distinct country in ascending order, starting at index 3.
		while (dq.nextRow()) {
			model.addElement(dq.getText("LAND"));
		}
		// Replacing the model resets the selection to the first element added to a
		// DefaultComboBoxModel, which is "alle". Any country filter is therefore dropped on
		// reload.
		this.countryBox.setModel(model);
		countryListPending = false;
		initialized2 = stateSave;
	}

	/**
	 * Used after a contact was edited, created or imported. Pending list and search refreshes run
	 * first, so the selected id refers to the reloaded rows. Without refreshPending the table is
	 * not reloaded, and selectId works on the current rows. An id of 0 or less selects nothing.
	 */
	private void restoreSelection(int selectId) {
		if (countryListPending) {
			reloadCountries();
		}
		if (refreshPending) {
			refreshSearch();
		}
		if (selectId > 0) {
			this.contactList.selectId(selectId);
		}
	}

	/**
	 * Returns silently when no rows are selected or the mail module object is not available.
	 * Otherwise, for each selected contact, only the first communication entry whose type is 4 is
	 * added to the draft. Contacts that are not found or have no such entry are skipped. The mail
	 * module is opened afterwards even if no address was added.
	 */
	final void addSelectedToMail(boolean newMail) {
		ArrayList<Integer> selectedIds = this.contactList.getSelectedIds();
		if (selectedIds.isEmpty()) {
			return;
		}
		MailClient mail = (MailClient) ModuleRegistry.getFrameObject(MailClient.class);
		if (mail == null) {
			return;
		}
		if (newMail) {
			mail.clearCompose();
		}
		// 0 = normal recipient, 1 = CC, 2 = BCC
		int recipientType = 0;
		// The radio items form one ButtonGroup, and BCC is preselected in initComponents, so
		// recipient type 2 applies unless the user chooses otherwise.
		if (this.ccItem.isSelected()) {
			recipientType = 1;
		} else if (this.bccItem.isSelected()) {
			recipientType = 2;
		}
		for (Iterator it = selectedIds.iterator(); it.hasNext();) {
			int idContact = ((Integer) it.next()).intValue();
			Contact contact = AppUtils.findContactById(idContact);
			if (contact != null) {
				// The list is requested for type 4, and the type is checked again below. An entry
				// of another type yields a null address and the loop moves on to the next entry.
				Iterator c = Communication.findByContact(contact.itemId, 4).iterator();
				while (c.hasNext()) {
					Communication communication = (Communication) c.next();
					String description = contact.describe(false, false);
					MailAddress address = communication.type == 4
							? new MailAddress(description, communication.value) : null;
					if (address != null) {
						mail.loadDraft(address, recipientType);
						// Stops after the first address, so a contact with several mail entries
						// gets only one recipient.
						break;
					}
				}
			}
		}
		ModuleRegistry.open(MailClient.class, true);
	}

	void customerNoOnlyActionPerformed(ActionEvent event) {
		refreshSearch();
	}

	/**
	 * The first call loads all groups and starts with an empty selection. When the dialog is
	 * cancelled, the selection and the table stay as they were. On confirm, the button shows
	 * "keine" for none, the group name for one, or for example "3 Gruppen" for three, and the
	 * search runs again.
	 */
	void groupAllButtonActionPerformed(ActionEvent event) {
		if (this.groupChoicesAll == null) {
			this.groupChoicesAll = ContactGroup.loadAll();
			this.requiredAllGroups = new ArrayList<>();
		}
		SelectionDialog dialog = new SelectionDialog(
				"Kontakte müssen in jeder dieser Gruppen sein",
				this.groupChoicesAll, this.requiredAllGroups, true, null);
		if (dialog.isConfirmed()) {
			this.requiredAllGroups = dialog.getResult();
			this.groupChoicesAll = dialog.getSelectedItems();
			if (this.requiredAllGroups.isEmpty()) {
				this.groupAllButton.setText("keine");
			} else if (this.requiredAllGroups.size() == 1) {
				this.groupAllButton.setText(((ContactGroup) this.requiredAllGroups.get(0)).name);
			} else {
				this.groupAllButton.setText(this.requiredAllGroups.size() + " Gruppen");
			}
			refreshSearch();
		}
	}

	/**
	 * Works the same way as the "all" dialog, but on the "any" fields, which runSearch combines as
	 * one IN list.
	 */
	void groupAnyButtonActionPerformed(ActionEvent event) {
		if (this.groupChoicesAny == null) {
			this.groupChoicesAny = ContactGroup.loadAll();
			this.requiredAnyGroups = new ArrayList<>();
		}
		SelectionDialog dialog = new SelectionDialog(
				"Kontakte müssen in mindestens einer dieser Gruppen sein",
				this.groupChoicesAny, this.requiredAnyGroups, true, null);
		if (dialog.isConfirmed()) {
			this.requiredAnyGroups = dialog.getResult();
			this.groupChoicesAny = dialog.getSelectedItems();
			if (this.requiredAnyGroups.isEmpty()) {
				this.groupAnyButton.setText("keine");
			} else if (this.requiredAnyGroups.size() == 1) {
				this.groupAnyButton.setText(((ContactGroup) this.requiredAnyGroups.get(0)).name);
			} else {
				this.groupAnyButton.setText(this.requiredAnyGroups.size() + " Gruppen");
			}
			refreshSearch();
		}
	}

	void searchFieldKeyReleased(KeyEvent event) {
		// With instant search turned on, every key release searches. Otherwise only the Enter key
		// does.
		if (Settings.isInstantSearch() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			refreshSearch();
		}
	}

	void newButtonActionPerformed(ActionEvent event) {
		ContactTypeDialog dialog = new ContactTypeDialog();
		Contact contact = dialog.getResult();
		if (contact != null) {
			// The new contact is saved before the form opens, so that what its panels store
			// (contact data, addresses, bank data) belongs to its id; cancelling deletes it again.
			contact.save(true);
			// The form is opened as new through the true argument.
			if (EditDialog.showDialog(this, GroupEditor.class, contact, true, null, isWritable())) {
				// Reselects the new contact only when the edit dialog returns true.
				restoreSelection(contact.itemId);
			}
		}
	}

	/**
	 * The checks short-circuit in order. An empty selection asks nothing, a declined confirmation
	 * deletes nothing, and the table is refreshed only when deleteContacts reports success. The
	 * question shows the count, for example "3 Kontakt(e) wirklich löschen?".
	 */
	void deleteButtonActionPerformed(ActionEvent event) {
		ArrayList selectedIds = this.contactList.getSelectedIds();
		if (!AppUtils.isNullOrEmpty(selectedIds)
				&& AppUtils.confirm("Kontakte löschen", selectedIds.size() + " Kontakt(e) wirklich löschen?")
				&& AppUtils.deleteContacts(selectedIds)) {
			refreshSearch();
		}
	}

	void refreshButtonActionPerformed(ActionEvent event) {
		refreshSearch();
	}

	/**
	 * Resets the name, postcode/city and communication fields, the checkbox, the date range, the
	 * industry box, the tags and both group filters. The customer number, account holder, country
	 * and contact type boxes keep their values and still filter. Group choices are set to null, so
	 * the next dialog loads the groups fresh. runSearch is called directly and does not clear
	 * refreshPending.
	 */
	void clearSearchButtonActionPerformed(ActionEvent event) {
		this.nameField.setText(null);
		this.zipCityField.setText(null);
		this.contactValueField.setText(null);
		this.customerNoOnly.setSelected(false);
		this.dateField.clear();
		this.industryBox.setSelectedIndex(0);
		this.tagPanel.reset();
		this.requiredAnyGroups = null;
		this.groupChoicesAny = null;
		this.requiredAllGroups = null;
		this.groupChoicesAll = null;
		this.groupAllButton.setText("wählen");
		this.groupAnyButton.setText("wählen");
		runSearch();
	}

	/**
	 * If the clipboard data matches an existing contact, that contact's form is opened as an
	 * existing record. Independently of that, a successful import reselects the imported contact
	 * after any pending refresh.
	 */
	void pasteButtonActionPerformed(ActionEvent event) {
		ClipboardImport clipboardImport = new ClipboardImport();
		int duplicateId = clipboardImport.getDuplicateId();
		if (duplicateId > 0) {
			EditDialog.showDialog(this, GroupEditor.class, AppUtils.findContactById(duplicateId), false, null,
					isWritable());
		}
		if (clipboardImport.isImported()) {
			restoreSelection(clipboardImport.getImportedId());
		}
	}

	void copyButtonActionPerformed(ActionEvent event) {
		// The contact is looked up only for a positive id. Its address text is then put on the
		// clipboard, and nothing happens when no contact is found.
		int selectedId = this.contactList.getSelectedIdChecked(true, true);
		Contact contact = null;
		if (selectedId > 0) {
			contact = AppUtils.findContactById(selectedId);
		}
		if (contact != null) {
			NumberParser.copyToClipboard(contact.getAddressText(0, 0));
		}
	}

	/**
	 * The window shows busy only while the modal group form is open. The search runs again only
	 * when the form reports a change.
	 */
	void groupsButtonActionPerformed(ActionEvent event) {
		MainFrame.setBusyOn(this, true);
		boolean changed = FormDialog.showForm(new GroupAssignTask(this.contactList.getSelectedIds()));
		MainFrame.setBusyOn(this, false);
		if (changed) {
			refreshSearch();
		}
	}

	/**
	 * Single clicks are ignored. On a double click the hover popup is hidden first so that it does
	 * not stay over the edit dialog, and the edited contact is reselected after a confirmed save.
	 */
	void contactTableMouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2) {
			this.hoverPopup.setVisible(false);
			Contact contact = AppUtils.findContactById(this.contactList.getSelectedId());
			if (contact != null
					&& EditDialog.showDialog(this, GroupEditor.class, contact, false, null, isWritable())) {
				restoreSelection(contact.itemId);
			}
		}
	}

	void contactTableMouseExited(MouseEvent event) {
		this.hoverPopup.setVisible(false);
	}

	/**
	 * Runs on every mouse move while the info tooltip setting is on. Outside any row (row −1) the
	 * popup is hidden. Otherwise it is placed 10 pixels right of and below the pointer, so a
	 * pointer at screen point (400, 300) puts it at (410, 310), and it shows the contact of that
	 * row.
	 */
	void contactTableMouseMoved(MouseEvent event) {
		if (LookAndFeelSettings.infoTooltipEnabled) {
			int row = this.contactTable.rowAtPoint(event.getPoint());
			if (row < 0) {
				this.hoverPopup.setVisible(false);
				return;
			}
			int x = event.getLocationOnScreen().x + 10;
			int y = event.getLocationOnScreen().y + 10;
			this.hoverPopup.setLocation(x, y);
			int contactId = this.contactList.getIdAt(row);
			this.hoverPopup.showContact(contactId);
		}
	}

	void duplicateCheckItemActionPerformed(ActionEvent event) {
		// The cast gives the null argument the ArrayList parameter type. The message appears only
		// when checkDuplicates returns false.
		if (!AppUtils.checkDuplicates((ArrayList) null)) {
			AppUtils.showMessage(null, "Es wurden keine mehrfach vorkommenden Kontakte gefunden.");
		}
	}

	/**
	 * Only contacts that can still be found are sent. When none remain or the label module object
	 * is unavailable, the method ends without a message. Otherwise the contacts are added, the
	 * label collection is updated, and the user is asked whether to open the label module.
	 */
	void sendToLabelsItemActionPerformed(ActionEvent event) {
		ArrayList selectedIds = this.contactList.getSelectedIds();
		ArrayList contacts = new ArrayList<>();
		for (Iterator it = selectedIds.iterator(); it.hasNext();) {
			Integer idContact = (Integer) it.next();
			Contact contact = AppUtils.findContactById(idContact.intValue());
			if (contact != null) {
				contacts.add(contact);
			}
		}
		LabelCollection labels;
		if (!contacts.isEmpty()
				&& (labels = (LabelCollection) ModuleRegistry.getFrameObject(LabelCollection.class)) != null) {
			for (Iterator it = contacts.iterator(); it.hasNext();) {
				labels.addContact((Contact) it.next());
			}
			labels.update();
			if (AppUtils.confirm(null, contacts.size()
					+ " Kontakte an Etiketten-Zusammenstellung gesendet.\nEtiketten-Modul jetzt öffnen?")) {
				ModuleRegistry.open(LabelCollection.class, true);
			}
		}
	}

	/**
	 * Exports every id in the current result table, not just the selected rows, to the file the
	 * user chose. Cancelling the dialog returns null and exports nothing.
	 */
	void exportContactsItemActionPerformed(ActionEvent event) {
		File file = FileUtil.showSaveFileDialogWithFilter("Kontakte exportieren", null, "Kontakte.csv", "Export");
		if (file != null) {
			MainFrame.setBusyOn(this, true);
			AppUtils.exportContacts(this.contactList.getAllIds(), file);
			MainFrame.setBusyOn(this, false);
		}
	}

	/**
	 * Works like the contact export but writes mail addresses. Note that exportEmails takes the
	 * file first and the ids second.
	 */
	void exportEmailsItemActionPerformed(ActionEvent event) {
		File file = FileUtil.showSaveFileDialogWithFilter("Mail-Adressen exportieren", null, "E-Mail-Adressen.txt",
				"Export");
		if (file != null) {
			MainFrame.setBusyOn(this, true);
			AppUtils.exportEmails(file, this.contactList.getAllIds());
			MainFrame.setBusyOn(this, false);
		}
	}

	/**
	 * Starts a new draft, clearing the compose area before the selected contacts are added.
	 */
	void newMailItemActionPerformed(ActionEvent event) {
		addSelectedToMail(true);
	}

	/**
	 * Adds the selected contacts to the draft that is already open.
	 */
	void addToMailItemActionPerformed(ActionEvent event) {
		addSelectedToMail(false);
	}

	void openHelpItemActionPerformed(ActionEvent event) {
		File helpFile = AppPaths.getHelpFile("Hilfe Kontakte.pdf");
		CommandRunner.openFile(helpFile);
	}

	/**
	 * Builds the widget tree. The top strip has three columns: basic search, detail search, and
	 * date plus tag search. Below it are the toolbar, the result table and the contact card on the
	 * right. Last comes the menu bar. Every handler object receives this frame, and pack() at the
	 * end fixes the sizes that initContent reads from the toolbar.
	 */
	private void initComponents() {
		recipientGroup = new ButtonGroup();
		this.topPanel = new JPanel();
		this.searchPanel = new JPanel();
		this.searchLabel = new JLabel();
		this.spacerLabel = new JLabel();
		this.nrLabel = new JLabel();
		this.customerNoOnly = new JCheckBox();
		this.industryLabel = new JLabel();
		this.industryBox = new JComboBox();
		this.groupAllLabel = new JLabel();
		this.groupAllButton = new JButton();
		this.groupAnyLabel = new JLabel();
		this.groupAnyButton = new JButton();
		this.leftSeparator = new JSeparator();
		this.detailSearchPanel = new JPanel();
		this.customerNoLabel = new JLabel();
		this.customerNoField = new JTextField();
		this.nameLabel = new JLabel();
		this.nameField = new JTextField();
		this.zipCityLabel = new JLabel();
		this.zipCityField = new JTextField();
		this.contactTypeBox = new JComboBox();
		this.contactValueField = new JTextField();
		this.countryLabel = new JLabel();
		this.countryBox = new JComboBox();
		this.accountHolderLabel = new JLabel();
		this.accountHolderField = new JTextField();
		this.rightSeparator = new JSeparator();
		this.rightPanel = new JPanel();
		this.dateField = new DateRangePanel();
		this.furtherSearchLabel = new JLabel();
		this.tagPanel = new SearchFieldPanel();
		this.centerPanel = new JPanel();
		this.toolBar = new JToolBar();
		this.newButton = new JButton();
		this.deleteButton = new JButton();
		this.refreshButton = new JButton();
		this.clearSearchButton = new JButton();
		this.pasteButton = new JButton();
		this.copyButton = new JButton();
		this.groupsButton = new JButton();
		this.resultsPanel = new JXTitledPanel();
		this.tableScroll = new JScrollPane();
		this.contactTable = new JXTable();
		this.eastPanel = new JPanel();
		this.detailPanel = new ContactCardPanel();
		this.menuBar = new JMenuBar();
		this.functionsMenu = new JMenu();
		this.duplicateCheckItem = new JMenuItem();
		this.sendToLabelsItem = new JMenuItem();
		this.exportMenu = new JMenu();
		this.exportContactsItem = new JMenuItem();
		this.exportEmailsItem = new JMenuItem();
		this.emailMenu = new JMenu();
		this.newMailItem = new JMenuItem();
		this.addToMailItem = new JMenuItem();
		this.menuSeparator = new JPopupMenu.Separator();
		this.recipientTypeItem = new JMenuItem();
		this.normalRecipientItem = new JRadioButtonMenuItem();
		this.ccItem = new JRadioButtonMenuItem();
		this.bccItem = new JRadioButtonMenuItem();
		this.helpMenu = new JMenu();
		this.openHelpItem = new JMenuItem();
		setTitle("Kontakte");
		this.topPanel.setPreferredSize(new Dimension(973, 190));
		HorizontalLayout horizontalLayout = new HorizontalLayout();
		horizontalLayout.setGap(5);
		this.topPanel.setLayout(horizontalLayout);
		this.searchPanel.setPreferredSize(new Dimension(280, 174));
		FormularLayout formularLayout = new FormularLayout();
		this.searchPanel.setLayout(formularLayout);
		this.searchLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		this.searchLabel.setText("Suche");
		this.searchPanel.add(this.searchLabel);
		this.searchPanel.add(this.spacerLabel);
		this.nrLabel.setText("Nr.");
		this.searchPanel.add(this.nrLabel);
		this.customerNoOnly.setText("nur Kontakte mit Kunden-Nr.");
		this.customerNoOnly.setToolTipText("nur Kontakte mit Kunden-Nr. anzeigen");
		this.customerNoOnly.setBorder(BorderFactory.createEtchedBorder());
		this.customerNoOnly.setFocusable(false);
		this.customerNoOnly.setMargin(new Insets(0, 0, 0, 0));
		this.customerNoOnly
				.addActionListener(new CustomerNoOnlyActionListener(this));
		this.searchPanel.add(this.customerNoOnly);
		this.industryLabel.setText("Branche");
		this.searchPanel.add(this.industryLabel);
		this.industryBox.setFocusable(false);
		this.industryBox
				.addActionListener(new OpenKeyListener(this));
		this.searchPanel.add(this.industryBox);
		this.groupAllLabel.setText("Gruppen (alle)");
		this.searchPanel.add(this.groupAllLabel);
		this.groupAllButton.setText("wählen");
		this.groupAllButton
				.setToolTipText("Kontakte müssen in jeder der ausgewählten Gruppen sein");
		this.groupAllButton
				.addActionListener(new GroupAllButtonActionListener(this));
		this.searchPanel.add(this.groupAllButton);
		this.groupAnyLabel.setText("Gruppen (eine)");
		this.searchPanel.add(this.groupAnyLabel);
		this.groupAnyButton.setText("wählen");
		this.groupAnyButton
				.setToolTipText("Kontakte müssen in mindestens einer der ausgewählten Gruppen sein");
		this.groupAnyButton
				.addActionListener(new GroupAnyButtonActionListener(this));
		this.searchPanel.add(this.groupAnyButton);
		this.topPanel.add(this.searchPanel);
		this.leftSeparator.setOrientation(SwingConstants.VERTICAL);
		this.topPanel.add(this.leftSeparator);
		this.detailSearchPanel.setPreferredSize(new Dimension(300, 210));
		FormularLayout formularLayout2 = new FormularLayout();
		formularLayout2.setRowGap(4);
		formularLayout2.setRowHeight(25);
		this.detailSearchPanel.setLayout(formularLayout2);
		this.customerNoLabel.setText("Kunden-Nr.");
		this.detailSearchPanel.add(this.customerNoLabel);
		this.customerNoField
				.addKeyListener(new CustomerNoFieldKeyListener(this));
		this.detailSearchPanel.add(this.customerNoField);
		this.nameLabel.setText("Name");
		this.detailSearchPanel.add(this.nameLabel);
		this.nameField.addKeyListener(new NameKeyListener(this));
		this.detailSearchPanel.add(this.nameField);
		this.zipCityLabel.setText("PLZ / Ort");
		this.detailSearchPanel.add(this.zipCityLabel);
		this.zipCityField
				.addKeyListener(new SearchFieldKeyListener(this));
		this.detailSearchPanel.add(this.zipCityField);
		this.contactTypeBox
				.setToolTipText("Auswahl der Kontaktart, nach der gesucht wird");
		this.contactTypeBox.addActionListener(new BalanceWindow(this));
		this.detailSearchPanel.add(this.contactTypeBox);
		this.contactValueField
				.addKeyListener(new ContactValueFieldKeyListener(this));
		this.detailSearchPanel.add(this.contactValueField);
		this.countryLabel.setText("Land");
		this.detailSearchPanel.add(this.countryLabel);
		this.countryBox.setMaximumRowCount(16);
		this.countryBox.addActionListener(new SearchListener(this));
		this.detailSearchPanel.add(this.countryBox);
		this.accountHolderLabel.setText("Konto-Inhaber");
		this.detailSearchPanel.add(this.accountHolderLabel);
		this.accountHolderField
				.addKeyListener(new AccountHolderFieldKeyListener(this));
		this.detailSearchPanel.add(this.accountHolderField);
		this.topPanel.add(this.detailSearchPanel);
		this.rightSeparator.setOrientation(SwingConstants.VERTICAL);
		this.topPanel.add(this.rightSeparator);
		this.rightPanel.setPreferredSize(new Dimension(250, 210));
		VerticalLayout verticalLayout = new VerticalLayout();
		verticalLayout.setGap(10);
		this.rightPanel.setLayout(verticalLayout);
		this.dateField.setTitle("Aufnahmedatum");
		this.rightPanel.add(this.dateField);
		this.furtherSearchLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.furtherSearchLabel.setText("Suche in weiteren Daten");
		this.rightPanel.add(this.furtherSearchLabel);
		this.tagPanel.setPreferredSize(new Dimension(211, 35));
		this.rightPanel.add(this.tagPanel);
		this.topPanel.add(this.rightPanel);
		// "North", "Center" and "East" are the BorderLayout constraint strings.
		getContentPane().add(this.topPanel, "North");
		this.centerPanel.setLayout(new BorderLayout());
		this.toolBar.setFloatable(false);
		this.toolBar.setPreferredSize(new Dimension(647, 53));
		this.newButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/neu.png")));
		this.newButton.setText("Neuer Kontakt");
		this.newButton.setFocusable(false);
		// Text centred below the icon; the same settings are used for all toolbar buttons.
		this.newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.newButton.setMaximumSize(new Dimension(100, 50));
		this.newButton.setPreferredSize(new Dimension(50, 50));
		this.newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.newButton
				.addActionListener(new NewButtonActionListener(
						this));
		this.toolBar.add(this.newButton);
		this.deleteButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/loeschen.png")));
		this.deleteButton.setText("Löschen");
		this.deleteButton.setFocusable(false);
		this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.deleteButton.setMaximumSize(new Dimension(100, 50));
		this.deleteButton.setMinimumSize(new Dimension(90, 32));
		this.deleteButton.setPreferredSize(new Dimension(90, 32));
		this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.deleteButton
				.addActionListener(new DeleteContactListener(this));
		this.toolBar.add(this.deleteButton);
		this.refreshButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/suchen.png")));
		this.refreshButton.setText("Aktualisieren");
		this.refreshButton.setToolTipText("Aktualisiert die Suchergebnisse");
		this.refreshButton.setFocusable(false);
		this.refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.refreshButton.setMaximumSize(new Dimension(100, 50));
		this.refreshButton.setMinimumSize(new Dimension(85, 32));
		this.refreshButton.setPreferredSize(new Dimension(85, 32));
		this.refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.refreshButton.addActionListener(new RefreshListener(this));
		this.toolBar.add(this.refreshButton);
		this.clearSearchButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/leeren.png")));
		this.clearSearchButton.setText("Suche leeren");
		this.clearSearchButton.setFocusable(false);
		this.clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.clearSearchButton.setMaximumSize(new Dimension(100, 50));
		this.clearSearchButton.setMinimumSize(new Dimension(140, 32));
		this.clearSearchButton.setPreferredSize(new Dimension(140, 32));
		this.clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.clearSearchButton.addActionListener(new ClearSearchButtonActionListener(this));
		this.toolBar.add(this.clearSearchButton);
		this.pasteButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/einfuegen.png")));
		this.pasteButton.setText("Einfügen");
		this.pasteButton.setToolTipText("Kontakt aus Zwischenablage einfügen");
		this.pasteButton.setFocusable(false);
		this.pasteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.pasteButton.setMargin(new Insets(2, 1, 2, 1));
		this.pasteButton.setMaximumSize(new Dimension(100, 50));
		this.pasteButton.setMinimumSize(new Dimension(80, 32));
		this.pasteButton.setName("");
		this.pasteButton.setPreferredSize(new Dimension(80, 32));
		this.pasteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.pasteButton.addActionListener(new PasteButtonActionListener(this));
		this.toolBar.add(this.pasteButton);
		this.copyButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/kopieren.png")));
		this.copyButton.setText("Kopieren");
		this.copyButton
				.setToolTipText("Anschrift des Kontaktes in Zwischenablage kopieren");
		this.copyButton.setFocusable(false);
		this.copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.copyButton.setMargin(new Insets(2, 1, 2, 1));
		this.copyButton.setMaximumSize(new Dimension(100, 50));
		this.copyButton.setMinimumSize(new Dimension(80, 32));
		this.copyButton.setName("");
		this.copyButton.setPreferredSize(new Dimension(80, 32));
		this.copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.copyButton.addActionListener(new CopyListener(this));
		this.toolBar.add(this.copyButton);
		this.groupsButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/auswahlliste.png")));
		this.groupsButton.setText("Gruppen");
		this.groupsButton
				.setToolTipText("Mehreren Kontakten Gruppen zuweisen");
		this.groupsButton.setFocusable(false);
		this.groupsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.groupsButton.setMaximumSize(new Dimension(100, 50));
		this.groupsButton.setMinimumSize(new Dimension(140, 32));
		this.groupsButton.setPreferredSize(new Dimension(140, 32));
		this.groupsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.groupsButton
				.addActionListener(new GroupsButtonActionListener(this));
		this.toolBar.add(this.groupsButton);
		this.centerPanel.add(this.toolBar, "North");
		this.resultsPanel.setTitle("Kontakte");
		this.resultsPanel.getContentContainer().setLayout(new BorderLayout());
		// Starts with an empty model. Columns and rows come from contactList once initContent
		// attaches it and runSearch reloads.
		this.contactTable.setModel(new DefaultTableModel(
				new Object[0][], new String[0]));
		// Cells are not editable, so a double click does not start a cell editor and
		// contactTableMouseClicked can open the form instead.
		this.contactTable.setEditable(false);
		this.contactTable
				.addMouseListener(new DeleteAccountListener(this));
		this.contactTable.addMouseMotionListener(new IssueDialog(
				this));
		this.tableScroll.setViewportView(this.contactTable);
		this.resultsPanel.getContentContainer().add(this.tableScroll,
				"Center");
		this.centerPanel.add(this.resultsPanel, "Center");
		this.eastPanel.setPreferredSize(new Dimension(300, 438));
		this.eastPanel.setLayout(new BorderLayout());
		this.eastPanel.add(this.detailPanel, "Center");
		this.centerPanel.add(this.eastPanel, "East");
		getContentPane().add(this.centerPanel, "Center");
		this.functionsMenu.setIcon(new ImageIcon(getClass().getResource(
				"/globalicons/extern.gif")));
		this.functionsMenu.setText("Funktionen");
		this.duplicateCheckItem.setText("auf doppelte Einträge prüfen");
		this.duplicateCheckItem
				.addActionListener(new DuplicateCheckItemActionListener(this));
		this.functionsMenu.add(this.duplicateCheckItem);
		this.sendToLabelsItem
				.setText("ausgewählte Kontakte an aktuelle Etiketten-Zusammenstellung senden");
		this.sendToLabelsItem
				.addActionListener(new SendToLabelsItemActionListener(this));
		this.functionsMenu.add(this.sendToLabelsItem);
		this.menuBar.add(this.functionsMenu);
		this.exportMenu.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/kopieren.png")));
		this.exportMenu.setText("Exportieren");
		this.exportContactsItem.setText("Kontakte");
		this.exportContactsItem
				.addActionListener(new ExportContactsItemActionListener(this));
		this.exportMenu.add(this.exportContactsItem);
		this.exportEmailsItem.setText("E-Mail-Adressen");
		this.exportEmailsItem
				.addActionListener(new ExportEmailsItemActionListener(this));
		this.exportMenu.add(this.exportEmailsItem);
		this.menuBar.add(this.exportMenu);
		this.emailMenu.setIcon(new ImageIcon(getClass().getResource(
				"/globalicons/email.png")));
		this.emailMenu.setText("E-Mail");
		this.newMailItem
				.setText("neue Mail erstellen und ausgewählte Kontakte als Empfänger hinzufügen");
		this.newMailItem.addActionListener(new NewMailItemActionListener(this));
		this.emailMenu.add(this.newMailItem);
		this.addToMailItem
				.setText("ausgewählte Kontakte zur aktuellen Mail hinzufügen");
		this.addToMailItem
				.addActionListener(new AddToMailItemActionListener(this));
		this.emailMenu.add(this.addToMailItem);
		this.emailMenu.add(this.menuSeparator);
		this.recipientTypeItem.setText("Empfänger hinzufügen als:");
		// Disabled on purpose: it only serves as a heading above the three recipient radio items.
		this.recipientTypeItem.setEnabled(false);
		this.emailMenu.add(this.recipientTypeItem);
		this.recipientGroup.add(this.normalRecipientItem);
		this.normalRecipientItem.setText("Normaler Empfänger");
		this.emailMenu.add(this.normalRecipientItem);
		this.recipientGroup.add(this.ccItem);
		this.ccItem.setText("CC");
		this.emailMenu.add(this.ccItem);
		this.recipientGroup.add(this.bccItem);
		// Makes BCC the default recipient type for addSelectedToMail.
		this.bccItem.setSelected(true);
		this.bccItem.setText("BCC");
		this.emailMenu.add(this.bccItem);
		this.menuBar.add(this.emailMenu);
		this.helpMenu.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/hilfe.png")));
		this.helpMenu.setText("Hilfe");
		this.openHelpItem.setText("Öffnen");
		this.openHelpItem
				.addActionListener(new OpenHelpItemActionListener(this));
		this.helpMenu.add(this.openHelpItem);
		this.menuBar.add(this.helpMenu);
		setJMenuBar(this.menuBar);
		pack();
	}

	private JPanel centerPanel;
	private JPanel rightPanel;
	/**
	 * Supplies the extra subquery in runSearch. clearSearchButtonActionPerformed resets it.
	 */
	SearchFieldPanel tagPanel;
	ContactCardPanel detailPanel;
	JXTable contactTable;
	/**
	 * Gives the lower and upper bounds of the recording date, and its listeners are the refresh
	 * button's listeners.
	 */
	DateRangePanel dateField;
	JButton groupAllButton;
	JButton groupAnyButton;
	JComboBox industryBox;
	private JComboBox contactTypeBox;
	/**
	 * Its index layout is fixed by reloadCountries and interpreted by runSearch.
	 */
	private JComboBox countryBox;
	JTextField nameField;
	JTextField contactValueField;
	JTextField zipCityField;
	JCheckBox customerNoOnly;
	private JTextField accountHolderField;
	private ButtonGroup recipientGroup;
	private JButton copyButton;
	private JButton deleteButton;
	private JButton newButton;
	private JButton pasteButton;
	private JButton refreshButton;
	private JButton clearSearchButton;
	private JButton groupsButton;
	private JLabel customerNoLabel;
	private JTextField customerNoField;
	private JLabel nameLabel;
	private JLabel zipCityLabel;
	private JLabel accountHolderLabel;
	private JLabel countryLabel;
	private JLabel industryLabel;
	private JLabel groupAllLabel;
	private JLabel groupAnyLabel;
	private JLabel nrLabel;
	private JLabel spacerLabel;
	private JSeparator leftSeparator;
	private JSeparator rightSeparator;
	private JLabel furtherSearchLabel;
	private JLabel searchLabel;
	private JMenuItem duplicateCheckItem;
	private JMenuItem exportContactsItem;
	private JMenuItem exportEmailsItem;
	private JMenuItem openHelpItem;
	private JMenuItem sendToLabelsItem;
	private JMenu emailMenu;
	private JMenu exportMenu;
	private JMenu functionsMenu;
	private JMenu helpMenu;
	private JMenuBar menuBar;
	private JMenuItem addToMailItem;
	private JMenuItem recipientTypeItem;
	private JMenuItem newMailItem;
	private JPanel detailSearchPanel;
	private JXTitledPanel resultsPanel;
	private JPanel searchPanel;
	private JPanel eastPanel;
	private JPanel topPanel;
	/**
	 * Checked by addSelectedToMail after ccItem. It is the preselected member of recipientGroup.
	 */
	private JRadioButtonMenuItem bccItem;
	private JRadioButtonMenuItem ccItem;
	private JRadioButtonMenuItem normalRecipientItem;
	private JScrollPane tableScroll;
	private JToolBar toolBar;
	private JPopupMenu.Separator menuSeparator;
}
