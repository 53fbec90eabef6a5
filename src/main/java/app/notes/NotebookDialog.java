/*
 * Notebook window with a search panel and an entry table on the left, and a toolbar above the note
 * editor on the right. The constructor only builds the widgets and attaches the listener classes.
 * The editor and the table manager are configured later, in initContent, which also sets the note
 * type filter. search turns the type, the search text and the full-text checkbox into a WHERE
 * clause and reloads the table; refreshContent, typing, toggling the checkbox, saving and deleting
 * all end in it. The listener classes reach back into the package-private fields editor,
 * entryManager, entryTable and saveButton.
 */
package app.notes;

import Control.Main;

import Tools.FilterQuery;
import Tools.renderers.DataTable;
import Tools.widget.TextPopupMenu;

import app.notes.Note;
import app.ui.ModuleFrame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

public class NotebookDialog extends ModuleFrame {
    private JButton imagesButton;
    private JButton deleteButton;
    private JButton newButton;
    /**
     * Package-visible so the images listener can trigger a save with doClick. setWriteAccess can
     * disable it, and that click then stores nothing.
     */
    JButton saveButton;
    private JCheckBox fullTextCheck;
    private JTextField searchField;
    private JLabel searchLabel;
    private JScrollPane tableScroll;
    /**
     * Table the user picks entries from; entryManager fills it and reports its selection, and
     * NewEntryListener clears that selection.
     */
    JXTable entryTable;
    private JXTitledPanel entriesPanel;
    private JPanel mainPanel;
    private JPanel editorHolder;
    private JPanel searchPanel;
    private JToolBar toolBar;
    
    /**
     * Created in initContent, not in the constructor, so it is null until then; the selection,
     * new, save and images listeners all dereference it.
     */
    NoteEditorPanel editor;
    /**
     * Loads N_NOTIZBUCH rows into entryTable and turns the selection into ids; its columns, order
     * and listener are set in initContent.
     */
    DataTable entryManager = new DataTable();
    
