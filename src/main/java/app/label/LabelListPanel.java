/*
 * Manages collections of address labels kept as rows of the ETIKETTEN table, grouped by the
 * ZUSAMMENSTELLUNG column. Rows whose ZUSAMMENSTELLUNG is null or empty form an unnamed working
 * set. The field selectedName is the state the methods share: null means the working set, and
 * otherwise it names a stored collection. Each action handler changes rows, selectedName or both,
 * then calls refresh. refresh rebuilds the row filter, reloads labelStore and sets which popup
 * items are enabled. setupTable binds labelStore to the table and declares its columns, and
 * refresh reloads through that binding.
 */
package app.label;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Control.Main;
import app.contact.Contact;
import app.contact.ContactGroup;
import label.model.LabelEntry;
import app.contacts.AppUtils;
import app.model.ComboItem;
import Tools.table.ColumnTable;
import Tools.renderers.FormattingCellRenderer;
import Tools.widget.Dialogs;
import Tools.dialogs.ChoiceDialog;

/**
 * Diese Klasse stellt das GUI-Panel der Adress-Etiketten-Verwaltung bereit.
 */
public final class LabelListPanel extends JPanel
{
    private JButton groupButton;
    private JButton deleteButton;
    private JButton enterButton;
    private JButton contactButton;
    private JButton newListButton;
    /**
     * Package-private because it serves as the anchor component for the popup in showListMenu.
     */
    JButton listButton;
    private JCheckBox recipientCheckBox;
    private JLabel hintLabel;
    private JToolBar toolBar;
    private JXTitledPanel titledPanel;
    private JLabel currentValueLabel;
    private JLabel currentLabel;
    private JMenuItem deleteMenuItem;
    private JMenuItem loadMenuItem;
    private JMenuItem renameMenuItem;
    private JMenuItem saveMenuItem;
    /**
     * Holds the save, load, delete and rename items; refresh switches their enabled state to match
     * selectedName and the row count.
     */
    JPopupMenu popupMenu;
    private JScrollPane scrollPane;
    private JXTable table;
    
    ColumnTable labelStore = new ColumnTable("Adress-Etiketten");   // Table-Model des Panels
    /**
     * Set by the save, load, rename, delete and new-list handlers, each of which then calls
     * refresh so the table and the label follow it.
     */
    String selectedName;                                            // Name der ausgewählten Liste oder null, falls keine Liste ausgewählt ist
    
