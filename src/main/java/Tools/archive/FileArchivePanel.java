/*
 * Shows the archived files of one record and type in a filterable table, with a toolbar of file
 * actions. Each button, the search field and the table get a small listener that holds this panel
 * and works through its package-level fields: the shared table helper for the selection, the bound
 * type and record id, the shared chooser folder and the message bundle. Setting the record id or
 * typing in the search field calls refresh, which rebuilds the table's filter, reloads it and
 * enables or disables the add, delete and restore buttons. Listeners that change data call refresh
 * afterwards.
 */
package Tools.archive;

import Control.AppPaths;
import Tools.QueryBuilder;
import Tools.datepicker.HorizontalToolBar;
import Tools.table.ColumnTable;
import Tools.util.FileUtil;
import app.contacts.AppUtils;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class FileArchivePanel extends JPanel
{
	private JButton                 renameButton;
	private JButton                 addButton;
	private JButton                 deleteButton;
	private JButton                 editButton;
	/**
	 * Package-visible so the table's double-click handler can press it.
	 */
	JButton                         openButton;
	private JButton                 restoreButton;
	private JTextField              searchField;
	private JXTable                 archiveTable;
	private JLabel                  searchLabel;
	private JPanel                  searchPanel;
	private JPanel                  toolBarPanel;
	private JPanel                  contentPanel;
	private JScrollPane             scrollPane;
	private HorizontalToolBar      toolBar;
	/**
	 * Type tag of this panel: refresh filters rows by it in TYP, and every entry added here stores
	 * it.
	 */
	String			typeName;
	/**
	 * Id of the record whose files are shown; zero or less means none, which disables add, delete
	 * and restore and makes the add listener refuse to run.
	 */
	int			selectedId	= 0;
	/**
	 * Start folder shared by the add and restore dialogs; each approved choice there replaces it.
	 */
	File                            currentDirectory	= new File("");
	/**
	 * Message bundle the listeners use for their prompt and confirmation texts.
	 */
	ResourceBundle resourceBundle = ResourceBundle.getBundle("Tools.JavaExtensions.GUI.FileArchive");
	/**
	 * Table helper that loads FILE_ARCHIVE rows into the table and reports the selected ids; the
	 * listeners use it directly for selection and deletion.
	 */
	ColumnTable      archiveHelper;
	/**
	 * Builds the search bar, table and toolbar, wires one listener per control, then sets up the
	 * table helper. The constructor itself never calls refresh, so setSelectedId is the usual way
	 * to load the first rows.
	 */
	public FileArchivePanel(String typeName)
	{
		contentPanel = new JPanel();
		searchPanel = new JPanel();
		searchLabel = new JLabel();
		searchField = new JTextField();
		scrollPane = new JScrollPane();
		archiveTable = new JXTable();
		toolBarPanel = new JPanel();
		toolBar = new HorizontalToolBar();
		addButton = new JButton();
		restoreButton = new JButton();
		deleteButton = new JButton();
		openButton = new JButton();
		editButton = new JButton();
		renameButton = new JButton();

		contentPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		final ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/FileArchive");
		searchPanel.setName(bundle
				.getString("Hilfe.FileArchive")); // NOI18N

		searchLabel.setText("Such-Begriffe");

		// Every key release in the field reloads the table with the current search text.
		searchField.addKeyListener(new SearchKeyListener(this));

		final GroupLayout searchPanelLayout = new GroupLayout(
				searchPanel);
		searchPanel.setLayout(searchPanelLayout);
		searchPanelLayout
				.setHorizontalGroup(searchPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								searchPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(searchLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(searchField,
												GroupLayout.DEFAULT_SIZE,
												624,
												Short.MAX_VALUE)
										.addContainerGap()));
		searchPanelLayout
				.setVerticalGroup(searchPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								searchPanelLayout
										.createSequentialGroup()
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												searchPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																searchLabel)
														.addComponent(
																searchField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		// Starts with an empty model; the table helper supplies the columns and rows.
		archiveTable.setModel(new DefaultTableModel(
				new Object[][] {}, new String[] {}));
		// Mouse releases are watched for double-clicks, which press the open button.
		archiveTable.addMouseListener(new TableMouseListener(this));
		scrollPane.setViewportView(archiveTable);

		final GroupLayout contentPanelLayout = new GroupLayout(
				contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addComponent(scrollPane,
								GroupLayout.DEFAULT_SIZE, 713,
								Short.MAX_VALUE)
						.addComponent(searchPanel,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));
		contentPanelLayout
				.setVerticalGroup(contentPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addComponent(searchPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												scrollPane,
												GroupLayout.DEFAULT_SIZE,
												265,
												Short.MAX_VALUE)));

		toolBarPanel.setName(bundle
				.getString("Hilfe.FileArchive")); // NOI18N
		toolBarPanel.setLayout(new java.awt.BorderLayout());

		toolBar.setRollover(true);

		addButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/neu.png"))); // NOI18N
		addButton.setText("<html>Datei(en)<br>hinzufügen</html>"); // NOI18N
		addButton.setFocusable(false);
		addButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addButton.setIconTextGap(10);
		addButton.setName(bundle
				.getString("Hilfe.btn.Add")); // NOI18N
		addButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		addButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Each toolbar button gets its own listener holding this panel; those listeners read and
		// change this panel's package fields.
		addButton.addActionListener(new AddButtonListener(this));
		toolBar.add(addButton);

		restoreButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/speichern.png"))); // NOI18N
		restoreButton
				.setText("<html>Datei(en)<br>wiederherstellen</html>"); // NOI18N
		restoreButton.setFocusable(false);
		restoreButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		restoreButton.setIconTextGap(10);
		restoreButton.setName(bundle
				.getString("Hilfe.btn.restore")); // NOI18N
		restoreButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		restoreButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		restoreButton.addActionListener(new RestoreButtonListener(this));
		toolBar.add(restoreButton);

		deleteButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/loeschen.png"))); // NOI18N
		deleteButton.setText("<html>Datei(en)<br>löschen</html>"); // NOI18N
		deleteButton.setFocusable(false);
		deleteButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setIconTextGap(10);
		deleteButton.setName(bundle
				.getString("Hilfe.btn.delete")); // NOI18N
		deleteButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteButtonListener(this));
		toolBar.add(deleteButton);

		openButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/suchen.png"))); // NOI18N
		openButton.setText("<html>Datei<br>öffnen</html>"); // NOI18N
		openButton.setFocusable(false);
		openButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		openButton.setIconTextGap(10);
		openButton.setName(bundle
				.getString("Hilfe.btn.delete")); // NOI18N
		openButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		openButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		openButton.addActionListener(new OpenButtonListener(this));
		toolBar.add(openButton);

		editButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/bearbeiten.png"))); // NOI18N
		editButton.setText("<html>Datei<br>bearbeiten</html>"); // NOI18N
		editButton.setFocusable(false);
		editButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.setIconTextGap(10);
		editButton.setName(bundle
				.getString("Hilfe.btn.delete")); // NOI18N
		editButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		editButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		editButton.addActionListener(new EditButtonListener(this));
		toolBar.add(editButton);

		renameButton
				.setIcon(new ImageIcon(getClass().getResource(
						"/smp1/umbenennen.png"))); // NOI18N
		renameButton
				.setText("<html>Beschreibung<br>bearbeiten</html>"); // NOI18N
		renameButton.setFocusable(false);
		renameButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		renameButton.setIconTextGap(10);
		renameButton.setName(bundle
				.getString("Hilfe.btn.delete")); // NOI18N
		renameButton
				.setVerticalAlignment(SwingConstants.BOTTOM);
		renameButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		renameButton
				.addActionListener(new RenameButtonListener(
						this));
		toolBar.add(renameButton);

		toolBarPanel.add(toolBar, java.awt.BorderLayout.CENTER);

		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(toolBarPanel, GroupLayout.DEFAULT_SIZE,
						715, Short.MAX_VALUE)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(toolBarPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(contentPanel,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		
		// Stored after the widgets exist; refresh reads it for the TYP filter and the add listener
		// copies it onto new entries.
		this.typeName = typeName;
		
		// Rows come from FILE_ARCHIVE; its ID is read by getSelectedIdChecked and getSelectedIds.
		// The three columns are shown with German captions. The order of these calls sets the
		// column order.
		archiveHelper = new ColumnTable("DateiArchiv");
		archiveHelper.setTable(archiveTable);
		archiveHelper.setFromTable("FILE_ARCHIVE", null);
		archiveHelper.addColumn("FILENAME", "Datei-Name", true);
		archiveHelper.addColumn("DESCRIPTION", "Beschreibung", true);
		archiveHelper.addColumn("HINZUGEFUEGT", "Hinzugefügt", true);
		
	}
	
	/**
	 * Binds the panel to another record and reloads at once, which also updates which buttons are
	 * enabled.
	 */
	public final void setSelectedId(final int id)
	{
		selectedId = id;
		refresh();
	}

	/**
	 * Only add, delete and restore are toggled; open, edit and rename stay enabled whatever the
	 * record id.
	 */
	private void setButtonsEnabled(final boolean enabled)
	{
		addButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		restoreButton.setEnabled(enabled);
	}
	
	/**
	 * Downloads the selected entry into the temp folder under its archived file name, opens that
	 * copy through FileUtil, and returns the entry with its file field pointing at the copy so the
	 * edit listener can upload it later. Returns null when no valid row is selected or the entry
	 * cannot be found.
	 */
	final FileArchive openForEditing()
	{
		final int id;
		// A result of zero or less means no usable selection, so nothing is downloaded.
		if((id = archiveHelper.getSelectedIdChecked(true, true)) <= 0)
			return null;
		final FileArchive archive;
		if((archive = FileArchive.findById(id, false)) == null)
			return null;
		archive.file = null; // zuerst unbedingt löschen
		// The copy is written under the archived name, so opening the same entry twice writes to
		// the same temp file.
		final File file = new File(AppPaths.getTempDirPath() + archive.filename);
		FileArchive.downloadFile(file, archive.id);
		FileUtil.openFile(file);
		archive.file = file;
		if(archive.file != null)
			return archive;
		AppUtils.showErrorMessage(null, "Die Datei konnte nicht geöffnet werden.");
		return null;
	}

	/**
	 * Rebuilds the filter from the current state and reloads the table; it is the one place that
	 * keeps rows and button states in line with typeName, selectedId and the search text.
	 */
	final void refresh()
	{
		// Example: with selectedId 0 the three buttons are disabled, yet the query below still
		// runs with ID_IDENT = 0.
		if (selectedId <= 0)
			setButtonsEnabled(false);
		else
			setButtonsEnabled(true);
		final QueryBuilder query = new QueryBuilder();
		query.addComparison("TYP", "=", typeName);
		query.addComparison("ID_IDENT", "=", selectedId);
		// The search field text narrows rows over FILENAME and DESCRIPTION, together with the type
		// and record filters.
		query.addAnyWordMatch("FILENAME, DESCRIPTION", searchField.getText());
		archiveHelper.setWhereClause(query.getConditionText());
		archiveHelper.reload();
	}
}
