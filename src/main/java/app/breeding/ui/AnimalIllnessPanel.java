/*
 * Edits the vet and illness entries of the animal returned by getData(): a filterable table lists
 * the animal's entries, and a form beside it shows either the selected entry or a blank new one.
 * buildView sets up the DataTable and must run before loadData, because loadEntry and
 * updateSiblingsButton read tableManager, which only buildView assigns. Selecting a row loads it
 * into the form through loadEntry. Saving writes the form as an Illness, can copy a new entry to
 * chosen litter mates, and can book its cost as CashEntry records; the form is then reset. The
 * litter mates, the sibling dialog and its selection are shared state that loadData resets for
 * each animal.
 */
package app.breeding.ui;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTable;

import Tools.datepicker.DateTimePanel;
import Tools.dialogs.SelectionDialog;
import Tools.dialogs2.TabPanel;
import Tools.NumberParser;
import Tools.renderers.DataTable;
import Tools.widget.Dialogs;
import app.animal2.Animal;
import app.animal2.CashEntry;
import app.animal2.Illness;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.ui.MainFrame;

public final class AnimalIllnessPanel extends TabPanel
{
    /**
     * This method is called from within the constructor to initialize the panel.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        separator = new javax.swing.JSeparator();
        toolBar = new javax.swing.JToolBar();
        leftSpacerLabel = new javax.swing.JLabel();
        newButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        rightSpacerLabel = new javax.swing.JLabel();
        dateLabel = new javax.swing.JLabel();
        dateField = new DateTimePanel();
        typeLabel = new javax.swing.JLabel();
        typeComboBox = new javax.swing.JComboBox();
        costLabel = new javax.swing.JLabel();
        costField = new javax.swing.JTextField();
        vetLabel = new javax.swing.JLabel();
        vetComboBox = new javax.swing.JComboBox();
        totalCostLabel = new javax.swing.JLabel();
        totalCostField = new javax.swing.JTextField();
        remarksScrollPane = new javax.swing.JScrollPane();
        remarksArea = new javax.swing.JTextArea();
        selectSiblingsButton = new javax.swing.JButton();
        filterPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        illnessTable = new org.jdesktop.swingx.JXTable();
        filterLabel = new javax.swing.JLabel();
        filterComboBox = new javax.swing.JComboBox();

        // mainPanel uses AbsoluteLayout, so each form widget is placed by the x, y, width and
        // height in its constraints, where -1 keeps the preferred size; moving a widget means
        // editing these numbers by hand.
        mainPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        mainPanel.add(separator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        toolBar.setFloatable(false);

        // Most labels come from this bundle by key, but the delete button, the total cost label
        // and the sibling button use fixed strings.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // NOI18N
        leftSpacerLabel.setText(bundle.getString("dummy")); // NOI18N
        toolBar.add(leftSpacerLabel);

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText(bundle.getString("Neuer_Eintrag")); // NOI18N
        newButton.setMargin(new java.awt.Insets(2, 1, 2, 1));
        newButton.setMaximumSize(new java.awt.Dimension(81, 33));
        newButton.setMinimumSize(new java.awt.Dimension(81, 33));
        newButton.setPreferredSize(new java.awt.Dimension(90, 27));
        newButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });
        toolBar.add(newButton);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText(bundle.getString("Speichern")); // NOI18N
        saveButton.setMargin(new java.awt.Insets(2, 1, 2, 1));
        saveButton.setMaximumSize(new java.awt.Dimension(100, 33));
        saveButton.setMinimumSize(new java.awt.Dimension(100, 33));
        saveButton.setPreferredSize(new java.awt.Dimension(110, 33));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        toolBar.add(saveButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setIconTextGap(10);
        deleteButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 33));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        toolBar.add(deleteButton);

        rightSpacerLabel.setText(bundle.getString("dummy")); // NOI18N
        toolBar.add(rightSpacerLabel);

        mainPanel.add(toolBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 5, -1, 30));

        dateLabel.setText(bundle.getString("DATUM")); // NOI18N
        mainPanel.add(dateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, -1, -1));

        mainPanel.add(dateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 60, 200, -1));

        typeLabel.setText(bundle.getString("TYP")); // NOI18N
        mainPanel.add(typeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 78, -1, 40));

        typeComboBox.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        mainPanel.add(typeComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 90, 200, -1));

        costLabel.setText(bundle.getString("KOSTEN")); // NOI18N
        mainPanel.add(costLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 160, -1, 20));

        costField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        mainPanel.add(costField, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 160, 70, -1));

        vetLabel.setText(bundle.getString("ARZT")); // NOI18N
        mainPanel.add(vetLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 130, -1, 20));

        // Editable so that a vet name not yet in the list can be typed; saveButtonActionPerformed
        // reads the typed text back through getSelectedItem and casts it to String.
        vetComboBox.setEditable(true);
        mainPanel.add(vetComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 130, 200, -1));

        totalCostLabel.setText("Gesamtkosten");
        mainPanel.add(totalCostLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 520, -1, -1));

        // Read-only: loadEntry fills it with Illness.totalCost for the whole animal, not with the
        // cost of the selected entry.
        totalCostField.setEditable(false);
        totalCostField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalCostField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        mainPanel.add(totalCostField, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 518, 70, 20));

        remarksArea.setColumns(20);
        remarksArea.setLineWrap(true);
        remarksArea.setRows(5);
        remarksArea.setWrapStyleWord(true);
        remarksArea.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("BEMERKUNGEN"))); // NOI18N
        remarksScrollPane.setViewportView(remarksArea);

        mainPanel.add(remarksScrollPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 290, 240));

        // This text is replaced by updateSiblingsButton with an HTML label that adds the selection
        // count.
        selectSiblingsButton.setText("weitere Tiere des Wurfes auswählen...");
        selectSiblingsButton.setToolTipText("<html>Es können weitere Tiere des Wurfes ausgewählt werden, <br>für die der gleiche Eintrag angelegt wird. <br>(Die Auwahl-Liste ergibt sich aus allen Tieren, <br>deren Mutter und Geburtsdatum mit dem aktuellen <br>Tier übereinstimmen.)</html>");
        selectSiblingsButton.setFocusable(false);
        selectSiblingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectSiblingsButtonActionPerformed(evt);
            }
        });
        mainPanel.add(selectSiblingsButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 290, 30));

        // Starts with an empty model; the columns are configured in buildView through
        // tableManager.
        illnessTable.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {}, new String [] {}));
        tableScrollPane.setViewportView(illnessTable);

        filterLabel.setText(bundle.getString("Filter")); // NOI18N

        filterComboBox.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Every change of the filter choice reloads the table through refreshTable.
        filterComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterComboBoxActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout filterPanelLayout = new javax.swing.GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(filterPanelLayout.createSequentialGroup()
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterComboBox, 0, 256, Short.MAX_VALUE))
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE))
                .addContainerGap())
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterLabel)
                    .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The filter panel with the table takes the free width, while mainPanel keeps its
        // preferred width beside it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(filterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton selectSiblingsButton;
    // End of variables declaration//GEN-END:variables
    JComboBox vetComboBox;
    JComboBox filterComboBox;
    JComboBox typeComboBox;
    DateTimePanel dateField;
    private JLabel leftSpacerLabel;
    private JLabel rightSpacerLabel;
    JTextArea remarksArea;
    private JTextField totalCostField;
    JTextField costField;
    private JScrollPane remarksScrollPane;
    private JSeparator separator;
    private JScrollPane tableScrollPane;
    private JLabel vetLabel;
    private JLabel dateLabel;
    private JLabel filterLabel;
    private JLabel totalCostLabel;
    private JLabel costLabel;
    private JLabel typeLabel;
    private JPanel mainPanel;
    private JPanel filterPanel;
    JXTable illnessTable;
    private JToolBar toolBar;
    /**
     * Litter mates of the current animal from Animal.getLitterMates, set by loadData; they feed
     * the sibling dialog and the count on the sibling button.
     */
    ArrayList animals;
    /**
     * Whatever the sibling dialog returned, or null after loadData; while it is set, each newly
     * saved entry is also stored for every Animal in it.
     */
    ArrayList selectedSiblings;
    private String siblingsTitle;
    /**
     * Created on the first click of the sibling button and kept, so later clicks reopen the same
     * dialog; loadData sets it to null so the next animal gets a fresh dialog over its own litter
     * mates.
     */
    SelectionDialog siblingsDialog;
    /**
     * Created in buildView; its selected id tells whether the form holds an existing entry (id
     * greater than 0) or a new one.
     */
    DataTable tableManager;