    /**
     * Builds every component, attaches a listener constructed with this panel to each menu item
     * and button, and lays them out. The table keeps an empty placeholder model until setupTable
     * binds labelStore to it.
     */
    public LabelListPanel()
    {
        this.popupMenu                  = new JPopupMenu();        
        this.saveMenuItem               = new JMenuItem();
        this.loadMenuItem               = new JMenuItem();
        this.deleteMenuItem             = new JMenuItem();
        this.renameMenuItem             = new JMenuItem();
        this.titledPanel                = new JXTitledPanel();
        this.toolBar                    = new JToolBar();
        this.newListButton              = new JButton();
        this.contactButton              = new JButton();
        this.groupButton                = new JButton();
        this.recipientCheckBox          = new JCheckBox();
        this.enterButton                = new JButton();
        this.deleteButton               = new JButton();
        this.listButton                 = new JButton();
        this.scrollPane                 = new JScrollPane();
        this.table                      = new JXTable();
        this.currentLabel               = new JLabel();
        this.currentValueLabel          = new JLabel();
        this.hintLabel                  = new JLabel();

        // The four menu items share one popup. Their handlers are the package-private
        // ...ActionPerformed methods below.
        this.saveMenuItem.setText("Speichern");
        this.saveMenuItem.addActionListener(new SaveMenuListener(this));
        this.popupMenu.add(this.saveMenuItem);

        this.loadMenuItem.setText("Laden");
        this.loadMenuItem.addActionListener(new LoadMenuListener(this));
        this.popupMenu.add(this.loadMenuItem);

        this.deleteMenuItem.setText("Löschen");
        this.deleteMenuItem.addActionListener(new DeleteMenuListener(this));
        this.popupMenu.add(this.deleteMenuItem);

        this.renameMenuItem.setText("Umbenennen");
        this.renameMenuItem.addActionListener(new RenameMenuListener(this));
        this.popupMenu.add(this.renameMenuItem);

        this.titledPanel.setTitle("Zusammenstellung");

        this.toolBar.setFloatable(false);
        this.toolBar.setRollover(true);

        // Icons load from the classpath. If the resource is missing, getResource returns null and
        // building the ImageIcon fails with an exception.
        this.newListButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        this.newListButton.setText("Neue Liste");
        this.newListButton.setToolTipText("Neue Zusammenstellung anlegen");
        this.newListButton.setFocusable(false);
        this.newListButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // Equal minimum, preferred and maximum sizes pin each toolbar button at 90x50, so the
        // toolbar does not stretch them.
        this.newListButton.setMaximumSize(new Dimension(90, 50));
        this.newListButton.setMinimumSize(new Dimension(90, 50));
        this.newListButton.setPreferredSize(new Dimension(90, 50));
        this.newListButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.newListButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.newListButton.addActionListener(new NewListListener(this));
        this.toolBar.add(this.newListButton);

        this.contactButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/suchen.png")));
        this.contactButton.setText("Kontakt");
        this.contactButton.setToolTipText("Adress-Etikett aus den Daten eines Kontaktes erstellen");
        this.contactButton.setFocusable(false);
        this.contactButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.contactButton.setMaximumSize(new Dimension(90, 50));
        this.contactButton.setMinimumSize(new Dimension(90, 50));
        this.contactButton.setPreferredSize(new Dimension(90, 50));
        this.contactButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.contactButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.contactButton.addActionListener(new ContactButtonListener(this));
        this.toolBar.add(this.contactButton);

        this.groupButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/suchen.png")));
        this.groupButton.setToolTipText("Adress-Etiketten von allen Kontakten einer Kontaktgruppe erstellen");
        this.groupButton.setFocusable(false);
        this.groupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // setLabel sets the same button text that setText sets on the other buttons.
        this.groupButton.setLabel("Gruppe");
        this.groupButton.setMaximumSize(new Dimension(90, 50));
        this.groupButton.setMinimumSize(new Dimension(90, 50));
        this.groupButton.setPreferredSize(new Dimension(90, 50));
        this.groupButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.groupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.groupButton.addActionListener(new GroupButtonListener(this));
        this.toolBar.add(this.groupButton);

        // printLabels reads this checkbox again for each contact. When it is selected, the
        // recipient field comes from getAddressText(0, 0); when it is cleared, it comes from
        // getMailingLabel.
        this.recipientCheckBox.setSelected(true);
        this.recipientCheckBox.setText("<html>Empfänger<br>inkl. Anrede</html>");
        this.recipientCheckBox.setFocusable(false);
        this.recipientCheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        this.recipientCheckBox.setMaximumSize(new Dimension(80, 80));
        this.recipientCheckBox.setMinimumSize(new Dimension(80, 80));
        this.recipientCheckBox.setPreferredSize(new Dimension(57, 80));
        this.recipientCheckBox.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.toolBar.add(this.recipientCheckBox);

        this.enterButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/bearbeiten.png")));
        this.enterButton.setText("Eingeben");
        this.enterButton.setToolTipText("Text für ein neues Etikett eingeben");
        this.enterButton.setFocusable(false);
        this.enterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.enterButton.setMaximumSize(new Dimension(90, 50));
        this.enterButton.setMinimumSize(new Dimension(90, 50));
        this.enterButton.setPreferredSize(new Dimension(90, 50));
        this.enterButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.enterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.enterButton.addActionListener(new EnterButtonListener(this));
        this.toolBar.add(this.enterButton);

        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.deleteButton.setText("Löschen");
        this.deleteButton.setToolTipText("Löscht die markierten Etiketten aus der Zusammenstellung");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setMaximumSize(new Dimension(90, 50));
        this.deleteButton.setMinimumSize(new Dimension(90, 50));
        this.deleteButton.setPreferredSize(new Dimension(90, 50));
        this.deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new DeleteButtonListener(this));
        this.toolBar.add(this.deleteButton);

