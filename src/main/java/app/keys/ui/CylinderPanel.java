/*
 * Swing tab page for editing lock cylinders, with a searchable cylinder list, an edit form on the
 * east side and three tabs under the list that show the doors, keys and cylinder groups linked to
 * the current cylinder. Four DataTable models back the four tables: initialize binds each to its
 * table, FROM list and columns, and the update methods later give each a where clause and load it.
 * The cylinder field is the shared state, since the three relation loaders and the three assign
 * actions all read its id. An id of zero or less clears the relation tabs or makes an assign
 * action show a popup instead. The methods taking an ActionEvent, KeyEvent or MouseEvent carry the
 * actions for the buttons, search field, filter combo and relation tables, and each writes its
 * changes through the model classes before reloading the table it affects.
 */
package app.keys.ui;

import app.ui.ModuleRegistry;
import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.data.Settings;
import Tools.tabs.TabPage;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.SelectionDialog;
import Tools.widget.Dialogs;
import Tools.renderers.DataTable;
import Tools.QueryBuilder;
import Tools.NumberParser;
import app.locking.LockingSystem;
import app.locking.Cylinder;
import app.locking.LockGroup;
import app.locking.CylinderLockGroup;
import app.locking.Door;
import app.locking.GroupSubgroup;
import app.locking.Key;
import app.locking.KeyCylinder;
import app.locking.KeyType;
import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.model.ComboItem;

public class CylinderPanel extends TabPage {
	/**
	 * Lock system chosen in the form combo at the last save. saveCylinder overwrites it on every
	 * save, using a fresh LockingSystem when the combo holds the leading String entry or nothing,
	 * and copies its id into the cylinder.
	 */
	LockingSystem selectedLockSystem = new LockingSystem();
	/**
	 * Current cylinder whose id drives the three relation tabs and the three assign actions.
	 * Within this class only loadSelectedCylinder and saveCylinder replace it, so the relation
	 * tabs follow this object, not whatever row is selected in the list at the moment.
	 */
	Cylinder cylinder = new Cylinder();

	/**
	 * Backs the main list. Its selected id is the key for loading, saving and deleting a cylinder,
	 * and searchCylinders replaces its where clause on every search.
	 */
	DataTable cylinderModel = new DataTable(); // SV_ZYLINDER
	/**
	 * Doors of the current cylinder. The model reads SV_TUEREN together with SV_ZYLINDER, so
	 * updateDoorsTable has to supply the join condition in its where clause.
	 */
	DataTable doorsModel = new DataTable(); // SV_TUEREN
	/**
	 * Keys that reach the current cylinder directly, through a door or through a group.
	 * updateKeysTable fills it using the IN subquery it builds.
	 */
	DataTable keysModel = new DataTable(); // SV_SCHLUESSEL
	/**
	 * Rows of the cylinder-group view for the current cylinder. A row id here is a relation id,
	 * which groupsTableMouseClicked and goToGroup resolve through CylinderLockGroup.find.
	 */
	DataTable groupsModel = new DataTable(); // SV_V_ZYLINDER_SCHLIESSGRUPPE

	/**
	 * Only builds and lays out the widgets. Binding the tables to their DataTable models and
	 * filling the combos happens later in initialize, so no data is loaded here.
	 */
	public CylinderPanel() {
		initComponents();
	}

	/**
	 * Disables all six editing buttons whenever the base page reports a mode change. No code in
	 * this class sets them enabled again.
	 */
	@Override
	protected final void onModeChanged() {
		newButton.setEnabled(false);
		saveButton.setEnabled(false);
		deleteButton.setEnabled(false);
		assignKeysButton.setEnabled(false);
		assignDoorsButton.setEnabled(false);
		assignGroupsButton.setEnabled(false);
	}

	@Override
	protected final String getTitle() {
		return "Zylinder";
	}

	/**
	 * Reloads the list and the relation tabs first, then rebuilds both lock-system combos from
	 * LockingSystem.findAll, so lock systems added elsewhere appear each time the page renders.
	 * Rebuilding the form combo resets its selection to the first entry.
	 */
	@Override
	protected final void render() {
		this.refreshList();
		this.fillLockSystemCombo();
		this.fillLockSystemFilter();
	}

	/**
	 * loads the currently selected cylinder from the database
	 */
	final void loadSelectedCylinder() {
		// An id of zero or less counts as no selection and yields a fresh, unsaved Cylinder
		// instead of a database lookup.
		int id;
		if ((id = this.cylinderModel.getSelectedId()) > 0) {
			this.cylinder = Cylinder.findById(id);
		} else {
			this.cylinder = new Cylinder();
		}
	}

	/**
	 * selects the cylinder in the list and shows it in the form
	 * 
	 * @param id id of the cylinder
	 */
	public final void selectCylinder(int id) {
		// Passing a non-null Cylinder only tells fillForm to reload the row that was just
		// selected; the argument's own fields are never read. Example: selectCylinder(42) selects
		// row 42 in the list, then fillForm looks up id 42 and shows its values.
		this.cylinderModel.selectId(id);
		this.fillForm(new Cylinder());
	}

	/**
	 * fills the form with the selected cylinder, or with an empty one if target
	 * is null
	 */
	void fillForm(Cylinder target) {
		// Null means show an empty form. Any other argument only signals that the selected row
		// should be shown, and it is replaced by Cylinder.findById of the selected id.
		if (target == null) {
			target = new Cylinder();
		} else {
			int id = cylinderModel.getSelectedId();
			target = Cylinder.findById(id);

		}
		// If filling throws, the catch falls back to blank text in the fields it lists, so the
		// form does not keep values from the previous cylinder in those fields.
		try {
			// The lock-system combo is not set here; selectLockSystemOfCylinder sets it from
			// this.cylinder separately.
			nameField.setText(target.name);
			additionalNameField.setText(target.additionalName);
			remarksArea.setText(target.remarks);
			lengthField.setText(target.length);
			typeField.setText(target.type);
			colorField.setText(target.color);
			positionField.setText(target.schedulePosition);

			closingNumberField.setText(target.closingNumber);
			supplierField.setText(target.supplier);
			articleNumberField.setText(target.articleNumber);
		} catch (Exception e1) {
			nameField.setText("");
			additionalNameField.setText("");
			remarksArea.setText("");
			lengthField.setText("");
			typeField.setText("");
			colorField.setText("");
			positionField.setText("");

			closingNumberField.setText("");
		}
	}

