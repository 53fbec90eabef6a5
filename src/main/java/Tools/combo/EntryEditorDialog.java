/*
 * Modal, undecorated dialog for listing, adding, renaming and deleting COMBODATA entries of one
 * context: an ident plus optional parentId and extId. The constructor builds the components,
 * stores the context, sets up the DataTable controller over the JXTable, loads the rows, resets
 * the form and attaches the selection listener before showing itself. The package-private fields
 * are shared with the listener classes, which act on the table, text field and save button and
 * call back into fillForm and reloadTable.
 */
package Tools.combo;

import Tools.FilterQuery;
import Tools.renderers.DataTable;

import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class EntryEditorDialog extends JDialog {

	private JButton deleteButton;
	private JButton newButton;
	private JButton closeButton;
	/**
	 * Package-visible so EnterKeyListener can click it and fillForm can relabel it between Neu
	 * Anlegen and Umbenennen.
	 */
	JButton saveButton;
	JTextField textField;
	private JPanel rootPanel;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	private JToolBar toolBar;
	JXTable table;
	private JLabel titleLabel;
	private JPanel editPanel;
	private JToolBar.Separator separator;

	/**
	 * Loads COMBODATA rows into the table and supplies the selected id and the deletion that the
	 * listeners use.
	 */
	DataTable tableController = new DataTable();


	// context fields
	String ident;
	/**
	 * parentId and extId restrict the table only when greater than 0; see reloadTable.
	 */
	int parentId;
	int extId;

	public EntryEditorDialog(String title, String ident, int parentId, int extId) {
		super(MainFrame.getInstance(), true);
		initComponents();

		// Initial settings
		this.ident = ident;
		this.parentId = parentId;
		this.extId = extId;

		// A null title keeps the default heading set in initComponents.
		if (title != null) {
			titleLabel.setText(title);
		}

		// A null reference component centers the dialog on the screen.
		setLocationRelativeTo(null);


		// setup the table controller
		tableController.useTableName("COMBODATA");
		tableController.setTable(table);
		// Only the TEXT column is shown, sorted alphabetically by the order clause below.
		tableController.addColumnWithLabel("TEXT", "Text", true);
		tableController.configure(false);
		tableController.setOrderClause("TEXT ASC");

		// fill the table
		reloadTable();


		// initialize the form with empty values
		fillForm(null);

		// add the selection handler
		table.getSelectionModel().addListSelectionListener(new EntrySelectionListener(this));

		// Must stay the last step: on a modal dialog setVisible(true) blocks until the dialog is
		// hidden, so the constructor returns only after it closes.
		setVisible(true);
	}

	private void initComponents() {
		rootPanel = new JPanel();
		titleLabel = new JLabel();
		contentPanel = new JPanel();
		editPanel = new JPanel();
		scrollPane = new JScrollPane();
		table = new JXTable();
		textField = new JTextField();
		saveButton = new JButton();
		toolBar = new JToolBar();
		newButton = new JButton();
		deleteButton = new JButton();
		separator = new JToolBar.Separator();
		closeButton = new JButton();

		// Applies to window-close requests; the Schließen button only hides the dialog.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		// Without decorations there is no title bar, so the 3-pixel black border and the title
		// label frame the dialog.
		setUndecorated(true);

		rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		titleLabel.setText("Einträge bearbeiten");

		contentPanel.setLayout(new BorderLayout());

		// Empty placeholder model; the DataTable controller fills the table in the constructor.
		table.setModel(new DefaultTableModel(new Object[0][], new String[0]));
		scrollPane.setViewportView(table);

		// Enter in the text field fires its action event, which EnterKeyListener forwards to the
		// save button.
		textField.addActionListener(new EnterKeyListener(this));

		saveButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveActionListener(this));

		// Edit area: the table's scroll pane on top, with the text field and save button in one
		// row below.
		GroupLayout editPanelLayout = new GroupLayout(editPanel);
		editPanel.setLayout(editPanelLayout);
		editPanelLayout.setHorizontalGroup(
			editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(editPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
					.addGroup(editPanelLayout.createSequentialGroup()
						.addComponent(textField, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(saveButton)))
				.addContainerGap())
		);
		editPanelLayout.setVerticalGroup(
			editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(editPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(saveButton))
				.addContainerGap(16, Short.MAX_VALUE))
		);

		contentPanel.add(editPanel, BorderLayout.CENTER);

		toolBar.setFloatable(false);
		toolBar.setOrientation(SwingConstants.VERTICAL);
		toolBar.setRollover(true);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("Neu");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setMaximumSize(new Dimension(100, 50));
		newButton.setPreferredSize(new Dimension(50, 50));
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Neu only clears the table selection; any form change comes from EntrySelectionListener
		// reacting to it.
		newButton.addActionListener(new ClearSelectionListener(this));
		toolBar.add(newButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(100, 50));
		deleteButton.setMinimumSize(new Dimension(90, 32));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Deletion goes through the table controller; the table reloads only if something was
		// deleted.
		deleteButton.addActionListener(new DeleteActionListener(this));
		toolBar.add(deleteButton);
		toolBar.add(separator);

		closeButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
		closeButton.setText("Schließen");
		closeButton.setFocusable(false);
		closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		closeButton.setMaximumSize(new Dimension(100, 50));
		closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Hides rather than disposes the dialog, which ends the modal block in the constructor.
		closeButton.addActionListener(new CloseActionListener(this));
		toolBar.add(closeButton);

		contentPanel.add(toolBar, BorderLayout.EAST);

		GroupLayout rootPanelLayout = new GroupLayout(rootPanel);
		rootPanel.setLayout(rootPanelLayout);
		rootPanelLayout.setHorizontalGroup(
			rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(rootPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
					.addComponent(titleLabel))
				.addContainerGap())
		);
		rootPanelLayout.setVerticalGroup(
			rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(rootPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(titleLabel)
				.addGap(8, 8, 8)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The root panel fills the whole content pane, with a preferred size of 408 by 321.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 408, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 321, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// pack sizes the dialog from these layouts before the constructor centers it.
		pack();
	}

	/**
	 * Fill the edit form with the data of the given entry
	 */
	final void fillForm(ComboEntry entry) {
		// A null entry means new-entry mode: the empty ComboEntry has null text, which clears the
		// field.
		if (entry == null) {
			entry = new ComboEntry();
			saveButton.setText("Neu Anlegen");
		} else {
			// With a selected entry the save button renames; SaveActionListener uses the table's
			// selected id for the row.
			saveButton.setText("Umbenennen");
		}

		textField.setText(entry.text);
		// Focus returns to the text field so the user can type and press Enter right away.
		textField.requestFocus();
	}

	/**
	 * Load the table data and respect context filters
	 */
	final void reloadTable() {

		// add a filter for the context
		FilterQuery extraFilter = new FilterQuery();
		// The context filter is rebuilt on each reload and set as the controller's where clause
		// before load, so the table shows only this context's entries.
		extraFilter.addFilterIfPresent("IDENT", "=", ident);
		// A parentId or extId of 0 or less adds no filter, leaving that column unrestricted.
		if (parentId > 0) {
			extraFilter.addIntFilter("PARENT_ID", "=", parentId);
		}
		if (extId > 0) {
			extraFilter.addIntFilter("EXT_ID", "=", extId);
		}
		tableController.setWhereClause(extraFilter.getWhereClause());

		// load data into the table
		tableController.load();
	}


}