        this.listButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
        this.listButton.setText("Liste");
        this.listButton.setToolTipText("Zusammenstellungen speichern / laden");
        this.listButton.setFocusable(false);
        this.listButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.listButton.setMaximumSize(new Dimension(90, 50));
        this.listButton.setMinimumSize(new Dimension(90, 50));
        this.listButton.setPreferredSize(new Dimension(90, 50));
        this.listButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.listButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // A mouse listener is used here instead of an action listener, because showListMenu places
        // the popup at the click coordinates taken from the MouseEvent.
        this.listButton.addMouseListener(new ListButtonMouseListener(this));
        this.toolBar.add(this.listButton);

        // Cells are not editable in place. Editing goes through the double-click handler in
        // LabelTableMouseListener, which opens LabelEditDialog.
        this.table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        this.table.setEditable(false);
        this.table.addMouseListener(new LabelTableMouseListener(this));
        this.scrollPane.setViewportView(this.table);

        this.currentLabel.setText("aktuelle Zusammenstellung:");

        // refresh keeps this label in step with selectedName, showing "keine" for the working set.
        this.currentValueLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        this.currentValueLabel.setText("keine");

        this.hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        this.hintLabel.setText("Doppelklick zum Bearbeiten");

        // Stacks, from top to bottom, the toolbar (fixed at 79 high), the current-collection row,
        // the scrolling table and the hint. Only the scroll pane can grow to Short.MAX_VALUE, so
        // extra height goes to the table.
        GroupLayout titledPanelLayout = new GroupLayout(this.titledPanel.getContentContainer());
        this.titledPanel.getContentContainer().setLayout(titledPanelLayout);
        titledPanelLayout.setHorizontalGroup(
            titledPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING,
                titledPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titledPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(this.scrollPane, Alignment.LEADING)
                    .addComponent(this.toolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING,
                        titledPanelLayout.createSequentialGroup()
                        .addComponent(this.currentLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.currentValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.hintLabel, Alignment.LEADING)
                )
                .addContainerGap()
            )
        );
        
        titledPanelLayout.setVerticalGroup(
            titledPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(titledPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.toolBar, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titledPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(this.currentLabel)
                    .addComponent(this.currentValueLabel)
                )
                .addGap(4, 4, 4)
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.hintLabel)
                .addGap(16, 16, 16)
            )
        );

        // The outer layout lets the titled panel fill this panel, with the default container gaps
        // on every side.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.titledPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.titledPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
    }

    /**
     * Initialisiert die Tabelle (labelStore).
     */
    public final void setupTable()
    {   
        // Binds labelStore to the JXTable, reads from ETIKETTEN and declares three columns.
        // refresh then only sets the where clause and reloads.
        this.labelStore.setTable(this.table);
        this.labelStore.setFromTable("ETIKETTEN", null);
        this.labelStore.addColumn("FELD1", "Absender", false);
        this.labelStore.addColumn("FELD2", "Empfänger", true);
        this.labelStore.addColumn("ANZAHL", "Anzahl", true);
        this.labelStore.setDefaultRenderer(new FormattingCellRenderer(3)); 
    }
    
    /**
     * Lädt den aktuellen Inhalt der Etiketten-Tabelle neu.
     */
    public final void refresh()
    {
        // Ohne gewählte Zusammenstellung erlaubt der Filter NULL oder <Leer>
        String filter = "ZUSAMMENSTELLUNG";
        // The filter picks the rows of the current collection. With selectedName null it becomes
        // "ZUSAMMENSTELLUNG IS NULL OR ZUSAMMENSTELLUNG=''". With "Sommer" it becomes
        // "ZUSAMMENSTELLUNG='Sommer'".
        if (this.selectedName == null)
        {
            filter = filter + " IS NULL OR ZUSAMMENSTELLUNG=''";
            this.currentValueLabel.setText("keine");   
        }
        else
        {
            // The name goes through AppUtils.escapeSqlValue before it is placed inside the quoted
            // literal.
            filter = filter + "='" + AppUtils.escapeSqlValue(this.selectedName) + "'";
            this.currentValueLabel.setText(this.selectedName);
        }
        this.labelStore.setWhereClause(filter);
        // The reload must follow setWhereClause, so that the getRowCount check below counts the
        // rows of the newly filtered set.
        this.labelStore.reload();

        // The working set can be saved under a name but not deleted or renamed. A named collection
        // can be renamed or deleted but not saved again. Load stays enabled in both cases.
        if (this.selectedName == null)
        {
            this.saveMenuItem.setEnabled(true);
            this.deleteMenuItem.setEnabled(false);
            this.renameMenuItem.setEnabled(false);
        }
        else
        {
            this.renameMenuItem.setEnabled(true);
            this.deleteMenuItem.setEnabled(true);
            this.saveMenuItem.setEnabled(false);
        }
        // Must run after the branch above: an empty working set leaves nothing to save, so this
        // overrides the earlier enable.
        if (this.labelStore.getRowCount() == 0)
            this.saveMenuItem.setEnabled(false);        
    }
    
    /**
     * Erzeugt einen Etiketten-Datensatz aus den Daten des übergebenen Kontakts.
     * @param contact Kontakt, aus dem das Etikett erstellt wird
     */
    public final void printLabels(Contact contact)
    {
        // Creates and stores at most one label per call. Group labelling calls it once for each
        // member.
        boolean recipient = this.recipientCheckBox.isSelected();
        LabelEntry labelEntry = new LabelEntry();
        // A null contact leaves the fresh entry unfilled, so the isBlank check below decides what
        // happens to it.
        if (contact != null)
        {
            if (recipient)
                labelEntry.field2 = contact.getAddressText(0, 0);
            else
                labelEntry.field2 = contact.getMailingLabel();
            // The sender comes from settings after the recipient field is set, so both fields are
            // filled before isBlank is tested.
            labelEntry.fillSenderFromSettings();
        }
        // A blank entry is not saved and shows an error dialog instead. During group labelling,
        // each blank contact produces its own dialog.
        if (labelEntry.isBlank())
            labelEntry = null;
        // The entry is placed in the selected collection; when that is null it joins the
        // unnamed working set.
        if (labelEntry != null)
        {
            // The composition is assigned just before save, so the stored row matches the filter
            // refresh uses. With a null selectedName, the row appears in the working set.
            labelEntry.composition = this.selectedName;
            labelEntry.save();
        }
        else
            Dialogs.showError("Der Kontakt enthält keine für das Etikett relevanten Daten.");        
    }
    
    /**
     * Returns null while the working set is shown.
     */
    public final String getSelectedName()
    {
        return this.selectedName;
    }

    /**
     * Speichert die ungespeicherten Etiketten unter einem neuen Namen.
     */
    void saveMenuItemActionPerformed(ActionEvent evt)
    {
        // Only the working set can be saved. With a named collection selected, the method returns
        // with no change, matching the disabled menu item.
        if (this.selectedName != null)
            return;
        // A null answer ends the method with nothing changed.
        String name = Dialogs.promptInput("Name der Zusammenstellung?", null);
        if (name == null)
            return;
        if (name.isEmpty())
        {
            Dialogs.showError("Ungültiger Name. Zusammenstellung wurde nicht gespeichert.");
            return;
        }
        // One UPDATE moves every working-set row (null or '') into the collection. For example,
        // entering "Sommer" relabels them all as 'Sommer'.
        if (name != null && !name.isEmpty())
            Main.getConnection().executeSqlLogged("UPDATE ETIKETTEN SET ZUSAMMENSTELLUNG='" + AppUtils.escapeSqlValue(name)
                    + "' WHERE ZUSAMMENSTELLUNG IS NULL OR ZUSAMMENSTELLUNG=''");
        // Switching selectedName to the new name makes refresh show the saved rows and enable
        // rename and delete.
        this.selectedName = name;
        this.refresh();
    }

    /**
     * Lässt eine gespeicherte Zusammenstellung auswählen und zeigt sie an.
     */
    void loadMenuItemActionPerformed(ActionEvent evt)
    {
        // The dialog lists LabelEntry.getCompositionNames(). Only a String selection switches the
        // collection; any other result, including null, leaves the state as it is.
        Object selection = new ChoiceDialog("Zusammenstellung laden", LabelEntry.getCompositionNames()).getSelection();
        if (selection instanceof String)
        {
            this.selectedName = (String) selection;
            this.refresh();
        }
    }

    /**
     * Löscht nach Rückfrage die aktuelle Zusammenstellung.
     */
    void deleteMenuItemActionPerformed(ActionEvent evt)
    {
        // Runs only for a named collection and after confirmation. The panel then falls back to
        // the working set.
        if (this.selectedName != null
                && Dialogs.confirm("Zusammenstellung " + this.selectedName + " wirklich löschen?"))
        {
            LabelEntry.deleteByComposition(this.selectedName);
            this.selectedName = null;
            this.refresh();
        }
    }

    /**
     * Benennt die aktuelle Zusammenstellung um.
     */
    void renameMenuItemActionPerformed(ActionEvent evt)
    {
        // The prompt is pre-filled with the current name. A null or empty answer ends the method
        // without changes.
        String name = Dialogs.promptInput("Neuer Name für die Zusammenstellung:", this.selectedName);
        if (name == null || name.isEmpty())
            return;
        String oldName = this.selectedName;
        // One UPDATE rewrites every row that carries the old name, so the collection keeps all its
        // labels under the new name.
        if (oldName != null && name != null)
            Main.getConnection().executeSqlLogged("UPDATE ETIKETTEN SET ZUSAMMENSTELLUNG='" + AppUtils.escapeSqlValue(name)
                    + "' WHERE ZUSAMMENSTELLUNG='" + AppUtils.escapeSqlValue(oldName) + "'");
        this.selectedName = name;
        this.refresh();
    }

    /**
     * Verwirft die ungespeicherten Etiketten und beginnt eine neue Liste.
     */
    void newListButtonActionPerformed(ActionEvent evt)
    {
        // Called with null, the value that stands for the working set in selectedName.
        // selectedName is then reset so refresh shows the working set.
        LabelEntry.deleteByComposition(null);
        this.selectedName = null;
        this.refresh();
    }

    /**
     * Erstellt ein Etikett aus einem ausgewählten Kontakt.
     */
    void contactButtonActionPerformed(ActionEvent evt)
    {
        // Only a ComboItem selection is used. Its itemId looks up the contact, and printLabels
        // receives whatever findContactById returns, including null.
        ArrayList contacts = AppUtils.getAllContactsSorted(false);
        Object selection = new ChoiceDialog("Kontakt für Adress-Etikett wählen", contacts).getSelection();
        if (selection instanceof ComboItem)
        {
            this.printLabels(AppUtils.findContactById(((ComboItem) selection).itemId));
            this.refresh();
        }
    }

    /**
     * Erstellt Etiketten für alle Kontakte einer ausgewählten Gruppe.
     */
    void groupButtonActionPerformed(ActionEvent evt)
    {
        // A null selection, for example a cancelled dialog, ends the method before any labels are
        // made.
        ContactGroup group = (ContactGroup) new ChoiceDialog("Gruppe wählen", ContactGroup.getAll()).getSelection();
        if (group == null)
            return;
        // Each member id yields one printLabels call, so each contact gives one saved label or one
        // error dialog. The table reloads only once, after the whole loop.
        ArrayList contactIds = ContactGroup.getContactIds(group.id);
        for (Iterator iterator = contactIds.iterator(); iterator.hasNext();)
        {
            Integer contactId = (Integer) iterator.next();
            this.printLabels(AppUtils.findContactById(contactId.intValue()));
        }
        this.refresh();
    }

    /**
     * Öffnet den Dialog zur Eingabe eines neuen Etiketts in der aktuellen Zusammenstellung.
     */
    void enterButtonActionPerformed(ActionEvent evt)
    {
        LabelEntry entry = new LabelEntry();
        // Like contact labels, a typed label is placed in the selected collection; when that is
        // null it joins the working set.
        entry.composition = this.selectedName;
        // The sender is pre-filled from settings before the dialog opens. The table reloads only
        // when editLabel returns true.
        entry.fillSenderFromSettings();
        if (LabelEditDialog.editLabel(entry))
            this.refresh();
    }

    /**
     * Löscht die markierten Etiketten.
     */
    void deleteButtonActionPerformed(ActionEvent evt)
    {
        // The table reloads only when deleteSelected returns true.
        if (this.labelStore.deleteSelected())
            this.refresh();
    }

    /**
     * Zeigt das Menü zum Speichern / Laden am Listen-Button.
     */
    void showListMenu(MouseEvent evt)
    {
        // The event coordinates are relative to listButton, where the listener is registered, so
        // the popup opens at the click point on the button.
        this.popupMenu.show(this.listButton, evt.getX(), evt.getY());
    }
}
