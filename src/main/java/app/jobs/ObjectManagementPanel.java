/*
 * Shows a module frame with two tabs, one for objects and one for work orders, each a searchable
 * table read from the database. The constructor builds the widgets and wires each one to a small
 * listener class that calls back into the package-visible methods here, such as searchObjects or
 * addObject. The table helpers get their columns only in initContent, which then runs both
 * searches; each search turns the current field values into a condition, hands it to its helper
 * and reloads. Double clicks open an edit dialog; for an order, the dialog shows the order's
 * object and is handed the order through JobPanel.pendingWork.
 */
package app.jobs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.model.ComboItem;
import app.ui.ModuleFrame;
import estate.maintenance.Property;
import estate.maintenance.WorkItem;
import Tools.FilterQuery;
import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.imagearchive.ui.ImageArchive;
import Tools.dialogs2.EditDialog;
import Tools.archive.FileArchive;
import Tools.table.ColumnTable;
import Tools.renderers.DataTable;

/** Module frame for object management */
public class ObjectManagementPanel extends ModuleFrame {
	private JTabbedPane tabbedPane;
	private JXTable ordersTable;
	private JXTable objectsTable;
	private JPanel objectSearchPanel;
	private JPanel orderSearchPanel;
	private JPanel objectsPanel;
	private JScrollPane ordersScrollPane;
	private JPanel ordersPanel;
	private JPanel objectsContainer;
	private JScrollPane objectsScrollPane;
	private JToolBar toolBar;
	/**
	 * Column setup and loading of the objects table; the columns are added in initContent, and
	 * searchObjects sets its where clause before each reload.
	 */
	ColumnTable objectTableHelper = new ColumnTable("Objekte");
	/**
	 * Replaced by a new instance in initContent before any columns are added, so this first
	 * instance only keeps the field non-null until then.
	 */
	DataTable orderTableHelper = new DataTable();
	/**
	 * Checked after the object dialog returns in addObject and openSelectedObject to decide
	 * whether to rerun searchObjects; this code reads it but does not reset it.
	 */
	public static boolean reloadAfterEdit = false;