    public AnimalIllnessPanel()
    {
        initComponents();
        ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        // Fixed first line of the HTML label built in updateSiblingsButton.
        siblingsTitle = "weitere Tiere des Wurfes auswählen...";
    }

    @Override
    protected String getTitle()
    {
        return "Tierarzt &\nKrankheiten";
    }

    @Override
    protected void clear()
    {
    }

    @Override
    protected void loadData()
    {
        // The dialog and the selection belong to the previous animal, so both are dropped before
        // the new animal's litter mates are read.
        siblingsDialog = null;
        selectedSiblings = null;
        Animal animal = (Animal) getData();
        animals = animal.getLitterMates(); // alle weiteren Tiere des Wurfes
        loadEntry(null); // -> neuer Eintrag
        refreshTable();
        updateSiblingsButton();
    }

    @Override
    protected void buildView()
    {
        // Only save and delete are tied to isEditable; the new button is not, and the sibling
        // button is enabled by loadEntry.
        saveButton.setEnabled(isEditable());
        deleteButton.setEnabled(isEditable());
        tableManager = new DataTable(); // Tabellenverwalter initialisieren
        tableManager.setTable(illnessTable);
        tableManager.useTableName("TIER_KRANKHEITEN");
        // The TYP column is given the same choices from Illness.typeChoices(null) that feed the
        // type combo.
        tableManager.addColumnWithValues("TYP",
                "Typ",
                true,
                Illness.typeChoices(null));
        tableManager.addColumnWithLabel("DATUM", "Datum", true);
        tableManager.addColumnWithLabel("ARZT", "Arzt", false);
        tableManager.addColumnWithLabel("KOSTEN", "Kosten", true);
        tableManager.addColumnWithLabel("BEMERKUNGEN", "Bemerkungen", true);
        tableManager.setup(); // Tabelle konfigurieren

        tableManager.addSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Only positive ids load an entry; when the selection is cleared the form keeps
                // its contents, which is why the new button calls loadEntry(null) itself.
                int id = tableManager.getSelectedId();
                if (id > 0)
                {
                    Illness illness = Illness.findById(id);
                    loadEntry(illness);
                }
            }
        });
        // Only the filter list gets the extra "Alles" choice; refreshTable adds a type condition
        // only when the filter's selected id is positive.
        ComboItem.setComboModel(Illness.typeChoices(null), typeComboBox); // für Eintrag
        ComboItem.setComboModel(Illness.typeChoices("Alles"), filterComboBox); // für Tabelle
    }

    void refreshTable()
    {
        Animal animal = (Animal) getData();
        // The WHERE text is built by concatenation: an animal with itemId 42 and filter type 3
        // gives "ID_TIER=42 AND TYP=3", and without a positive filter id just "ID_TIER=42".
        String where = "ID_TIER=" + animal.itemId;
        int typeId = ComboItem.selectedId(filterComboBox);
        if (typeId > 0)
        {
            where = where + " AND TYP=" + typeId;
        }
        tableManager.setWhereClause(where);
        tableManager.load();
    }

    private void loadEntry(Illness setIllness)
    {
        Animal animal = (Animal) getData();
        // setBusy(false) at the end is only reached when every step below completes.
        MainFrame.setBusy(true);
        // The label follows the current table selection, not the setIllness argument.
        updateSiblingsButton();
        String table = "TIER_KRANKHEITEN";
        int len = 100;
        boolean enabled = false;
        // Refills the vet choices from the arzt column of TIER_KRANKHEITEN, sorted ascending, so
        // names typed in earlier entries become choices; this runs on every row selection as well.
        NumberParser.fillComboBox(vetComboBox, len, table, "arzt", "arzt ASC");
        Illness illness;
        // A null argument means a new entry: a blank Illness supplies the form values, and the
        // sibling button is enabled only if the animal has litter mates. An existing entry always
        // leaves it disabled, since copies to siblings are only made when a new entry is saved.
        if (setIllness == null)
        {
            illness = new Illness();
            if ((animals != null) && (!animals.isEmpty()))
            {
                enabled = true;
            }
        } else
        {
            illness = setIllness;
        }
        selectSiblingsButton.setEnabled(enabled);
        ComboItem.selectById(illness.type, typeComboBox);
        remarksArea.setText(illness.remarks);
        vetComboBox.setSelectedItem(illness.vet);
        costField.setText(NumberParser.formatFloat(illness.cost, 2));
        // Illness.totalCost takes only the animal id, so the type filter does not narrow this sum.
        float total = (float) Illness.totalCost(animal.itemId);
        String valueStr = NumberParser.formatFloat(total, 2);
        totalCostField.setText(valueStr);
        boolean withTime = false;
        dateField.setDate(illness.date, withTime);
        MainFrame.setBusy(false);
    }

    void updateSiblingsButton()
    {
        // Builds a two-line HTML label: the fixed title, then either the hint that this only works
        // for new entries when a row is selected, or the count, e.g. 2 chosen of 5 litter mates
        // gives "(2 von 5 gewählt)"; a null list counts as 0.
        StringBuffer b = new StringBuffer();
        b.append("<html>");
        b.append(siblingsTitle + "<br>");
        int id = tableManager.getSelectedId();
        if (id > 0)
        {
            b.append("(Funktion nur für neue Einträge verfügbar)");
        } else
        {
            int all = 0;
            if (animals != null)
            {
                all = animals.size();
            }
            int selected = 0;
            if (selectedSiblings != null)
            {
                selected = selectedSiblings.size();
            }
            b.append("(" + selected + " von " + all + " gewählt)");
        }
        b.append("</html>");
        selectSiblingsButton.setText(b.toString());
    }

    private void newButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_newButtonActionPerformed
    {//GEN-HEADEREND:event_newButtonActionPerformed
        // Clearing the selection makes getSelectedId non-positive, so the next save creates a new
        // entry and the sibling label shows counts again; the selection listener ignores this, so
        // the form is reset explicitly.
        illnessTable.clearSelection();
        loadEntry(null);
    }//GEN-LAST:event_newButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
    {//GEN-HEADEREND:event_saveButtonActionPerformed
        Animal animal = (Animal) getData();
        int animalId = animal.itemId;
        boolean addToCashBook = false;
        Illness illness;
        {
            // A fresh Illness is filled from the form on every save; its id comes from the
            // selected row, and createNew is true when no row is selected, i.e. the id is 0 or
            // less.
            illness = new Illness();
            illness.id = tableManager.getSelectedId();
            boolean createNew = illness.id <= 0;
            illness.type = ComboItem.selectedId(typeComboBox);
            illness.animalId = animalId;
            illness.remarks = remarksArea.getText();
            illness.vet = (String) vetComboBox.getSelectedItem();
            String str = costField.getText();
            illness.cost = NumberParser.parseFloat(str);
            illness.date = dateField.getDate();
            illness.save();
            // refreshTable restricts by type only for a positive filter id, so switching the
            // filter to id 0 keeps an entry of another type from being hidden after the save.
            int filterId = ComboItem.selectedId(filterComboBox);
            if (illness.type != filterId)
            {
                ComboItem.selectById(0, filterComboBox);
            }
            // Copies are made only for new entries: the same Illness object is saved once per
            // selected litter mate with id reset to 0 and animalId switched, and elements that are
            // not Animal are skipped. With 2 siblings selected, 3 entries are written in all.
            if ((createNew) && (selectedSiblings != null))
            {
                for (Object o : selectedSiblings)
                {
                    if (o instanceof Animal)
                    {
                        Animal sibling = (Animal) o;
                        illness.id = 0;
                        illness.animalId = sibling.itemId;
                        illness.save();
                    }
                }
            }
            // The question is only asked for new entries with a positive cost, so editing an
            // existing entry never books its cost again.
            if ((createNew) && (illness.cost > 0f) && (!addToCashBook))
            {
                addToCashBook = Dialogs.askYesNo("Sollen die Kosten in das Kassenbuch übernommen werden?");
            }
        }
        if (addToCashBook)
        {
            CashBookFrame.reloadNeeded = true;
            // One CashEntry is saved for this animal and then reused for each selected sibling
            // with id 0 and that sibling's animalId, so every animal that got the illness entry
            // also gets the expense; a cost of 12.5 gives an amount of -12.5 on each.
            CashEntry cash = new CashEntry();
            cash.amount = -illness.cost; // Ausgabe
            cash.date = illness.date;
            cash.animalId = animal.itemId;
            String remarks = null;
            // The remark text starts as null and is passed through AppUtils.replaceSubstring three
            // times with ", " and, in order, the type name, the vet and the entry's remarks.
            remarks = AppUtils.replaceSubstring(remarks, ", ", Illness.typeName(illness.type));
            remarks = AppUtils.replaceSubstring(remarks, ", ", illness.vet);
            remarks = AppUtils.replaceSubstring(remarks, ", ", illness.remarks);
            cash.remarks = remarks;
            cash.save();
            if (selectedSiblings != null)
            {
                for (Object o : selectedSiblings)
                {
                    Animal sibling = (Animal) o;
                    cash.id = 0;
                    cash.animalId = sibling.itemId;
                    cash.save();
                }
            }
            // The finance tab is refreshed so the new cash entries show there.
            FinancePanel bookingDialog = (FinancePanel) findPanel(FinancePanel.class);
            bookingDialog.updateSums();

        }
        // The table is reloaded and the form reset to a blank new entry; selectedSiblings is kept,
        // so the next new entry is copied to the same litter mates unless the selection changes or
        // loadData runs.
        refreshTable();
        loadEntry(null); // -> neuer Eintrag
    }//GEN-LAST:event_saveButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_deleteButtonActionPerformed
    {//GEN-HEADEREND:event_deleteButtonActionPerformed
        // The table is reloaded only when tableManager.selectCurrent() returns true; the form is
        // not reset here.
        boolean ok = tableManager.selectCurrent();
        if (ok)
        {
            tableManager.load();
        }
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void filterComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_filterComboBoxActionPerformed
    {//GEN-HEADEREND:event_filterComboBoxActionPerformed
        refreshTable();
    }//GEN-LAST:event_filterComboBoxActionPerformed

    private void selectSiblingsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_selectSiblingsButtonActionPerformed
    {//GEN-HEADEREND:event_selectSiblingsButtonActionPerformed
        // The first click builds the dialog over the litter mates, and later clicks reopen the
        // kept instance; either way its result is read right after, replacing selectedSiblings,
        // and the button label is refreshed.
        if (siblingsDialog == null)
        {
            siblingsDialog = new SelectionDialog("weitere Tiere auswählen...", animals);
        } else
        {
            siblingsDialog.setVisible(true);
        }
        selectedSiblings = siblingsDialog.getResult();
        updateSiblingsButton();
    }//GEN-LAST:event_selectSiblingsButtonActionPerformed
}
