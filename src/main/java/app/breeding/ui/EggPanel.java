/*
 * Shows and edits the eggs of one mating as a tab. It has a table of eggs filtered by the mating's
 * id, a side form for the selected egg, and toolbar actions to add, delete, number and transfer
 * eggs into the animal stock. The table is driven by a ColumnTable created in buildView, so
 * buildView must run before loadData or any handler, since they all read and reload it. The
 * panel's data object is cast to Mating throughout; its itemId, parent ids and lastLayDate feed
 * new eggs and new animals. The static handlers take the panel as a parameter, read its
 * package-private fields, and end by reloading the table.
 */
package app.breeding.ui;

import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.EggClutch;
import app.animal2.Mating;
import app.contacts.AppUtils;

import Control.Main;
import app.ui.ModuleRegistry;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.QueryBuilder;
import Tools.dialogs.NumberingDialog;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.widget.Dialogs;
import Tools.renderers.FormattingCellRenderer;

/**
 *
 * Formular zur Verwaltung der Eier einer Paarung.
 *
 *
 */

public final class EggPanel extends TabPanel {

/**
 * Deklarationsteil der Gui-Elemente
 */

    private JButton addEggButton, transferButton, deleteButton, addMultipleButton;
    /**
     * Package-private so the static handlers below can reach it; editRingFormat anchors its dialog
     * on this button, and buildView hides it when the records are not birds.
     */
    JButton ringFormatButton;
    /**
     * Enabled or disabled by showEgg depending on whether an egg is shown.
     */
    JButton saveButton;

    JCheckBox deadCheckBox, fertileCheckBox;

    /**
     * Form fields that showEgg fills from an EggClutch and saveEgg reads back into one; incubation
     * start, lay date and hatch date map to the egg's incubationStart, layDate and hatchDate.
     */
    DatePickerField hatchDateField, hatchStartField, layDateField;
    JTextArea remarksArea;

    JTextField nameField;

    private JXTable eggTable;
    private JXTitledPanel titledPanel;
    private JScrollPane remarksScroll, tableScroll;
    private JLabel hintLabel, hatchDateLabel, hatchStartLabel, layDateLabel, nameLabel, fertileLabel, deadLabel;
    private JPanel formPanel, toolbarPanel;

    private HorizontalToolBar toolBar;

    /**
     * Null until buildView runs; loadData and every handler dereference it, so they depend on
     * buildView having been called first.
     */
    ColumnTable tableController;

/**
 * Titel des Reiters
 */

    @Override
    protected final String getTitle() {
        return "Eier /\nNachkommen";
    }

/**
 * Konstruktor
 */