	/**
	 * Creates new form ObjectManagementPanel
	 */
	public ObjectManagementPanel() {
		tabbedPane = new JTabbedPane();
		objectsContainer = new JPanel();
		objectSearchPanel = new JPanel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		streetLabel = new JLabel();
		streetField = new JTextField();
		tenantLabel = new JLabel();
		tenantField = new JTextField();
		objectsPanel = new JPanel();
		toolBar = new JToolBar();
		addButton = new JButton();
		deleteButton = new JButton();
		searchButton = new JButton();
		clearSearchButton = new JButton();
		objectsScrollPane = new JScrollPane();
		objectsTable = new JXTable();
		ordersPanel = new JPanel();
		ordersScrollPane = new JScrollPane();
		ordersTable = new JXTable();
		orderSearchPanel = new JPanel();
		workLabel = new JLabel();
		workField = new JTextField();
		refreshButton = new JButton();
		hideDoneCheckBox = new JCheckBox();
		dateRangePanel = new DateRangePanel();

		setTitle("Objekt-Verwaltung");
		tabbedPane.setFont(new Font("Tahoma", java.awt.Font.BOLD, 14));

		objectsContainer.setLayout(new BorderLayout());

		objectSearchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));
		objectSearchPanel.setPreferredSize(new Dimension(630, 60));
		objectSearchPanel.setLayout(new AbsoluteLayout());

		numberLabel.setText("Nr., Bezeichnung");
		// In AbsoluteConstraints a width or height of -1 means the component's preferred size is
		// used, so only the x and y positions and the given sizes here are fixed.
		objectSearchPanel.add(numberLabel, new AbsoluteConstraints(20, 20, -1, 20));

		// Each search field has its own key listener; the street field's listener reruns
		// searchObjects on every key release, so the list follows the typing.
		numberField.addKeyListener(new ObjectNumberKeyListener(this ));
		objectSearchPanel.add(numberField, new AbsoluteConstraints(110, 20, 170, -1));

		streetLabel.setText("Straße");
		objectSearchPanel.add(streetLabel, new AbsoluteConstraints(310, 20, -1, 20));

		streetField.addKeyListener(new ObjectSearchKeyListener(this ));
		objectSearchPanel.add(streetField, new AbsoluteConstraints(350, 20, 170, -1));

		tenantLabel.setText("Mieter");
		objectSearchPanel.add(tenantLabel, new AbsoluteConstraints(530, 20, -1, 20));

		tenantField.addKeyListener(new ObjectTenantKeyListener(this ));
		objectSearchPanel.add(tenantField, new AbsoluteConstraints(570, 20, 160, -1));

		objectsContainer.add(objectSearchPanel, BorderLayout.NORTH);

		objectsPanel.setLayout(new BorderLayout());

		toolBar.setFloatable(false);
		toolBar.setPreferredSize(new Dimension(100, 50));

		addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.setFocusable(false);
		addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addButton.setMaximumSize(new Dimension(95, 50));
		addButton.setMinimumSize(new Dimension(95, 50));
		addButton.setPreferredSize(new Dimension(95, 32));
		addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		addButton.addActionListener(new AddObjectListener(this ));
		toolBar.add(addButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("Löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(95, 50));
		deleteButton.setMinimumSize(new Dimension(95, 50));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteObjectListener(this ));
		toolBar.add(deleteButton);

		searchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
		// The label comes from a resource bundle; ResourceBundle throws MissingResourceException
		// if the bundle or the key cannot be found, which would stop the constructor.
		searchButton.setText(ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings").getString("btn_suche_akt"));
		searchButton.setFocusable(false);
		searchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		searchButton.setMaximumSize(new Dimension(95, 50));
		searchButton.setMinimumSize(new Dimension(95, 50));
		searchButton.setPreferredSize(new Dimension(150, 32));
		searchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		searchButton.addActionListener(new SearchObjectsListener(this));
		toolBar.add(searchButton);

		clearSearchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
		clearSearchButton.setText("Suche leeren");
		clearSearchButton.setFocusable(false);
		clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		clearSearchButton.setMaximumSize(new Dimension(95, 50));
		clearSearchButton.setMinimumSize(new Dimension(95, 50));
		clearSearchButton.setPreferredSize(new Dimension(140, 32));
		clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clearSearchButton.addActionListener(new ClearSearchObjectsListener(this));
		toolBar.add(clearSearchButton);

		objectsPanel.add(toolBar, BorderLayout.NORTH);

		// Starts with an empty model with no columns; the helper fills in columns and rows once
		// initContent runs.
		objectsTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] { }));
		objectsTable.setEditable(false);
		objectsTable.addMouseListener(new ObjectTableMouseListener(this));
		objectsScrollPane.setViewportView(objectsTable);

		objectsPanel.add(objectsScrollPane, BorderLayout.CENTER);

		objectsContainer.add(objectsPanel, BorderLayout.CENTER);

		tabbedPane.addTab("Objekte", objectsContainer);

		ordersPanel.setLayout(new BorderLayout());

		ordersTable.setModel(new DefaultTableModel(new Object[][] {},  new String[] {}));
		ordersTable.setDragEnabled(true);
		ordersTable.setEditable(false);
		ordersTable.addMouseListener(new OrderTableMouseListener(this));
		ordersScrollPane.setViewportView(ordersTable);

		ordersPanel.add(ordersScrollPane, BorderLayout.CENTER);

		orderSearchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));
		orderSearchPanel.setPreferredSize(new Dimension(630, 60));
		orderSearchPanel.setLayout(new AbsoluteLayout());

		workLabel.setText("Arbeit");
		orderSearchPanel.add(workLabel, new AbsoluteConstraints(20, 20, -1, 20));

		workField.addKeyListener(new OrderWorkKeyListener(this ));
		orderSearchPanel.add(workField, new AbsoluteConstraints(70, 20, 180, -1));

		refreshButton.setText("Aktualisieren");
		refreshButton.addActionListener(new RefreshOrdersListener(this));
		orderSearchPanel.add(refreshButton, new AbsoluteConstraints(730, 20, -1, -1));

		// Selected from the start, so the first searchOrders call already leaves out orders that
		// have an ERLEDIGT value.
		hideDoneCheckBox.setSelected(true);
		hideDoneCheckBox.setText("erledigte ausblenden");
		hideDoneCheckBox.addActionListener(new HideDoneOrdersListener(this ));
		orderSearchPanel.add(hideDoneCheckBox, new AbsoluteConstraints(260, 20, -1, -1));

		dateRangePanel.setTitle("Datum eingrenzen");
		orderSearchPanel.add(dateRangePanel, new AbsoluteConstraints(400, 10, -1, -1));

		ordersPanel.add(orderSearchPanel, BorderLayout.NORTH);

		tabbedPane.addTab("Aufträge", ordersPanel);

		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		pack();
	}

	/** Title of the module */
	@Override
	protected final String getFrameTitle() {
		return "Objekte";
	}

	/** Sets up the object and order tables and loads both */
	@Override
	protected final void initContent() {
		// The table has to be attached before any column is added, since the columns describe this
		// table.
		objectTableHelper.setTable(objectsTable);
		objectTableHelper.setFromTable("R_HM_OBJEKTE", (String) null);
		// Maps database columns to headings; the third argument differs only for NR, so whatever
		// the flag controls is set apart for that column.
		objectTableHelper.addColumn("NR", "Nr.", false);
		objectTableHelper.addColumn("BEZEICHNUNG", "Bezeichnung", true);
		objectTableHelper.addColumn("STRASSE", "Straße", true);
		objectTableHelper.addColumn("ORT", "Ort", true);
		// The order table is set up in full on each call, so its column list starts empty rather
		// than adding to any earlier setup.
		orderTableHelper = new DataTable();
		orderTableHelper.setTable(ordersTable);
		orderTableHelper.useTableName("R_HM_ARBEITEN");
		orderTableHelper.addColumnWithLabel("ARBEIT", "Arbeit", true);
		// The Objekt column shows the text of each Property instead of its raw ID_OBJEKT value;
		// the id-to-text list is built once, here, from Property.findAll().
		ArrayList<Property> properties = (ArrayList<Property>) Property.findAll();
		ArrayList<ComboItem> propertyItems = new ArrayList<>();
		for (Property property : properties) {
			propertyItems.add(new ComboItem(property.itemId, property.toString()));
		}
		orderTableHelper.addColumnWithValues("ID_OBJEKT", "Objekt", true, propertyItems);
		orderTableHelper.addColumnWithLabel("VON", "Datum", true );
		orderTableHelper.addColumnWithLabel("BIS", "Bis", true);
		orderTableHelper.addColumnWithLabel("ZEIT_VON", "Zeit von", true);
		orderTableHelper.addColumnWithLabel("ZEIT_BIS", "Zeit bis", true);
		orderTableHelper.addColumnWithLabel("VOR_DAUER", "Dauer (min.)", true);
		orderTableHelper.addColumnWithLabel("ERLEDIGT", "Erledigt", true);
		// setup must come after all columns are added and before the first load in searchOrders.
		orderTableHelper.setup();
		// Changing the date range fires the same listeners as the refresh button, so a new range
		// reloads the orders.
		dateRangePanel.addActionListeners(refreshButton.getActionListeners());
		// Both tables are loaded once the helpers are configured; calling the searches earlier
		// would reload tables that have no columns yet.
		searchObjects();
		searchOrders();
	}

	/**
	 * @see app.ui.ModuleFrame#refreshContent()
	 */
	@Override
	protected final void refreshContent() {
	}

	/**
	 * @see app.ui.ModuleFrame#setWriteAccess(boolean)
	 */
	@Override
	public final void setWriteAccess(boolean active) {
		// Only the delete button follows write access; the dialogs get their own flag from
		// isWritable().
		deleteButton.setEnabled(active);
	}

	/** Loads objects and add any search terms */
	final void searchObjects() {
		// Adds one condition per search field; an empty number or street field is passed on as-is
		// and left to QueryBuilder.
		QueryBuilder query = new QueryBuilder(); 
		query.addAnyWordMatch("NR, BEZEICHNUNG", numberField.getText());
		query.addWordsContainingAll("STRASSE", streetField.getText());
		// The tenant filter is applied only when the field has text: it selects ID_OBJEKT from
		// R_HM_MIETER where first and last name, joined as VORNAME || NAME, contain all typed
		// words, and keeps objects whose ID is in that set.
		if (!tenantField.getText().isEmpty()) {
			QueryBuilder tenantsQuery = new QueryBuilder("R_HM_MIETER"); 
			tenantsQuery.addWordsContainingAll("VORNAME || NAME", tenantField.getText());
			query.addInSubquery("ID", tenantsQuery.buildSelect("ID_OBJEKT"), true);
		}
		objectTableHelper.setWhereClause(query.getConditionText());
		objectTableHelper.reload();
	}

	/** Loads orders and adds any search terms */
	final void searchOrders() {
		// Conditions are combined from: a LIKE match on ARBEIT if text is present, the
		// not-yet-done condition when the checkbox is set, and the start of the date range applied
		// to VON.
		FilterQuery filter = new FilterQuery();
		filter.addFilterIfPresent("ARBEIT", "LIKE", workField.getText());
		if (hideDoneCheckBox.isSelected()) {
			filter.addRawCondition("ERLEDIGT IS NULL");
		}
		filter.addDateFilter("VON", ">=", dateRangePanel.getStartDate());
		// The end of the range is built as its own group joined with OR, so a row passes when
		// either its VON or its BIS is on or before the end date; the group is then added to the
		// outer filter as one condition.
		FilterQuery inner = new FilterQuery();
		inner.addDateFilter("VON", "<=", dateRangePanel.getEndDate());
		inner.addDateFilter("BIS", "<=", dateRangePanel.getEndDate());
		filter.addRawCondition(inner.buildWhereClause("OR"));
		orderTableHelper.setWhereClause(filter.getWhereClause());
		// The order helper uses load while the object helper uses reload; each helper applies its
		// where clause when it loads.
		orderTableHelper.load();
	}

	/** Opens the dialog for a new object */
	final void addObject(ActionEvent evt) {
		Property property = new Property();
		// A fresh Property is prepared before the dialog opens; the fourth argument is true here
		// and false when an existing object is opened.
		property.prepareNew();
		EditDialog.showDialog(this, ObjectForm.class, property, true, null, isWritable());
		if (reloadAfterEdit) {
			searchObjects();
		}
	}

	/** Deletes the selected objects */
	final void deleteObjects(ActionEvent evt) {
		// The ids are read before the delete, while the rows are still selected, so they can be
		// used for the archive cleanup afterwards.
		ArrayList selectedIds = objectTableHelper.getSelectedIds();
		// Images and files for the ids, both stored under the type "Objektverwaltung", are removed
		// and the list is reloaded only if the table delete reports success.
		if (objectTableHelper.deleteSelected()) {
			ImageArchive.deleteAllOfType(selectedIds, "Objektverwaltung");
			if (selectedIds != null) {
				for (Integer id : (ArrayList<Integer>) selectedIds) {
					FileArchive.deleteByIdent(id.intValue(), "Objektverwaltung");
				}
			}
			searchObjects();
		}
	}

	/** Empties number and street search and reloads the objects */
	final void clearObjectSearch(ActionEvent evt) {
		// Only the number and street fields are emptied before the reload.
		numberField.setText("");
		streetField.setText("");
		searchObjects();
	}

	/** Opens the selected object on double clicks */
	final void openSelectedObject(MouseEvent evt) {
		// Single clicks are ignored so that selecting a row does not open the dialog.
		if (evt.getClickCount() == 2) {
			int id = objectTableHelper.getSelectedId();
			Property property = Property.findById(id);
			EditDialog.showDialog(this, ObjectForm.class, property, false, null, isWritable());
			if (reloadAfterEdit) {
				searchObjects();
			}
		}
	}

	/** Opens the object of the selected order on double clicks, showing that order */
	final void openSelectedOrder(MouseEvent evt) {
		WorkItem order;
		Property property;
		// Each step runs only if the one before it succeeded, so nothing opens unless it is a
		// double click, the order is found and its object is found.
		if (evt.getClickCount() == 2
				&& (order = WorkItem.findById(orderTableHelper.getSelectedId())) != null
				&& (property = Property.findById(order.objectId)) != null) {
			// The order is stored in a static field before the dialog opens, so that the JobPanel
			// page named in the call can find which order to show.
			JobPanel.pendingWork = order;
			EditDialog.showDialog(this, ObjectForm.class, property, false, JobPanel.class, isWritable());
		}
	}

	/**
	 * The widget fields are declared below the methods; the search fields are package-visible for
	 * the listener classes, the rest private.
	 */
	private JButton deleteButton;
	private JButton addButton;
	private JButton searchButton;
	private JButton clearSearchButton;
	private DateRangePanel dateRangePanel;
	private JTextField tenantField;
	private JTextField workField;
	JTextField numberField;
	JTextField streetField;
	private JLabel numberLabel;
	private JLabel streetLabel;
	private JLabel workLabel;
	private JLabel tenantLabel;
	private JButton refreshButton;
	private JCheckBox hideDoneCheckBox;


}
