/*
 * Lists the matings of the current species in a read-only, single-selection table and handles
 * creating, editing and deleting them. refreshContent reloads the matings list, builds a new table
 * model and adds an inbreeding value for each row. The list's order is what maps a selected row
 * back to its Mating. New matings come from two animal picks, while editing and deleting act on
 * the selected row. Each path calls refresh after a change so the table is rebuilt.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.LookAndFeelSettings;
import Control.Main;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.FormDialog;
import Tools.dialogs2.EditDialog;
import app.animal.AnimalRecords;
import app.animal.PedigreeCalculator;
import app.animal2.Animal;
import app.animal2.Mating;
import app.contacts.AppUtils;
import app.ui.ModuleFrame;

/**
 * Modul "Paarung": listet die Paarungen der aktuellen Tierart mit dem Inzucht-Koeffizienten
 * (IK) der Nachkommen, legt neue Paarungen an, öffnet sie zur Bearbeitung und löscht sie.
 */
public class MatingSearchFrame extends ModuleFrame {

    private JButton newButton, editButton, deleteButton;
    private JXTable matingTable;
    /**
     * Holds Mating objects in the same order as the model rows; getSelectedMating depends on that
     * order.
     */
    private ArrayList matings = new ArrayList();

    public MatingSearchFrame() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        newButton = new JButton("Neue Paarung", new ImageIcon(getClass().getResource("/smp1/neu.png")));
        editButton = new JButton("Bearbeiten", new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        deleteButton = new JButton("Löschen", new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        newButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createMating();
            }
        });
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editSelected();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteSelected();
            }
        });
        toolBar.add(newButton);
        toolBar.add(editButton);
        toolBar.add(deleteButton);
        getContentPane().add(toolBar, BorderLayout.NORTH);

        matingTable = new JXTable();
        matingTable.setEditable(false);
        // Single selection means getSelectedMating only ever has one row to resolve.
        matingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        matingTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click opens the same dialog as the edit button. A single click only
                // selects the row.
                if (e.getClickCount() == 2) {
                    editSelected();
                }
            }
        });
        getContentPane().add(new JScrollPane(matingTable), BorderLayout.CENTER);
    }

    @Override
    protected final String getFrameTitle() {
        return "Paarung";
    }

    @Override
    protected final void initContent() {
        // Applied once at setup, to the table itself rather than to a model, so it survives the
        // model being replaced on each refresh.
        LookAndFeelSettings.applyTableHighlighter(matingTable);
    }

    @Override
    protected final void refreshContent() {
        // The list is replaced on each refresh, and the table model is rebuilt from it in the same
        // order.
        matings = Mating.listBySpecies(AnimalRecords.species);
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Deckdatum", "Vater", "Mutter",
                AnimalRecords.getBirthDateLabel(), "Gelege / Wurf", "Zuchtort", "IK Nachkommen" }, 0);
        for (Object o : matings) {
            Mating m = (Mating) o;
            // The offspring's inbreeding coefficient is computed from an unsaved animal that has
            // the mating's parents.
            Animal offspring = new Animal();
            offspring.fatherId = m.maleId;
            offspring.motherId = m.femaleId;
            // A new calculator is created for each row.
            PedigreeCalculator calc = new PedigreeCalculator();
            calc.calculate(offspring);
            // Both dates are formatted with CalendarPicker.formatDateDefault. The parent columns
            // hold whatever getMale and getFemale return, rendered by the table.
            model.addRow(new Object[] { CalendarPicker.formatDateDefault(m.mateDate), m.getMale(), m.getFemale(),
                    CalendarPicker.formatDateDefault(m.birthDate), m.clutch, m.breedingSite, calc.getIkText() });
        }
        // Setting a new model replaces all rows; packAll then fits the column widths to the new
        // content.
        matingTable.setModel(model);
        matingTable.packAll();
    }

    @Override
    public final void setWriteAccess(boolean writeAccess) {
        newButton.setEnabled(writeAccess);
        // The edit button stays enabled without write access; isWritable() is passed to the edit
        // dialog instead.
        deleteButton.setEnabled(writeAccess);
    }

    private Mating getSelectedMating() {
        int row = matingTable.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // The view row is converted to a model index first, so sorting the table still selects the
        // right Mating from the list.
        return (Mating) matings.get(matingTable.convertRowIndexToModel(row));
    }

    /** Vater und Mutter wählen, dann die neue Paarung im Dialog bearbeiten. */
    private void createMating() {
        TierSearchPanel picker = new TierSearchPanel(false, false, false);
        if (!FormDialog.showForm(picker)) {
            return;
        }
        // The first pick can fail to resolve. A null animal ends creation before the second picker
        // is shown, because of the short-circuit below.
        Animal first = AnimalRecords.findById(picker.getPickResult());
        // A new picker is used for the second choice, so no state from the first pick carries
        // over.
        picker = new TierSearchPanel(false, false, false);
        if (first == null || !FormDialog.showForm(picker)) {
            return;
        }
        Animal second = AnimalRecords.findById(picker.getPickResult());
        if (second == null) {
            return;
        }
        // The male (category 1) is stored as the father, whichever was picked first.
        if (first.category == 2 && second.category == 1) {
            Animal swap = first;
            first = second;
            second = swap;
        }
        Mating mating = new Mating();
        // Example: with a category 2 animal picked first and a category 1 animal second, the two
        // are swapped and the category 1 animal becomes the male. Any other pair, such as two
        // category 1 animals, keeps the pick order.
        mating.maleId = first.itemId;
        mating.femaleId = second.itemId;
        mating.male = first;
        mating.female = second;
        // The list is reloaded only when the dialog returns true.
        if (EditDialog.showDialog(this, MatingEditWindow.class, mating, true, null, isWritable())) {
            refresh();
        }
    }

    private void editSelected() {
        Mating mating = getSelectedMating();
        // With no row selected nothing happens. Otherwise the list reloads only when the dialog
        // returns true.
        if (mating != null && EditDialog.showDialog(this, MatingEditWindow.class, mating, false, null, isWritable())) {
            refresh();
        }
    }

    private void deleteSelected() {
        Mating mating = getSelectedMating();
        // Nothing is deleted without a selected row and a confirmed question. The question names
        // the mating through its toString.
        if (mating == null || !AppUtils.askConfirmation(null, "Paarung " + mating + " wirklich löschen?")) {
            return;
        }
        try {
            PreparedStatement ps = Main.getConnection().getConnection()
                    .prepareStatement("DELETE FROM TIER_PAARUNG WHERE ID=?");
            // The row is deleted by its itemId on the application's shared connection.
            ps.setInt(1, mating.itemId);
            ps.executeUpdate();
            ps.close();
        } catch (Exception ex) {
            // The error message is shown and the method goes on, so refresh runs whether or not
            // the delete succeeded.
            AppUtils.showErrorMessage(null, "Fehler beim Löschen der Paarung:\n" + ex.getMessage());
        }
        // Reloads the table so it matches the database after the delete attempt.
        refresh();
    }
}