    public EggPanel() {
        // Every component is created first, so the layout code below can refer to any of them
        // regardless of the order they are placed in.
        tableScroll = new JScrollPane();
        eggTable = new JXTable();
        hintLabel = new JLabel();
        toolbarPanel = new JPanel();
        toolBar = new HorizontalToolBar();
        addEggButton = new JButton();
        addMultipleButton = new JButton();
        deleteButton = new JButton();
        ringFormatButton = new JButton();
        transferButton = new JButton();
        titledPanel = new JXTitledPanel();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        layDateLabel = new JLabel();
        layDateField = new DatePickerField();
        hatchStartLabel = new JLabel();
        hatchStartField = new DatePickerField();
        hatchDateLabel = new JLabel();
        hatchDateField = new DatePickerField();
        fertileLabel = new JLabel();
        fertileCheckBox = new JCheckBox();
        deadLabel = new JLabel();
        deadCheckBox = new JCheckBox();
        saveButton = new JButton();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();
        this.setLayout(new BorderLayout(10, 0));
        // The model starts with no rows and no columns; the real columns are added later by
        // buildView through the ColumnTable.
        eggTable.setModel(new DefaultTableModel(new Object[][]{
}, new String[]{
}));

        eggTable.addMouseListener(new ReleaseAdapter(this));

        tableScroll.setViewportView(eggTable);
        // Layout is table in the center, hint at the bottom, toolbar at the top and the egg form
        // on the right edge.
        this.add(tableScroll, BorderLayout.CENTER);
        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        hintLabel.setText("Doppelklick auf ein Ei, um das daraus geschlüpfte Tier zur Bearbeitung zu öffnen");
        this.add(hintLabel, BorderLayout.PAGE_END);
        toolBar.setRollover(true);
        // The icons are loaded from the classpath; a missing resource gives a null URL, and
        // ImageIcon then fails, so each image must be packaged at these paths.
        addEggButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        addEggButton.setText("Ei hinzufügen");
        addEggButton.setFocusable(false);
        addEggButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addEggButton.setMaximumSize(new Dimension(95, 50));
        addEggButton.setMinimumSize(new Dimension(95, 50));
        addEggButton.setPreferredSize(new Dimension(95, 32));
        addEggButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addEggButton.addActionListener(new AddEggActionAdapter(this));
        toolBar.add(addEggButton);
        addMultipleButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        addMultipleButton.setText("Mehrere Eier hinzufügen");
        addMultipleButton.setFocusable(false);
        addMultipleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addMultipleButton.setMaximumSize(new Dimension(95, 50));
        addMultipleButton.setMinimumSize(new Dimension(95, 50));
        addMultipleButton.setPreferredSize(new Dimension(95, 32));
        addMultipleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addMultipleButton.addActionListener(new AddEggsActionAdapter(this));
        toolBar.add(addMultipleButton);
        deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        deleteButton.setText("Eier löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new Dimension(95, 50));
        deleteButton.setMinimumSize(new Dimension(95, 50));
        deleteButton.setPreferredSize(new Dimension(90, 32));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteEggsActionAdapter(this));
        toolBar.add(deleteButton);
        ringFormatButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/reihenfolge.png")));
        ringFormatButton.setText("Ring-Nr.-Format");
        ringFormatButton.setToolTipText("Format für die automatische Vergabe von Ring-Nummern festlegen");
        ringFormatButton.setFocusable(false);
        ringFormatButton.setHorizontalTextPosition(SwingConstants.CENTER);
        ringFormatButton.setMaximumSize(new Dimension(95, 50));
        ringFormatButton.setMinimumSize(new Dimension(95, 50));
        ringFormatButton.setPreferredSize(new Dimension(95, 32));
        ringFormatButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        ringFormatButton.addActionListener(new EditRingFormatActionAdapter(this));
        toolBar.add(ringFormatButton);
        transferButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
        transferButton.setText("Übernahme in Bestand");
        transferButton.setToolTipText("<html>\nLegt zu den ausgewählten Eiern neue Tiere im Bestand an.<br>\nHinweise:<br>\nDas Schlupfdatum wird ggf. automatisch eingetragen<br>\nEier, zu denen bereits Tiere angelegt wurden, werden ignoriert.\n</html>");
        transferButton.setFocusable(false);
        transferButton.setHorizontalTextPosition(SwingConstants.CENTER);
        transferButton.setMaximumSize(new Dimension(95, 50));
        transferButton.setMinimumSize(new Dimension(95, 50));
        transferButton.setPreferredSize(new Dimension(95, 32));
        transferButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        transferButton.addActionListener(new TransferToStockActionAdapter(this));
        toolBar.add(transferButton);
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                .addContainerGap()));
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
                .addContainerGap()));
        this.add(toolbarPanel, BorderLayout.PAGE_START);
        titledPanel.setTitle(" Daten zum ausgewählten Ei");
        FormularLayout formularLayout = new FormularLayout();
        formularLayout.setLabelWidth(80);
        formularLayout.setRowHeight(23);
        formularLayout.setRowGap(4);
        formPanel.setLayout(formularLayout);
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The label texts for name, lay date and hatch date come from this bundle; a missing key
        // makes getString throw MissingResourceException while the panel is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        nameLabel.setText(bundle.getString("BEZEICHNUNG"));
        formPanel.add(nameLabel);
        formPanel.add(nameField);
        layDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        layDateLabel.setText(bundle.getString("LEGEDATUM"));
        formPanel.add(layDateLabel);
        formPanel.add(layDateField);
        hatchStartLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hatchStartLabel.setText("Brutbeginn");
        formPanel.add(hatchStartLabel);
        formPanel.add(hatchStartField);
        hatchDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hatchDateLabel.setText(bundle.getString("SCHLUPFDATUM"));
        formPanel.add(hatchDateLabel);
        formPanel.add(hatchDateField);
        fertileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        formPanel.add(fertileLabel);
        fertileCheckBox.setText("Befruchtet");
        formPanel.add(fertileCheckBox);
        deadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        formPanel.add(deadLabel);
        deadCheckBox.setText("Abgestorben");
        formPanel.add(deadCheckBox);
        saveButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
        saveButton.setText("Daten übernehmen");
        saveButton.addActionListener(new SaveEggActionAdapter(this));
        remarksScroll.setBorder(BorderFactory.createTitledBorder("Bemerkungen"));
        remarksArea.setColumns(20);
        remarksArea.setRows(5);
        remarksScroll.setViewportView(remarksArea);
        // The GroupLayout is set on the titled panel's content container, not on the titled panel
        // itself, because the form, remarks and save button go inside its content area.
        GroupLayout titledPanelLayout = new GroupLayout(titledPanel.getContentContainer());
        titledPanel.getContentContainer().setLayout(titledPanelLayout);
        titledPanelLayout.setHorizontalGroup(titledPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, titledPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titledPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(remarksScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 265, Short.MAX_VALUE)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        titledPanelLayout.setVerticalGroup(titledPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, titledPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        this.add(titledPanel, BorderLayout.LINE_END);
    }

/**
 *  Richtet die Tabellenspalten ein. Der Ring-Nr.-Button und die
 *  Spalten zu Brutbeginn, Befruchtung und Absterben gibt es nur bei Vögeln.
 */

    @Override
    protected final void buildView() {
        // The ring-number format button stays in the toolbar but is hidden for non-bird records,
        // so editRingFormat is reachable only for birds.
        if (!AnimalRecords.isBird()) {
            this.ringFormatButton.setVisible(false);
        }

        this.tableController = new ColumnTable("Eier");
        this.tableController.setTable(this.eggTable);
        // Rows are read from the TIER_EIER_VIEW view; the second name is the table the ColumnTable
        // works against, which deleteEggs relies on.
        this.tableController.setFromTable("TIER_EIER_VIEW", "TIER_EIER");
        this.tableController.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        this.tableController.addColumn("LEGEDATUM", "Legedatum", true);

        // Only birds get the incubation-start, fertilized and dead columns, so the column count
        // differs between bird and non-bird records.
        if (AnimalRecords.isBird()) {
            FormattingCellRenderer formattingCellRenderer = new FormattingCellRenderer(6);
            this.tableController.addColumn("DATUM_BRUTBEGINN", "Brutbeginn", false);
            this.tableController.addColumn("BEFRUCHTET", "Befruchtet", false, formattingCellRenderer, null);
            this.tableController.addColumn("ABGESTORBEN", "Abgestorben", false, formattingCellRenderer, null);
        }
        this.tableController.addColumn("SCHLUPFDATUM", "Schlupfdatum", true);
        this.tableController.addColumn("BEMERKUNGEN", "Bemerkungen", false);

        this.tableController.addColumn("NAME", "Name", true);
        this.tableController.addColumn("RUFNAME", "Ring-Nr.", true);
        this.tableController.addColumn("NR", "Nr.", false);
        this.tableController.addColumn("GESCHLECHT", "Geschlecht", false);
        // The sex column is restricted to the options built by AnimalRecords, rather than taking
        // free text.
        this.tableController.setColumnOptions("GESCHLECHT", AnimalRecords.buildSelectionList(null));

        // Changing the table selection is handed to a SelectionListener bound to this panel.
        this.tableController.addSelectionListener(new SelectionListener(this));
    }

    @Override
    protected final void clear() {
    }

/**
 *  Lädt die Eier der aktuellen Paarung
 */

    @Override
    protected final void loadData() {
        // The panel's data must be a Mating, or the cast throws ClassCastException.
        Mating pairing = (Mating) this.getData();
        QueryBuilder filter = new QueryBuilder();
        // For example, a mating with itemId 42 limits the table to rows whose ID_PAARUNG equals
        // 42; the condition replaces any earlier where clause before the reload.
        filter.addComparison("ID_PAARUNG", "=", pairing.itemId);
        this.tableController.setWhereClause(filter.getConditionText());
        this.tableController.reload();
    }

/**
 *  Zeigt die Daten des ausgewählten Eis im Formular an; ohne Auswahl wird ein leeres Formular gezeigt
 */

    static void showEgg(EggPanel panel, EggClutch egg) {
        // With no egg, a fresh EggClutch supplies default values, so every form field is cleared
        // rather than left showing the previous egg, and saving is disabled.
        if (egg == null) {
            egg = new EggClutch();
            panel.saveButton.setEnabled(false);
        } else {
            panel.saveButton.setEnabled(true);
        }
        panel.nameField.setText(egg.label);
        panel.layDateField.setDate(egg.layDate);
        panel.hatchDateField.setDate(egg.hatchDate);
        panel.remarksArea.setText(egg.remarks);
        panel.hatchStartField.setDate(egg.incubationStart);
        panel.deadCheckBox.setSelected(egg.dead);
        panel.fertileCheckBox.setSelected(egg.fertilized);
    }

/**
 *  Doppelklick öffnet das aus dem Ei geschlüpfte Tier
 */

    static void handleTableClick(EggPanel panel, MouseEvent event) {
        EggClutch egg;
        // Acts only on a double click, and only when the selected id resolves to an egg; single
        // clicks and empty selections fall through without effect.
        if (event.getClickCount() == 2 && (egg = EggClutch.findById(panel.tableController.getSelectedId())) != null) {
            // An animalId of zero or below means no animal has been linked to this egg yet;
            // transferToStock is what sets it.
            if (egg.animalId <= 0) {
                Dialogs.showInfo("Kein Tier geschlüpft.");
                return;
            }
            Animal animal = AnimalRecords.findById(egg.animalId);
            // The table is reloaded only when the editor reports a change, so that edits to the
            // animal, such as its name or ring number, show up in the egg row.
            if (animal != null && EditDialog.showDialog(panel, AnimalEditPage.class, animal, false, null, panel.isEditable())) {
                panel.tableController.reload();
            }
        }
    }

    /**
     * Adds one egg to the current mating, with its lay date defaulting to the mating's last lay
     * date, which saveEgg keeps up to date.
     */
    static void addEgg(EggPanel panel, ActionEvent event) {
        Mating pairing = (Mating) panel.getData();
        EggClutch egg = new EggClutch();
        egg.pairingId = pairing.itemId;
        egg.layDate = pairing.lastLayDate;
        // The egg is saved before the reload so it has an id, and selectId runs after the reload
        // because reloading rebuilds the rows and the selection.
        egg.save();
        panel.tableController.reload();
        panel.tableController.selectId(egg.id);
    }

    /**
     * Creating several eggs is left to EggCreateDialog for this mating; the table is reloaded
     * afterwards to pick up whatever it stored.
     */
    static void addEggs(EggPanel panel, ActionEvent event) {
        Mating pairing = (Mating) panel.getData();
        new EggCreateDialog(pairing);
        panel.tableController.reload();
    }

    static void deleteEggs(EggPanel panel, ActionEvent event) {
        // The selected rows are deleted from TIER_EIER after confirmation. Nothing is deleted and
        // the table is not reloaded unless the deletion is confirmed.
        if (panel.tableController.deleteSelected(panel)) {
            panel.tableController.reload();
        }
    }

    static void editRingFormat(EggPanel panel, ActionEvent event) {
        // Edits the numbering format under the key AUTONUM_RING-NR, the same key transferToStock
        // draws ring numbers from.
        NumberingDialog.show(panel.ringFormatButton, "AUTONUM_RING-NR", "Ring-Nr.");
    }

/**
 *  Legt zu den ausgewählten Eiern, die noch kein Tier haben, neue Tiere im Bestand an.
 *  Fehlt das Schlupfdatum, wird das eines bereits geschlüpften Eis der Paarung bzw. des zuvor angelegten Tiers übernommen.
 */

    static void transferToStock(EggPanel panel, ActionEvent event) {
        // An empty selection stops here with a message, before any database access.
        ArrayList<Integer> ids = panel.tableController.getSelectedIdList();
        if (ids.isEmpty()) {
            Dialogs.showInfo("Keine Eier ausgewählt");
            return;
        }
        ArrayList<EggClutch> eggs = new ArrayList<>();
        for (Integer id : ids) {
            EggClutch egg = EggClutch.findById(id.intValue());
            // Eggs that already have an animal are skipped. For example, with three eggs selected
            // and one of them already linked, two remain.
            if (egg.animalId <= 0) {
                eggs.add(egg);
            }
        }
        if (eggs.isEmpty()) {
            Dialogs.showInfo("Zu allen ausgewählten Eiern wurden bereits Tiere im Bestand angelegt.");
            return;
        }
        // A single egg is transferred without asking; with two or more, the user must confirm
        // first, and declining ends the method with no changes.
        if (eggs.size() <= 1 || Dialogs.confirm("Zu " + eggs.size()
                + " Eiern existieren noch keine Tiere im Bestand.\nSollen diese jetzt angelegt werden?")) {
            Mating pairing = (Mating) panel.getData();
            int pairingId = pairing.itemId;
            DbQuery query = Main.getSecondaryConnection();

            // Takes the hatch date of one already hatched egg of this mating as the fallback birth
            // date; if none exists, the fallback stays null.
            query.executeQuery("SELECT FIRST 1 SCHLUPFDATUM FROM TIER_EIER WHERE ID_PAARUNG=" + pairingId
                    + " AND SCHLUPFDATUM IS NOT NULL");
            Calendar hatchDate = query.next() ? query.getCalendar("SCHLUPFDATUM") : null;
            for (EggClutch egg : eggs) {
                Animal animal = new Animal();
                animal.fatherId = pairing.maleId;
                animal.motherId = pairing.femaleId;
                animal.bredByUs = true;
                animal.name = egg.label;
                animal.ownedByUs = true;
                // The father is preferred as the source of type and breed, and the mother is used
                // only when no father is found; with neither parent found, both stay unset.
                Animal parent = animal.getFather() != null ? animal.getFather() : animal.getMother();
                if (parent != null) {
                    animal.animalType = parent.animalType;
                    animal.breed = parent.breed;
                }
                if (AnimalRecords.isBird()) {
                    // Birds get the next automatic ring number at creation; other records get no
                    // registration number here.
                    animal.registrationNumber = NumberingDialog.takeNextNumber("AUTONUM_RING-NR", true);
                }
                // An egg's own hatch date wins; otherwise the fallback applies. For example, if
                // the first egg's editor is confirmed with date D, a second egg with no hatch date
                // gets D through the update below.
                if (egg.hatchDate != null) {
                    animal.birthDate = egg.hatchDate;
                } else {
                    animal.birthDate = hatchDate;
                }
                AnimalRecords.saveAnimal(animal);
                egg.animalId = animal.itemId;
                egg.save();
                // The animal is already saved and linked to the egg before the editor opens, so
                // cancelling keeps that record and the link. The eggs still left in the loop are
                // not processed.
                if (!EditDialog.showDialog(panel, AnimalEditPage.class, animal, true, null, panel.isEditable())) {
                    AppUtils.showWarning(null, "Aufnahme in den Bestand wurde abgebrochen...");
                    return;
                }
                // The egg's hatch date is written only after the editor is confirmed. A linked
                // egg (animalId > 0) is skipped by any later transfer.
                egg.hatchDate = animal.birthDate;
                egg.animalId = animal.itemId;
                egg.save();
                // Carries the confirmed date forward as the fallback for the remaining eggs in
                // this loop.
                hatchDate = animal.birthDate;
            }
            // Reached only when every egg was confirmed, since cancelling returns before this
            // reload.
            panel.tableController.reload();
        }
    }

/**
 *  Speichern der Formulardaten zum ausgewählten Ei
 */

    static void saveEgg(EggPanel panel, ActionEvent event) {
        // With no row selected, the form values go into a new EggClutch instead of an existing
        // egg.
        EggClutch egg = EggClutch.findById(panel.tableController.getSelectedId());
        if (egg == null) {
            egg = new EggClutch();
        }
        egg.label = panel.nameField.getText();
        egg.layDate = panel.layDateField.getDate();
        egg.hatchDate = panel.hatchDateField.getDate();
        egg.remarks = panel.remarksArea.getText();
        egg.incubationStart = panel.hatchStartField.getDate();
        egg.dead = panel.deadCheckBox.isSelected();
        egg.fertilized = panel.fertileCheckBox.isSelected();
        egg.save();
        panel.tableController.reload();
        // The egg is reselected after the reload so the form keeps showing the record just saved.
        panel.tableController.selectId(egg.id);
        Mating pairing = (Mating) panel.getData();
        // Updating the mating's last lay date in memory makes the next egg from addEgg default to
        // this lay date.
        pairing.lastLayDate = egg.layDate;
        // Refreshes the mating search module so it reflects the changed mating data.
        ModuleRegistry.refreshModule(MatingSearchFrame.class);
    }
}
