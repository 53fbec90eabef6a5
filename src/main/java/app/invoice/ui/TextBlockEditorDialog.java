/*
 * Modal, undecorated editor for stored text blocks. A table lists the R_TEXTBAUSTEINE records with
 * their document type and name, and a form beside it edits the name, scope and text of the
 * selected block. The constructor builds the whole UI, wires one listener class to each button
 * plus a selection listener to the table, loads the data and then shows itself, so creating the
 * dialog blocks until the dialog is hidden or disposed. The listeners reach back into the
 * package-visible fields newButton, scopeCombo, nameField, textArea, table and tableController,
 * which are the state the dialog shares with them.
 */
package app.invoice.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import app.contacts.AppUtils;
import app.ui.MainFrame;
import Tools.renderers.DataTable;

/**
 * Ablauf:
 * <br>1. Textelement wird ausgewählt, Datensatz anzeigen
 * <br>2. Änderungen in Datensatz schreiben
 * <br>3. Änderungen speichern
 * 
 */
public final class TextBlockEditorDialog extends JDialog
{
    private JButton closeButton;
    private JButton deleteButton;
    /**
     * Package-visible because SaveTextBlockListener calls doClick on it to reset the form after
     * saving.
     */
    JButton newButton;
    private JButton saveButton;
    /**
     * Filled by AppUtils.populateCombo; SaveTextBlockListener stores its selected item as the
     * block's documentType, and TableSelectionListener selects the entry that matches a block's
     * documentType.
     */
    JComboBox scopeCombo;
    JTextField nameField;
    JTextArea textArea;
    private JLabel titleLabel;
    private JLabel nameLabel;
    private JLabel forLabel;
    private JPanel contentPanel;
    private JScrollPane textScroll;
    private JXTitledPanel listPanel;
    private JXTitledPanel editPanel;
    private JScrollPane tableScroll;
    /**
     * Until tableController is attached after pack(), this table holds only the one-column
     * placeholder model set in the constructor.
     */
    JXTable table;
    /**
     * Bound to R_TEXTBAUSTEINE and to the table further down; the listeners use it for
     * getSelectedId, deleteSelected and load.
     */
    DataTable tableController;

    public TextBlockEditorDialog()
    {
        // The main frame is the owner, and true makes the dialog modal, which setModal repeats
        // below.
        super(MainFrame.getInstance(), true);
        
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        closeButton = new JButton();
        listPanel = new JXTitledPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        deleteButton = new JButton();
        newButton = new JButton();
        editPanel = new JXTitledPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        forLabel = new JLabel();
        scopeCombo = new JComboBox<>();
        textScroll = new JScrollPane();
        textArea = new JTextArea();
        saveButton = new JButton();

        // Closing through the window system disposes the dialog, whereas the close button only
        // hides it through CloseDialogListener.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // Without decorations there is no title bar, so the 3-pixel black line border of the
        // content panel frames the dialog and the Schließen button is the visible way to close it.
        setUndecorated(true);

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        titleLabel.setText("Textbaustein-Editor");

        // getResource returns null for a path that is not on the classpath, and ImageIcon cannot
        // be built from a null URL, so each icon path used here has to exist.
        closeButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseDialogListener(this));

        listPanel.setTitle("Vorhandene Textbausteine");

        // Placeholder model with one column and one empty row; it is in place while the layouts
        // are packed, before tableController takes over the table.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                "Title 1"
            }
        ));
        // Editing inside the table is switched off, so changes reach a block only through the form
        // and the save button.
        table.setEditable(false);
        tableScroll.setViewportView(table);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.addActionListener(new DeleteEntryListener(this));

        newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neu");
        // Neu only clears the selection; the selection listener then refills the form from a new
        // TextBlock.
        newButton.addActionListener(new ClearSelectionListener(this));

        // Below the table, the new and delete buttons sit at either end of one row, each 115
        // pixels wide, with a stretchable gap between them; the table's scroll pane starts 260
        // pixels wide and may grow.
        GroupLayout listPanelLayout = new GroupLayout(listPanel.getContentContainer());
        listPanel.getContentContainer().setLayout(listPanelLayout);
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(listPanelLayout.createSequentialGroup()
                        .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the table's scroll pane is fixed at 317 pixels, with the 39-pixel button row
        // below it.
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(29, Short.MAX_VALUE))
        );

        editPanel.setTitle("Textbaustein bearbeiten");

        nameLabel.setText("Name");

        forLabel.setText("für");

        // Wrapping at word boundaries keeps long texts within the width of the scroll pane, so
        // only vertical scrolling is needed.
        textArea.setColumns(20);
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setWrapStyleWord(true);
        textArea.setBorder(BorderFactory.createTitledBorder("Text"));
        textScroll.setViewportView(textArea);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveTextBlockListener(this));

        // The labels form one column and the name field and scope combo a second column of 466
        // pixels; the save button is pushed to the right, and the text area's scroll pane spans
        // the panel below.
        GroupLayout editPanelLayout = new GroupLayout(editPanel.getContentContainer());
        editPanel.getContentContainer().setLayout(editPanelLayout);
        editPanelLayout.setHorizontalGroup(
            editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, editPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(forLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE)
                    .addComponent(scopeCombo, 0, 466, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, editPanelLayout.createSequentialGroup()
                .addContainerGap(328, Short.MAX_VALUE)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
            .addGroup(editPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(textScroll, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                .addContainerGap(17, Short.MAX_VALUE))
        );
        // Top to bottom: the name row, the scope row, the 263-pixel text area and then the save
        // button.
        editPanelLayout.setVerticalGroup(
            editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(editPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(forLabel)
                    .addComponent(scopeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textScroll, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(31, Short.MAX_VALUE))
        );

        // The content panel stacks the title, then the list and edit panels side by side, then the
        // close button aligned to the right.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addContainerGap(692, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(listPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(19, 19, 19))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(editPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The content pane holds only the content panel; the gaps give it a preferred size of 846
        // by 540 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 846, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the dialog from these layouts before it is centered; the table data is
        // loaded only afterwards.
        pack();
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
        
        // set up data table
        AppUtils.populateCombo(scopeCombo, "universell", false);
        // The button listeners read tableController only when they are clicked, which cannot
        // happen before setVisible below, so creating it this late is enough.
        tableController = new DataTable();
        // The table name, the target JXTable and both columns are declared before setup(), and
        // load() fills the rows after setup().
        tableController.useTableName("R_TEXTBAUSTEINE");
        tableController.setTable(table);
        // DOK_TYP values are shown through the document-type list, under the header für, like the
        // form's scope label.
        tableController.addColumnWithValues("DOK_TYP", "für", true, AppUtils.listDocumentTypes(false));
        tableController.addColumnWithLabel("NAME", "Name", true);
        tableController.setup();
        tableController.load();
        // The selection listener is registered after the first load, so that load does not trigger
        // a form refresh.
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
        // Because the dialog is modal, this call blocks until the dialog is hidden or disposed, so
        // the constructor returns only when the user has finished editing.
        this.setVisible(true);
    }
}