	/**
	 * searches in the cylinder model for cylinders that fit the searched name.
	 * optionally also filters for a locking system
	 */
	final void searchCylinders() {
		// Two builders are used so that the search words are ORed across the two name columns and
		// that whole group goes into the outer query as a single condition, next to the optional
		// lock-system comparison.
		QueryBuilder query = new QueryBuilder();

		QueryBuilder nameQuery = new QueryBuilder();
		nameQuery.addWordsContainingAll("BEZEICHNUNG", searchField.getText());
		nameQuery.addWordsContainingAll("ZUSATZBEZEICHNUNG", searchField.getText());
		nameQuery.setConjunction("OR");

		query.addCondition(nameQuery.getConditionText(), true);

		// the filter is optional
		Object selLvs = lockSystemFilter.getSelectedItem();
		if (selLvs instanceof LockingSystem) {
			query.addComparison("ID_SCHLIESSANLAGE", "=", ((LockingSystem) selLvs).id);
		}
		// The where clause has to be set before load, because load runs with the clause set here.
		this.cylinderModel.setWhereClause(query.getConditionText());
		this.cylinderModel.load();
	}

	/**
	 * refreshes the doors table for the currently selected cylinder
	 */
	final void updateDoorsTable() {
		// no cylinder loaded: do not update anything
		if (this.cylinder == null) {
			return;
		}

		// A cylinder without a stored id can have no doors, so the table is cleared instead of
		// queried.
		if (this.cylinder.id <= 0) {
			this.doorsModel.reset();
		} else {
			// Because the model reads from two tables, the clause carries the join t.ID_ZYLINDER =
			// z.ID as well as the cylinder id. For id 9 it reads z.ID=9 AND t.ID_ZYLINDER = z.ID.
			this.doorsModel.setWhereClause(
					"z.ID=" + this.cylinder.id + " AND t.ID_ZYLINDER = z.ID");
			this.doorsModel.load();
		}
	}

	/**
	 * refreshes the data connected to the keys table
	 */
	final void updateKeysTable() {
		// no cylinder loaded: do not update anything
		if (this.cylinder == null) {
			return;
		}

		// Without a stored id the keys table is cleared. The early return skips the subquery,
		// which would otherwise be built around a non-positive id.
		if (this.cylinder.id <= 0) {
			this.keysModel.reset();
			return;
		}
		// Builds the keys model's where clause. s.ID must be among the key ids returned by three
		// unioned selects. The first select, for cylinder 7, is SELECT sz.ID_SCHLUESSEL FROM
		// SV_SCHLUESSEL_ZYLINDER sz WHERE sz.ID_ZYLINDER=7, which gives the keys linked to the
		// cylinder directly. The id is appended as an int, so it needs no quoting.
		StringBuilder sb = new StringBuilder();
		sb.append(" s.");
		sb.append("ID");
		sb.append(" IN ( SELECT sz.");
		sb.append("ID_SCHLUESSEL");
		sb.append(" FROM ");
		sb.append("SV_SCHLUESSEL_ZYLINDER");
		sb.append(" sz WHERE sz.");
		sb.append("ID_ZYLINDER");
		sb.append("=");
		sb.append(this.cylinder.id);

		// The second select gives keys linked to any door whose ID_ZYLINDER is this cylinder,
		// joined through SV_TUEREN on st.ID_TUER=t.ID. UNION drops duplicates, so a key that
		// reaches the cylinder both directly and through a door appears once.
		sb.append(" UNION SELECT DISTINCT st.");
		sb.append("ID_SCHLUESSEL");
		sb.append(" FROM ");
		sb.append("SV_SCHLUESSEL_TUER");
		sb.append(" st, ");
		sb.append("SV_TUEREN t");
		sb.append(" WHERE st.");
		sb.append("ID_TUER");
		sb.append("=");
		sb.append("t.");
		sb.append("ID");
		sb.append(" AND ");
		sb.append("t.");
		sb.append("ID_ZYLINDER");
		sb.append("=");
		sb.append(this.cylinder.id);

		// The third select gives keys that share a group with this cylinder, matched on
		// ID_SCHLIESSGRUPPE between the cylinder-group and key-group link tables. Its condition
		// opens a parenthesis so that the cylinder test and the group-id test below form one OR
		// inside the AND.
		sb.append(" UNION SELECT DISTINCT ssg.");
		sb.append("ID_SCHLUESSEL");
		sb.append(" FROM ");
		sb.append("SV_ZYLINDER_SCHLIESSGRUPPE");
		sb.append(" zsg, ");
		sb.append("SV_SCHLUESSEL_SCHLIESSGRUPPE");
		sb.append(" ssg");

		sb.append(" WHERE zsg.");
		sb.append("ID_SCHLIESSGRUPPE");
		sb.append("=ssg.");
		sb.append("ID_SCHLIESSGRUPPE");
		sb.append(" AND (zsg.");
		sb.append("ID_ZYLINDER");
		sb.append("=");
		sb.append(this.cylinder.id);

		// group ids that extend the key search for this cylinder
		ArrayList<Integer> groupIds = GroupSubgroup.getGroupIdsForCylinder(this.cylinder.id);
		String groupWhereClause = NumberParser.join(groupIds , ", ", true);

		// The closing parentheses of the IN list and of the condition group, and the one after
		// them, must stay balanced with the openings above; changing the order of these appends
		// breaks the SQL.
		sb.append(" OR zsg.");
		sb.append("ID_SCHLIESSGRUPPE");
		sb.append(" IN (");
		sb.append(groupWhereClause);
		sb.append("))");

		// Closes the IN that began with s.ID IN (. The finished clause then goes to the keys
		// model, which loads it.
		sb.append(")");
		this.keysModel.setWhereClause(sb.toString());
		this.keysModel.load();
	}

	/**
	 * refreshes the data connected to the groups table
	 */
	final void updateGroupsTable() {
		// no cylinder loaded: do not update anything
		if (this.cylinder == null) {
			return;
		}

		// Same rule as the doors tab. For id 9 the clause is z.ID=9 AND g.ID_ZYLINDER = z.ID,
		// which joins the cylinder-group view to SV_ZYLINDER.
		if (this.cylinder.id <= 0) {
			this.groupsModel.reset();
		} else {
			this.groupsModel.setWhereClause(
					"z.ID=" + this.cylinder.id + " AND g.ID_ZYLINDER = z.ID");
			this.groupsModel.load();
		}
	}

	/**
	 * Reloads all three relation tabs from this.cylinder. Each loader returns early on a null
	 * cylinder and clears its table when the id is zero or less.
	 */
	final void refreshRelations() {
		this.updateDoorsTable();
		this.updateKeysTable();
		this.updateGroupsTable();
	}

	/**
	 * Runs the search before the relations so the list reflects the current filter. The relations
	 * still follow this.cylinder, not the list selection, so they change only after the cylinder
	 * field has been replaced.
	 */
	final void refreshList() {
		this.searchCylinders();
		this.refreshRelations();
	}