    /**
     * Only creates, lays out and wires widgets; no data is loaded and the editor does not exist
     * yet.
     */
    public NotebookDialog() {
        mainPanel = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        searchLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        fullTextCheck = new javax.swing.JCheckBox();
        entriesPanel = new org.jdesktop.swingx.JXTitledPanel();
        tableScroll = new javax.swing.JScrollPane();
        entryTable = new org.jdesktop.swingx.JXTable();
        editorHolder = new javax.swing.JPanel();
        toolBar = new javax.swing.JToolBar();
        newButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        imagesButton = new javax.swing.JButton();

        setTitle("Notizbuch");

        searchLabel.setText("Suche");

        // Each key release reruns search, so the list filters while the user types.
        searchField.addKeyListener(new SearchKeyListener(this));

        fullTextCheck.setText("Volltextsuche");
        fullTextCheck.setToolTipText("Der komplette Text eines Eintrages wird durchsucht");
        // Not focusable, so clicking it leaves keyboard focus in the search field.
        fullTextCheck.setFocusable(false);
        fullTextCheck.addActionListener(new FullTextToggleListener(this));

        // Search panel: label and stretching field on one baseline, with the full-text checkbox
        // below them.
        javax.swing.GroupLayout WestPaneLayout = new javax.swing.GroupLayout(searchPanel);
        searchPanel.setLayout(WestPaneLayout);
        WestPaneLayout.setHorizontalGroup(
            WestPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(WestPaneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(WestPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fullTextCheck)
                    .addGroup(WestPaneLayout.createSequentialGroup()
                        .addComponent(searchLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)))
                .addContainerGap())
        );
        WestPaneLayout.setVerticalGroup(
            WestPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(WestPaneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(WestPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fullTextCheck)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        entriesPanel.setTitle("Einträge");
        entriesPanel.getContentContainer().setLayout(new java.awt.BorderLayout());

        // Starts with an empty model and no columns; the visible TITEL column is defined through
        // entryManager in initContent.
        entryTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                
            }
        ));
        tableScroll.setViewportView(entryTable);

        entriesPanel.getContentContainer().add(tableScroll, java.awt.BorderLayout.CENTER);

        // Left column: the search panel at its preferred height on top, the entry list taking the
        // remaining height below.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(entriesPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                    .addComponent(searchPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(entriesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                .addContainerGap())
        );

        editorHolder.setLayout(new java.awt.BorderLayout());

        toolBar.setFloatable(false);

        // Each toolbar button shows its text below the icon and is not focusable, so pressing it
        // does not take focus from the editor's fields.
        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neuer Eintrag");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newButton.setMaximumSize(new java.awt.Dimension(95, 50));
        newButton.setMinimumSize(new java.awt.Dimension(95, 50));
        newButton.setPreferredSize(new java.awt.Dimension(95, 32));
        newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newButton.addActionListener(new NewEntryListener(this));
        toolBar.add(newButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(95, 50));
        deleteButton.setMinimumSize(new java.awt.Dimension(95, 50));
        deleteButton.setPreferredSize(new java.awt.Dimension(90, 32));
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteEntryListener(this));
        toolBar.add(deleteButton);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.setMaximumSize(new java.awt.Dimension(95, 50));
        saveButton.setMinimumSize(new java.awt.Dimension(95, 50));
        saveButton.setPreferredSize(new java.awt.Dimension(150, 32));
        saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveButton.addActionListener(new SaveEntryListener(this));
        toolBar.add(saveButton);

        imagesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        imagesButton.setText("Bilder");
        imagesButton.setToolTipText("Bilder zum Eintrag verwalten");
        imagesButton.setFocusable(false);
        imagesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        imagesButton.setMaximumSize(new java.awt.Dimension(95, 50));
        imagesButton.setMinimumSize(new java.awt.Dimension(95, 50));
        imagesButton.setPreferredSize(new java.awt.Dimension(150, 32));
        imagesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        imagesButton.addActionListener(new ImagesButtonListener(this));
        toolBar.add(imagesButton);

        // Content pane: the left column at its preferred width, and on the right a toolbar fixed
        // at 52 px high above the editor, which takes all extra space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(editorHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                    .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editorHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
                    .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }


    @Override
    protected final String getFrameTitle() {
        return "Notizen";
    }

    /**
     * Refreshing the module reruns the current search, so the table matches whatever search text
     * and checkbox state are set.
     */
    @Override
    protected final void refreshContent() {
        search();
    }

    /**
     * Must run before any listener that touches editor or entryManager fires, since both are only
     * usable after this.
     */
    @Override
    protected final void initContent() {
        // Set first because search and saveNote both read Note.typeFilter to filter and to tag
        // stored rows.
        Note.typeFilter = Main.getRuntimeMode().getTypeKey();
        editor = new NoteEditorPanel();
        editorHolder.add(editor);
        // The holder is refreshed because the editor is added after the window was already packed
        // in the constructor.
        editorHolder.updateUI();
        
        // The table shows a single TITEL column labelled "Titel", sorted ascending; setup runs
        // after the column is defined.
        entryManager.setTable(entryTable);
        entryManager.useTableName("N_NOTIZBUCH");
        entryManager.addColumnWithLabel("TITEL", "Titel", true);
        entryManager.setup();
        entryManager.setOrderClause("TITEL ASC");
        entryManager.addSelectionListener(new EntrySelectionListener(this));
        
        TextPopupMenu.attachToAll(this);
    }
    
    /**
     * Example: with the checkbox off and "Ein" typed, the clause filters TYP by the type filter
     * and TITEL LIKE with "Ein"; with it on, TEXT is matched instead of TITEL, never both. Each
     * condition goes through addFilterIfPresent, and how wildcards are added is left to
     * FilterQuery.
     */
    final void search(){
        String key = searchField.getText();
        FilterQuery qb = new FilterQuery();
        qb.addFilterIfPresent("TYP", "=", Note.typeFilter);
        if(fullTextCheck.isSelected()){
            qb.addFilterIfPresent("TEXT", "LIKE", key);
        } else {
            qb.addFilterIfPresent("TITEL", "LIKE", key);
        }
        entryManager.setWhereClause(qb.getWhereClause());
        entryManager.load();
    }

    @Override
    public final void setWriteAccess(boolean access) {
        deleteButton.setEnabled(access);
        saveButton.setEnabled(access);
    }

}