	/**
	 * The first entry is a plain String, not a LockingSystem. saveCylinder and
	 * selectLockSystemOfCylinder use instanceof to tell it apart, and saving with it selected
	 * stores the id of a fresh LockingSystem.
	 */
	final void fillLockSystemCombo() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		ArrayList<LockingSystem> findAll = LockingSystem.findAll();

		model.addElement("keine");
		for (LockingSystem row : findAll) {
			model.addElement(row);
		}
		lockSystemCombo.setModel(model);
	}

	/**
	 * Same shape as the form combo, but here the leading String entry means no filter, because
	 * searchCylinders adds the lock-system comparison only for LockingSystem items.
	 */
	private void fillLockSystemFilter() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		ArrayList<LockingSystem> findAll = LockingSystem.findAll();

		model.addElement("alle");
		for (LockingSystem row : findAll) {
			model.addElement(row);
		}
		lockSystemFilter.setModel(model);
	}

	/**
	 * Each DataTable is bound to its table, given its FROM list and labelled columns, and then set
	 * up, in that order for all four models. The three relation models name a table alias and a
	 * two-table FROM list, which is why the where clauses in the update methods carry the join.
	 */
	@Override
	protected final void initialize() {
		// init main table
		this.cylinderModel.setTable(this.cylinderTable);
		this.cylinderModel.useTableName("SV_ZYLINDER");
		this.cylinderModel.addColumnWithLabel("BEZEICHNUNG", "Zylinderbezeichnung", true);
		this.cylinderModel.addColumnWithLabel("ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", false);
		this.cylinderModel.addColumnWithLabel("TYP", "Typ", true);
		this.cylinderModel.addColumnWithLabel("LAENGE", "Länge", true);
		this.cylinderModel.addColumnWithLabel("FAERBUNG", "Färbung", true);
		this.cylinderModel.addColumnWithLabel("SCHLIESSUNGSNR", "Schließungsnr.", false);
		this.cylinderModel.addColumnWithLabel("LIEFERANT", "Lieferant", false);
		this.cylinderModel.addColumnWithLabel("ARTIKELNUMMER", "Artikelnummer", false);
		this.cylinderModel.setup();

		// init doors table
		this.doorsModel.setTable(this.doorsTable);
		this.doorsModel.useTableName("SV_TUEREN t, SV_ZYLINDER z");
		this.doorsModel.addColumnWithLabel("t.BEZEICHNUNG", "Türbezeichnung", true);
		this.doorsModel.addColumnWithLabel("t.RAUM_BEZEICHNUNG", "Raum", true);
		this.doorsModel.addColumnWithLabel("t.RAUM_NR", "Raum Nr.", true);
		this.doorsModel.setTableAlias("t");
		this.doorsModel.setup();

		// init keys table
		ArrayList<KeyType> keyTypes = KeyType.findAll();
		ArrayList<ComboItem> prefixes = new ArrayList<ComboItem>();
		for (KeyType keyType : keyTypes) {
			prefixes.add(new ComboItem(keyType.typeCode, keyType.prefix()));
		}
		this.keysModel.setTable(this.keysTable);
		this.keysModel.useTableName("SV_SCHLUESSEL s");
		this.keysModel.addColumnWithValues("s.SCHLUESSELTYP", "Typ", true, prefixes);
		this.keysModel.addColumnWithLabel("s.BEZEICHNUNG", "Schlüsselbezeichnung", true);
		this.keysModel.addColumnWithLabel("s.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);
		this.keysModel.setTableAlias("s");
		this.keysModel.setup();

		// init groups table
		this.groupsModel.setTable(this.groupsTable);
		this.groupsModel.useTableName("SV_V_ZYLINDER_SCHLIESSGRUPPE g, SV_ZYLINDER z");
		this.groupsModel.addColumnWithLabel("g.BEZ_SCHLIESSGRUPPE", "Zylindergruppe", true);
		this.groupsModel.setTableAlias("g");
		this.groupsModel.setup();

		this.fillLockSystemFilter();

		// A single selection listener, created with this panel, is registered on the cylinder
		// list. The relation tables get none.
		var listener = new GenSelectionHandler(this);

		this.cylinderModel.addSelectionListener(listener);

		// Single selection on the relation tables, because the go-to and protocol actions each act
		// on one getSelectedId value.
		this.groupsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.keysTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.doorsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Filled here as well as in render, so the form combo has its entries before the first
		// render.
		this.fillLockSystemCombo();
	}

	/**
	 * double click on a door opens it in the doors tab
	 */
	void doorsTableMouseClicked(MouseEvent event) {
		int id;
		// Opens only on a double click with a row selected. The selected id is a door id, which is
		// handed to the DoorPanel page that showPage brings up.
		if (event.getClickCount() == 2 && (id = this.doorsModel.getSelectedId()) > 0) {
			DoorPanel doorPanel = (DoorPanel) this.showPage(DoorPanel.class, true);
			doorPanel.selectDoor(id);
		}
	}

	/**
	 * lets the user choose the doors this cylinder is built into and stores the
	 * changes
	 */
	void assignDoors(ActionEvent event) {
		// The dialog lists every door and pre-checks the ones whose id is among the doors found
		// for this cylinder. Example: doors 1, 2 and 3 with door 2 built in give {1=false, 2=true,
		// 3=false}, and the LinkedHashMap keeps the order of Door.findAll.
		if (this.cylinder.id > 0) {
			if (this.cylinder.id > 0) {
				ArrayList<Door> allDoors = Door.findAll();
				ArrayList<Door> cylinderDoors = Door.findByCylinder(this.cylinder.id);
				LinkedHashMap<Door, Boolean> selection = new LinkedHashMap<>();
				for (Door door : allDoors) {
					boolean assigned = false;
					for (Door cylinderDoor : cylinderDoors) {
						if (cylinderDoor.id == door.id) {
							assigned = true;
							break;
						}
					}
					selection.put(door, assigned);
				}
				// The choices are read back from this same map after the dialog returns, so the
				// map values are the only way they reach this code.
				new SelectionDialog("Dieser Zylinder ist in folgende Türen eingebaut", selection, true, null);
				// A door is saved only when wasAssigned and its checkbox differ. Newly checked
				// doors get this cylinder's id and unchecked ones get 0; doors where the two agree
				// are not written.
				for (Door door : allDoors) {
					boolean wasAssigned = false;
					for (Door cylinderDoor : cylinderDoors) {
						if (cylinderDoor.cylinderId == door.cylinderId) {
							wasAssigned = true;
							break;
						}
					}
					boolean selected = selection.get(door);
					if (!wasAssigned && selected) {
						door.cylinderId = this.cylinder.id;
						door.save();
					}
					if (wasAssigned && !selected) {
						door.cylinderId = 0;
						door.save();
					}
				}
				// Only the doors tab reloads. The keys tab also lists keys reached through doors,
				// but it keeps its old rows until the relations are refreshed.
				this.updateDoorsTable();
			}
			return;
		}
		InfoPopup.show("kein Zylinder ausgewählt", this.cylinderTable);
	}

	void goToDoor(ActionEvent event) {
		if (this.cylinder.id <= 0) {
			InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
		}
		int id;
		// The door id comes from the doors table, which holds rows only for a loaded cylinder.
		// With no door selected, a popup is shown at the doors table instead.
		if ((id = this.doorsModel.getSelectedId()) > 0) {
			DoorPanel doorPanel = (DoorPanel) this.showPage(DoorPanel.class, true);
			doorPanel.selectDoor(id);
			return;
		}
		InfoPopup.show("keine Tür ausgewählt", this.doorsTable);
	}

	/**
	 * double click on a key opens it in the keys tab
	 */
	void keysTableMouseClicked(MouseEvent event) {
		int id;
		// The selected id is a key id from SV_SCHLUESSEL. The KeyManagerPanel page is shown and
		// asked to select that key.
		if (event.getClickCount() == 2 && (id = this.keysModel.getSelectedId()) > 0) {
			KeyManagerPanel keyPanel = (KeyManagerPanel) this.showPage(KeyManagerPanel.class, true);
			keyPanel.selectKey(id);
		}
	}

	/**
	 * lets the user choose the keys that close this cylinder and stores the
	 * changes
	 */
	void assignKeys(ActionEvent event) {
		// Every key is listed, pre-checked when its rowId appears in Key.findByCylinder, and all
		// locking systems are passed to the dialog along with the map.
		if (this.cylinder.id > 0) {
			if (this.cylinder.id > 0) {
				ArrayList<Key> allKeys = Key.findAll();
				ArrayList<Key> cylinderKeys = Key.findByCylinder(this.cylinder.id);
				LinkedHashMap<Key, Boolean> selection = new LinkedHashMap<>();
				for (Key key : allKeys) {
					boolean assigned = false;
					for (Key cylinderKey : cylinderKeys) {
						if (cylinderKey.rowId == key.rowId) {
							assigned = true;
							break;
						}
					}
					selection.put(key, assigned);
				}
				ArrayList<LockingSystem> lockingSystems = LockingSystem.findAll();
				new SelectionDialog("<html>Dieser Zylinder wird von den<br>folgenden Schlüsseln geschlossen</html>",
						selection, true, lockingSystems);
				// The before-state for saving comes from the direct key-cylinder relations
				// returned by listByCylinder, not from the list used for pre-checking. Example for
				// key 12: if it was not linked and is now checked, a relation is saved; if it was
				// linked and is now unchecked, it is deleted; if its state is unchanged, nothing
				// happens.
				ArrayList<KeyCylinder> relations = KeyCylinder.listByCylinder(this.cylinder.id);
				for (Key key : allKeys) {
					boolean wasAssigned = false;
					for (KeyCylinder existing : relations) {
						if (existing.keyId == key.rowId) {
							wasAssigned = true;
							break;
						}
					}
					boolean selected = selection.get(key);
					// A new KeyCylinder holding only the cylinder and key ids is built for every
					// key, but it is saved or deleted only when the state differs.
					KeyCylinder relation = new KeyCylinder();
					relation.cylinderId = this.cylinder.id;
					relation.keyId = key.rowId;
					if (!wasAssigned && selected) {
						relation.save();
					}
					if (wasAssigned && !selected) {
						relation.delete();
					}
				}
				// This dialog writes only direct links, yet the reload can also show keys reached
				// through doors or groups, because updateKeysTable unions all three sources.
				this.updateKeysTable();
			}
			return;
		}
		InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
	}

	void showKeyProtocol(ActionEvent event) {
		if (this.cylinder.id <= 0) {
			InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
		}
		int id;
		// The keys table lists SV_SCHLUESSEL rows, so the selected id is a key id. The protocol
		// opens only if that key exists.
		if ((id = this.keysModel.getSelectedId()) > 0) {
			Key key;
			// The key is reloaded by id and must have a positive rowId. The protocol panel is
			// taken from the KeyAdministrationFrame that ModuleRegistry.openAndGetFrame returns,
			// and it is filtered to this key.
			if ((key = Key.findById(id)) != null && key.rowId > 0) {
				KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
				ProtocolPanel protocolPanel = (ProtocolPanel) window.getPanel(ProtocolPanel.class);
				protocolPanel.filterByKey(key);
			}
			return;
		}
		InfoPopup.show("kein Schlüssel markiert", this.keysTable);
	}

	void goToKey(ActionEvent event) {
		if (this.cylinder.id <= 0) {
			InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
		}
		int id;
		// Same target as a double click on the keys table. The KeyManagerPanel page is shown and
		// selects the key id taken from the keys table.
		if ((id = this.keysModel.getSelectedId()) > 0) {
			KeyManagerPanel keyPanel = (KeyManagerPanel) this.showPage(KeyManagerPanel.class, true);
			keyPanel.selectKey(id);
			return;
		}
		InfoPopup.show("kein Schlüssel markiert", this.keysTable);
	}

	/**
	 * double click on a group opens it in the cylinder groups tab
	 */
	void groupsTableMouseClicked(MouseEvent event) {
		int id;
		CylinderLockGroup relation;
		// The groups table lists view rows, so its id is a relation id. CylinderLockGroup.find
		// turns it into the relation, and the relation's lockGroupId is what the group page
		// selects. Example: row 15 linking this cylinder to group 3 opens group 3.
		if (event.getClickCount() == 2 && (id = this.groupsModel.getSelectedId()) > 0
				&& (relation = CylinderLockGroup.find(id)) != null && relation.rowId > 0) {
			CylinderGroupPanel groupPanel = (CylinderGroupPanel) this.showPage(CylinderGroupPanel.class, true);
			groupPanel.selectCylinderGroup(relation.lockGroupId);
		}
	}

	/**
	 * lets the user choose the cylinder groups of this cylinder and stores the
	 * changes
	 */
	void assignGroups(ActionEvent event) {
		if (this.cylinder.id > 0) {
			if (this.cylinder.id > 0) {
				// Same pattern as assignKeys. Every lock group is listed and pre-checked when its
				// rowId is among the groups found for this cylinder.
				ArrayList<LockGroup> allGroups = LockGroup.findAll();
				ArrayList<LockGroup> cylinderGroups = LockGroup.findByCylinder(this.cylinder.id);
				LinkedHashMap<LockGroup, Boolean> selection = new LinkedHashMap<>();
				for (LockGroup group : allGroups) {
					boolean assigned = false;
					for (LockGroup cylinderGroup : cylinderGroups) {
						if (cylinderGroup.rowId == group.rowId) {
							assigned = true;
							break;
						}
					}
					selection.put(group, assigned);
				}
				ArrayList<LockingSystem> lockingSystems = LockingSystem.findAll();
				new SelectionDialog("Dieser Zylinder gehört zu folgenden Zylindergruppen", selection, true, lockingSystems);
				// The existing CylinderLockGroup relations decide the before-state. A relation
				// holding lockGroupId and cylinderId is saved when a group is newly checked and
				// deleted when it is unchecked.
				ArrayList<CylinderLockGroup> relations = CylinderLockGroup.listByCylinder(this.cylinder.id);
				for (LockGroup group : allGroups) {
					boolean wasAssigned = false;
					for (CylinderLockGroup existing : relations) {
						if (existing.lockGroupId == group.rowId) {
							wasAssigned = true;
							break;
						}
					}
					boolean selected = selection.get(group);
					CylinderLockGroup relation = new CylinderLockGroup();
					relation.lockGroupId = group.rowId;
					relation.cylinderId = this.cylinder.id;
					if (!wasAssigned && selected) {
						relation.save();
					}
					if (wasAssigned && !selected) {
						relation.delete();
					}
				}
				// Only the groups tab reloads, although group membership also feeds the third
				// select in updateKeysTable.
				this.updateGroupsTable();
			}
			return;
		}
		InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
	}

	void goToGroup(ActionEvent event) {
		if (this.cylinder.id <= 0) {
			InfoPopup.show("kein Zylinder markiert", this.cylinderTable);
		}
		int id;
		if ((id = this.groupsModel.getSelectedId()) > 0) {
			CylinderLockGroup relation;
			// Resolves the relation row to its lock group the same way the double click does. A
			// missing relation, or one without a positive rowId, ends the action without a popup.
			if ((relation = CylinderLockGroup.find(id)) != null && relation.rowId > 0) {
				CylinderGroupPanel groupPanel = (CylinderGroupPanel) this.showPage(CylinderGroupPanel.class, true);
				groupPanel.selectCylinderGroup(relation.lockGroupId);
			}
			return;
		}
		InfoPopup.show("keine Zylindergruppe markiert", this.groupsTable);
	}

	/**
	 * Reruns only the list search. The relation tabs keep showing this.cylinder.
	 */
	void lockSystemFilterChanged(ActionEvent event) {
		this.searchCylinders();
	}

	/**
	 * searches on every key when instant search is enabled, otherwise on enter
	 */
	void searchFieldKeyAction(KeyEvent event) {
		// With instant search on, every key event searches; otherwise only Enter does. Both paths
		// call refreshList, which also reloads the relation tabs.
		if (Settings.isInstantSearch() || event.getKeyCode() == KeyEvent.VK_ENTER) {
			this.refreshList();
		}
	}

	/**
	 * Clearing the list selection matters because saveCylinder takes the cylinder id from the list
	 * selection. The cast picks fillForm's Cylinder parameter for the null.
	 */
	void newCylinder(ActionEvent event) {
		this.cylinderTable.clearSelection();
		this.fillForm((Cylinder) null);
		this.nameField.requestFocus();
	}

	void saveCylinder(ActionEvent event) {
		DataTable model = this.cylinderModel;
		boolean ambiguous;
		// More than one selected row stops the save with a popup and a dialog, since the id to
		// save under is taken from a single selection.
		if (model.getSelectedIds().size() > 1) {
			InfoPopup.show("Auswahl ist mehrdeutig", model.table);
			Dialogs.showInfo("Die Änderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur ein Zylinder markiert sein.");
			ambiguous = true;
		} else {
			ambiguous = false;
		}
		if (!ambiguous) {
			// A LockingSystem item supplies the lock-system id stored on the cylinder. The leading
			// String entry, or an empty combo, gives a fresh LockingSystem instead.
			if (this.lockSystemCombo.getSelectedItem() != null) {
				Object selectedItem = this.lockSystemCombo.getSelectedItem();
				if (selectedItem instanceof LockingSystem) {
					this.selectedLockSystem = (LockingSystem) selectedItem;
				} else {
					this.selectedLockSystem = new LockingSystem();
				}
			} else {
				this.selectedLockSystem = new LockingSystem();
			}
			// Reloading the selected row first keeps any Cylinder fields that the form does not
			// show. The id is then taken from the selection again.
			this.loadSelectedCylinder();
			if (this.cylinder == null) {
				this.cylinder = new Cylinder();
			}
			this.cylinder.id = this.cylinderModel.getSelectedId();
			this.cylinder.name = this.nameField.getText();
			String name = this.cylinder.name;
			// Names made only of whitespace count as empty. For example, two spaces and a tab
			// become an empty string after replaceAll, so nothing is saved and the form keeps its
			// text.
			if (name == null || name.replaceAll("\\s", "").isEmpty()) {
				Dialogs.showInfo("Bitte geben Sie eine Bezeichnung für den Zylinder an.");
				return;
			}
			this.cylinder.additionalName = this.additionalNameField.getText();
			this.cylinder.remarks = this.remarksArea.getText();
			this.cylinder.length = this.lengthField.getText();
			this.cylinder.type = this.typeField.getText();
			this.cylinder.color = this.colorField.getText();
			this.cylinder.closingNumber = this.closingNumberField.getText();
			this.cylinder.schedulePosition = this.positionField.getText();
			this.cylinder.lockSystemId = this.selectedLockSystem.id;
			this.cylinder.supplier = this.supplierField.getText();
			this.cylinder.articleNumber = this.articleNumberField.getText();
			// After saving, the list is searched again and the form is cleared, so the saved
			// values then appear only in the list.
			this.cylinder.save();
			this.refreshList();
			this.fillForm((Cylinder) null);
		}
	}

	void deleteCylinder(ActionEvent event) {
		this.cylinderModel.getSelectedIds();
		// The list is searched again only when deleteSelected returns true. The form is cleared in
		// both cases.
		if (this.cylinderModel.deleteSelected(this)) {
			this.refreshList();
		}
		this.fillForm((Cylinder) null);
	}

	void printList(ActionEvent event) {
		// Prints the cylinder list under the page title that getTitle returns.
		AppUtils.printTable(getTitle(), this.cylinderTable);
	}

	/**
	 * reloads the locking system combo and selects the locking system of the
	 * current cylinder
	 */
	void selectLockSystemOfCylinder() {
		// The combo is rebuilt first so it holds the current lock systems. The loop then selects
		// the entry whose id equals this.cylinder.lockSystemId. With no match, the combo keeps the
		// String entry that DefaultComboBoxModel selected when it was added first.
		this.fillLockSystemCombo();
		ComboBoxModel model = this.lockSystemCombo.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			Object element = model.getElementAt(i);
			if (element instanceof LockingSystem && ((LockingSystem) element).id == this.cylinder.lockSystemId) {
				this.lockSystemCombo.setSelectedItem(element);
				return;
			}
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Every widget is created before any is configured, so the configuration and layout code
		// below can refer to all of them.
		rootPanel = new JPanel();
		tabs = new JTabbedPane();
		doorsTab = new JPanel();
		doorsScroll = new JScrollPane();
		doorsTable = new JXTable();
		doorsLabel = new JLabel();
		doorsToolBar = new JToolBar();
		assignDoorsButton = new JButton();
		goToDoorButton = new JButton();
		keysTab = new JPanel();
		keysScroll = new JScrollPane();
		keysTable = new JXTable();
		keysLabel = new JLabel();
		keysToolBar = new JToolBar();
		assignKeysButton = new JButton();
		protocolButton = new JButton();
		goToKeyButton = new JButton();
		groupsTab = new JPanel();
		groupsScroll = new JScrollPane();
		groupsTable = new JXTable();
		groupsLabel = new JLabel();
		groupsToolBar = new JToolBar();
		assignGroupsButton = new JButton();
		goToGroupButton = new JButton();
		cylinderScroll = new JScrollPane();
		cylinderTable = new JXTable();
		lockSystemFilter = new JComboBox<>();
		lockSystemFilterLabel = new JLabel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		cylinderListLabel = new JLabel();
		eastPanel = new JPanel();
		editToolBar = new HorizontalToolBar();
		newButton = new JButton();
		saveButton = new JButton();
		deleteButton = new JButton();
		printButton = new JButton();
		editPanel = new JPanel();
		formPanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		additionalNameLabel = new JLabel();
		additionalNameField = new JTextField();
		lockSystemLabel = new JLabel();
		lockSystemCombo = new JComboBox<>();
		typeLabel = new JLabel();
		typeField = new JTextField();
		positionLabel = new JLabel();
		positionField = new JTextField();
		lengthLabel = new JLabel();
		lengthField = new JTextField();
		colorLabel = new JLabel();
		colorField = new JTextField();
		closingNumberLabel = new JLabel();
		closingNumberField = new JTextField();
		supplierLabel = new JLabel();
		supplierField = new JTextField();
		articleNumberLabel = new JLabel();
		articleNumberField = new JTextField();
		remarksScroll = new JScrollPane();
		remarksArea = new JTextArea();
		remarksLabel = new JLabel();

		setLayout(new BorderLayout());

		rootPanel.setBorder(BorderFactory.createEtchedBorder());

		tabs.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N

		// Empty placeholder model with no rows and no columns. initialize later binds this table
		// to doorsModel.
		doorsTable.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		doorsTable.addMouseListener(new DoorsTableMouseHandler(this));
		doorsScroll.setViewportView(doorsTable);

		doorsLabel.setText("Türen in die dieser Zylinder eingebaut ist");

		doorsToolBar.setFloatable(false);
		doorsToolBar.setRollover(true);

		// Icons are loaded from the classpath under /smp1. getResource returns null for a missing
		// file and the ImageIcon constructor then throws, so a missing image stops construction of
		// the whole panel.
		assignDoorsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
		assignDoorsButton.setText("Türen zuweisen");
		assignDoorsButton.setToolTipText("festlegen in welche Türen dieser Zylinder eingebaut ist");
		assignDoorsButton.setFocusable(false);
		assignDoorsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		assignDoorsButton.setVerticalAlignment(SwingConstants.BOTTOM);
		assignDoorsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		assignDoorsButton.addActionListener(new CylinderPanelAssignDoorsActionHandler(this));
		doorsToolBar.add(assignDoorsButton);

		goToDoorButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
		goToDoorButton.setText("Zur Tür");
		goToDoorButton.setToolTipText("zur markierten Tür wechseln");
		goToDoorButton.setFocusable(false);
		goToDoorButton.setHorizontalTextPosition(SwingConstants.CENTER);
		goToDoorButton.setVerticalAlignment(SwingConstants.BOTTOM);
		goToDoorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		goToDoorButton.addActionListener(new CylinderPanelGoToDoorActionHandler(this));
		doorsToolBar.add(goToDoorButton);

		GroupLayout doorsTabLayout = new GroupLayout(doorsTab);
		doorsTab.setLayout(doorsTabLayout);
		// The scroll pane and the toolbar stretch from a preferred width of 350 up to
		// Short.MAX_VALUE, so the tab widens with the window while the label keeps its own size.
		doorsTabLayout.setHorizontalGroup(doorsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						doorsTabLayout.createSequentialGroup().addContainerGap()
								.addGroup(doorsTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(doorsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
										.addComponent(doorsLabel, GroupLayout.Alignment.LEADING)
										.addComponent(doorsToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
								.addContainerGap()));
		// Vertically only the table scroll grows, from a preferred height of 104. The toolbar
		// stays at its preferred height.
		doorsTabLayout.setVerticalGroup(doorsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				doorsTabLayout.createSequentialGroup().addContainerGap().addComponent(doorsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(doorsScroll, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(doorsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		// The tabs are added in the order doors, keys, groups. addTab appends, so index 0 is the
		// doors tab.
		tabs.addTab("Türen", doorsTab);

		keysTable.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		keysTable.addMouseListener(new KeysTableMouseHandler(this));
		keysScroll.setViewportView(keysTable);

		keysLabel.setText("Schlüssel die diesen Zylinder schließen");

		keysToolBar.setFloatable(false);
		keysToolBar.setRollover(true);

		assignKeysButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
		assignKeysButton.setText("Schlüssel zuweisen");
		assignKeysButton.setToolTipText("festlegen welche Schlüssel diesen Zylinder schließen");
		assignKeysButton.setFocusable(false);
		assignKeysButton.setHorizontalTextPosition(SwingConstants.CENTER);
		assignKeysButton.setVerticalAlignment(SwingConstants.BOTTOM);
		assignKeysButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		assignKeysButton.addActionListener(new CylinderPanelAssignKeysActionHandler(this));
		keysToolBar.add(assignKeysButton);

		protocolButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
		protocolButton.setText("Zum Protokoll");
		protocolButton.setToolTipText("Protokoll des markierten Schlüssels anzeigen");
		protocolButton.setFocusable(false);
		protocolButton.setHorizontalTextPosition(SwingConstants.CENTER);
		protocolButton.setVerticalAlignment(SwingConstants.BOTTOM);
		protocolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		protocolButton.addActionListener(new ShowKeyProtocolActionHandler(this));
		keysToolBar.add(protocolButton);

		goToKeyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
		goToKeyButton.setText("Zum Schlüssel");
		goToKeyButton.setToolTipText("zum markierten Schlüssel wechseln");
		goToKeyButton.setFocusable(false);
		goToKeyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		goToKeyButton.setVerticalAlignment(SwingConstants.BOTTOM);
		goToKeyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		goToKeyButton.addActionListener(new CylinderPanelGoToKeyActionHandler(this));
		keysToolBar.add(goToKeyButton);

		GroupLayout keysTabLayout = new GroupLayout(keysTab);
		keysTab.setLayout(keysTabLayout);
		// Same horizontal scheme as the doors tab: the scroll pane and the toolbar stretch from a
		// preferred width of 350.
		keysTabLayout.setHorizontalGroup(keysTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						keysTabLayout.createSequentialGroup().addContainerGap()
								.addGroup(keysTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(keysScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
										.addComponent(keysLabel, GroupLayout.Alignment.LEADING).addComponent(keysToolBar, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
								.addContainerGap()));
		// Only the key table's scroll grows vertically, from a preferred height of 104, above a
		// toolbar fixed at its preferred height.
		keysTabLayout.setVerticalGroup(keysTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(keysTabLayout.createSequentialGroup().addContainerGap()
				.addComponent(keysLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(keysScroll, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(keysToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		tabs.addTab("Schlüssel", keysTab);

		groupsTable.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		groupsTable.addMouseListener(new GroupsTableMouseHandler(this));
		groupsScroll.setViewportView(groupsTable);

		groupsLabel.setText("Zylindergruppen zu denen dieser Zylinder gehört");

		groupsToolBar.setFloatable(false);
		groupsToolBar.setRollover(true);

		assignGroupsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
		assignGroupsButton.setText("Zylindergruppen zuweisen");
		assignGroupsButton.setToolTipText("festlegen zu welchen Zylindergruppen dieser Zylinder gehört");
		assignGroupsButton.setFocusable(false);
		assignGroupsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		assignGroupsButton.setVerticalAlignment(SwingConstants.BOTTOM);
		assignGroupsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		assignGroupsButton.addActionListener(new AssignGroupsActionHandler(this));
		groupsToolBar.add(assignGroupsButton);

		goToGroupButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
		goToGroupButton.setText("Zur Zylindergruppe");
		goToGroupButton.setToolTipText("zur markierten Zylindergruppe wechseln");
		goToGroupButton.setFocusable(false);
		goToGroupButton.setHorizontalTextPosition(SwingConstants.CENTER);
		goToGroupButton.setVerticalAlignment(SwingConstants.BOTTOM);
		goToGroupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		goToGroupButton.addActionListener(new GoToGroupActionHandler(this));
		groupsToolBar.add(goToGroupButton);

		GroupLayout groupsTabLayout = new GroupLayout(groupsTab);
		groupsTab.setLayout(groupsTabLayout);
		// Same horizontal scheme as the other two tabs, so all three tabs size alike.
		groupsTabLayout.setHorizontalGroup(groupsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						groupsTabLayout.createSequentialGroup().addContainerGap()
								.addGroup(groupsTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(groupsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
										.addComponent(groupsLabel, GroupLayout.Alignment.LEADING).addComponent(groupsToolBar, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
								.addContainerGap()));
		groupsTabLayout.setVerticalGroup(groupsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupsTabLayout.createSequentialGroup().addContainerGap()
				.addComponent(groupsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(groupsScroll, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(groupsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		tabs.addTab("Zylindergruppen", groupsTab);

		// Placeholder model; initialize binds this table to cylinderModel and registers the
		// selection listener on it.
		cylinderTable.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] {

		}));
		cylinderScroll.setViewportView(cylinderTable);

		lockSystemFilter.setToolTipText("gibt an zu welcher Schließanlage der gesuchte Zylinder gehört");
		lockSystemFilter.setDoubleBuffered(true);
		// Selecting a filter entry reruns the search of the list.
		lockSystemFilter.addActionListener(new LockSystemFilterChangedActionHandler(this));

		lockSystemFilterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lockSystemFilterLabel.setText("Schließanlage");

		searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchLabel.setText("Suche");

		searchField.setToolTipText("Bezeichnung des gesuchten Zylinders");
		searchField.addKeyListener(new CylinderPanelSearchFieldKeyHandler(this));

		cylinderListLabel.setText("Liste der Zylinder");

		GroupLayout rootPanelLayout = new GroupLayout(rootPanel);
		rootPanel.setLayout(rootPanelLayout);
		// Horizontally the list and the tabs share one column from a width of 375 upward. The
		// search and filter labels are fixed at 80 pixels, followed by a 10 pixel gap before their
		// fields.
		rootPanelLayout.setHorizontalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING, rootPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(cylinderScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
								.addComponent(tabs, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.LEADING,
										rootPanelLayout.createSequentialGroup().addComponent(lockSystemFilterLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
												.addGap(10, 10, 10).addComponent(lockSystemFilter, 0, 285, Short.MAX_VALUE))
								.addGroup(GroupLayout.Alignment.LEADING, rootPanelLayout.createSequentialGroup().addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.addGap(10, 10, 10).addComponent(searchField, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE))
								.addComponent(cylinderListLabel, GroupLayout.Alignment.LEADING))
						.addContainerGap()));
		// Vertically only the list scroll grows, from a preferred height of 288. The tabs keep
		// their preferred height beneath it.
		rootPanelLayout.setVerticalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING, rootPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(
								rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 20,
										GroupLayout.PREFERRED_SIZE).addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lockSystemFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(lockSystemFilter, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cylinderListLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cylinderScroll, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tabs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// The list area goes in the centre of the BorderLayout. The edit area is added to the east
		// at the end of this method.
		add(rootPanel, BorderLayout.CENTER);

		editToolBar.setRollover(true);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		newButton.setText("Neu");
		newButton.setToolTipText("einen neuen Zylinder eingeben");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalAlignment(SwingConstants.BOTTOM);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new NewCylinderActionHandler(this));
		editToolBar.add(newButton);

		saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.setToolTipText("Änderungen speichern");
		saveButton.setFocusable(false);
		saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveButton.setVerticalAlignment(SwingConstants.BOTTOM);
		saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveButton.addActionListener(new SaveCylinderActionHandler(this));
		editToolBar.add(saveButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("Löschen");
		deleteButton.setToolTipText("den markierten Zylinder löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteCylinderActionHandler(this));
		editToolBar.add(deleteButton);

		printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
		printButton.setText("Drucken");
		printButton.setToolTipText("Zylinderliste drucken");
		printButton.setFocusable(false);
		printButton.setHorizontalTextPosition(SwingConstants.CENTER);
		printButton.setVerticalAlignment(SwingConstants.BOTTOM);
		printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		printButton.addActionListener(new PrintListActionHandler(this));
		editToolBar.add(printButton);

		editPanel.setBorder(BorderFactory.createTitledBorder("Zylinder bearbeiten"));

		// Components are added to the FormularLayout in label, field order. Its label width of 130
		// matches the 130 pixel remarks label placed outside it, so the remarks row lines up with
		// the form rows.
		FormularLayout formPanelLayout = new FormularLayout();
		formPanelLayout.setLabelWidth(130);
		formPanel.setLayout(formPanelLayout);

		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText("Zylinderbezeichnung");
		formPanel.add(nameLabel);

		nameField.setToolTipText("Bezeichnung des Zylinders");
		formPanel.add(nameField);

		additionalNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		additionalNameLabel.setText("Zusatzbezeichnung");
		formPanel.add(additionalNameLabel);

		additionalNameField.setToolTipText("Zusatzbezeichnung des Zylinders");
		formPanel.add(additionalNameField);

		lockSystemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lockSystemLabel.setText("Schließanlage");
		formPanel.add(lockSystemLabel);

		// No listener is attached to the form combo. Within this class its value is read only in
		// saveCylinder.
		lockSystemCombo.setToolTipText("gibt an zu welcher Schließanlage dieser Zylinder gehört");
		formPanel.add(lockSystemCombo);

		typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		typeLabel.setText("Typ");
		formPanel.add(typeLabel);

		typeField.setToolTipText("Typ des Zylinders");
		formPanel.add(typeField);

		positionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		positionLabel.setText("Position im Schließplan");
		formPanel.add(positionLabel);

		positionField.setToolTipText("Position des Zylinders im Schließplan");
		formPanel.add(positionField);

		lengthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lengthLabel.setText("Länge");
		formPanel.add(lengthLabel);

		lengthField.setToolTipText("Zylinderlänge");
		formPanel.add(lengthField);

		colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		colorLabel.setText("Färbung");
		formPanel.add(colorLabel);

		colorField.setToolTipText("Färbung des Zylinders");
		formPanel.add(colorField);

		closingNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		closingNumberLabel.setText("Schließungsnummer");
		formPanel.add(closingNumberLabel);

		closingNumberField.setToolTipText("Schließungsnummer des Zylinders");
		formPanel.add(closingNumberField);

		supplierLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		supplierLabel.setText("Lieferant");
		formPanel.add(supplierLabel);

		supplierField.setToolTipText("Lieferant des Zylinders");
		formPanel.add(supplierField);

		articleNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		articleNumberLabel.setText("Artikelnummer");
		formPanel.add(articleNumberLabel);

		articleNumberField.setToolTipText("Artikelnummer des Zylinders");
		formPanel.add(articleNumberField);

		// Wraps at word boundaries and sits in its own scroll pane, outside the FormularLayout
		// panel.
		remarksArea.setColumns(20);
		remarksArea.setLineWrap(true);
		remarksArea.setRows(5);
		remarksArea.setToolTipText("Bemerkungen zu diesem Zylinder");
		remarksArea.setWrapStyleWord(true);
		remarksScroll.setViewportView(remarksArea);

		remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		remarksLabel.setText("Bemerkung");

		GroupLayout editPanelLayout = new GroupLayout(editPanel);
		editPanel.setLayout(editPanelLayout);
		// The remarks row is indented 16 pixels and its label takes 130, matching the form's label
		// width. The form panel spans the full width from a preferred 372.
		editPanelLayout.setHorizontalGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(editPanelLayout.createSequentialGroup().addGap(16, 16, 16).addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).addContainerGap())
				.addComponent(formPanel, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE));
		// The form panel is fixed at 320 pixels high and the remarks scroll at 144. A trailing gap
		// of at least 36 pixels takes up any extra height.
		editPanelLayout.setVerticalGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(editPanelLayout.createSequentialGroup().addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(remarksScroll, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
								.addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(36, Short.MAX_VALUE)));

		GroupLayout eastPanelLayout = new GroupLayout(eastPanel);
		eastPanel.setLayout(eastPanelLayout);
		eastPanelLayout.setHorizontalGroup(eastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(eastPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(eastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(editToolBar, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
								.addComponent(editPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
		// The toolbar is fixed at 67 pixels high above the edit panel, which takes the remaining
		// height.
		eastPanelLayout.setVerticalGroup(
				eastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(editToolBar, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(editPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// In the east slot of the BorderLayout this panel keeps its preferred width, while the
		// list area in the centre takes the rest.
		add(eastPanel, BorderLayout.EAST);
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton printButton;
	private JButton deleteButton;
	private JButton newButton;
	private JButton saveButton;
	private JLabel cylinderListLabel;
	private JLabel keysLabel;
	private JLabel groupsLabel;
	private JLabel doorsLabel;
	private JButton protocolButton;
	private JButton goToKeyButton;
	private JButton assignKeysButton;
	private JButton goToDoorButton;
	private JButton assignDoorsButton;
	private JButton goToGroupButton;
	private JButton assignGroupsButton;
	/**
	 * Raw combo whose model holds one leading String followed by LockingSystem items.
	 */
	private JComboBox lockSystemFilter;
	/**
	 * Package-private widgets like this one can be reached by other classes in app.keys.ui; the
	 * private ones only from this class.
	 */
	JComboBox lockSystemCombo;
	JTextField articleNumberField;
	JTextArea remarksArea;
	JTextField colorField;
	JTextField lengthField;
	JTextField supplierField;
	JTextField positionField;
	JTextField closingNumberField;
	private JTextField searchField;
	JTextField typeField;
	JTextField additionalNameField;
	JTextField nameField;
	private JLabel articleNumberLabel;
	private JLabel remarksLabel;
	private JLabel colorLabel;
	private JLabel lengthLabel;
	private JLabel supplierLabel;
	private JLabel positionLabel;
	private JLabel lockSystemFilterLabel;
	private JLabel lockSystemLabel;
	private JLabel closingNumberLabel;
	private JLabel searchLabel;
	private JLabel typeLabel;
	private JLabel additionalNameLabel;
	private JLabel nameLabel;
	private JPanel editPanel;
	private JPanel rootPanel;
	private JPanel eastPanel;
	private JPanel keysTab;
	private JPanel doorsTab;
	private JPanel formPanel;
	private JPanel groupsTab;
	private JScrollPane remarksScroll;
	private JScrollPane keysScroll;
	private JScrollPane doorsScroll;
	private JScrollPane groupsScroll;
	private JScrollPane cylinderScroll;
	/**
	 * The four tables are package-private, like the form fields above.
	 */
	JXTable keysTable;
	JXTable doorsTable;
	JXTable groupsTable;
	JXTable cylinderTable;

	private JToolBar keysToolBar;
	private JToolBar doorsToolBar;
	private JToolBar groupsToolBar;

	private HorizontalToolBar editToolBar;

	private JTabbedPane tabs;
	// End of variables declaration//GEN-END:variables

}
