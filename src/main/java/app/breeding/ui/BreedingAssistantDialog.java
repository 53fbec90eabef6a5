/*
 * Module window for finding mating partners: the start button opens a search form and fills the
 * result table with candidates, and the pair button turns the selected row into a new mating. The
 * listeners share state through the package-private fields. StartButtonListener stores the form
 * and the source animal, and resultIds, set through setResultIds, holds the animal ids that
 * PairButtonListener looks up by model row.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.LookAndFeelSettings;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import app.animal2.Animal;
import app.ui.ModuleFrame;

public class BreedingAssistantDialog extends ModuleFrame {
    private JButton pairButton;
    private JButton startButton;
    JXTable resultTable;
    private JScrollPane tableScrollPane;
    Animal sourceAnimal;
    /**
     * Raw list whose elements PairButtonListener casts to Integer, indexed by table model row, not
     * view row.
     */
    ArrayList resultIds;
    FilterSettingsPanel searchParams;

    public BreedingAssistantDialog() {
        initComponents();
    }

    @Override
    protected final String getFrameTitle() {
        return "Zucht-Assistent";
    }

    @Override
    protected final void initContent() {
        LookAndFeelSettings.applyTableHighlighter(resultTable);
        resultTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(4));
        TableExport.addExportMenu(resultTable);
        // Single selection keeps pairing unambiguous, since PairButtonListener reads only
        // getSelectedRow.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    protected final void refreshContent() {

    }

    @Override
    public final void setWriteAccess(boolean writeAccess) {
        pairButton.setEnabled(writeAccess);
    }

    public final void setResultIds(ArrayList resultIds) {
        this.resultIds = resultIds;
    }

    private void initComponents() {
        tableScrollPane = new JScrollPane();
        resultTable = new JXTable();
        startButton = new JButton();
        pairButton = new JButton();
        setTitle("Assistent zur Auswahl geeigneter Paarungen");
        // The table starts with no rows and no columns, and until a search has set the source
        // animal the pair button only reports an error.
        resultTable.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String[] {

                }
        ));
        resultTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
        resultTable.setEditable(false);
        resultTable.addMouseListener(new ResultTableMouseListener(this));
        tableScrollPane.setViewportView(resultTable);
        getContentPane().add(tableScrollPane, BorderLayout.CENTER);
        startButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        startButton.setText("Starten");
        startButton.addActionListener(new StartButtonListener(this));
        getContentPane().add(startButton, BorderLayout.NORTH);
        pairButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        pairButton.setText("Paarung mit dem ausgewählten Tier anlegen");
        pairButton.addActionListener(new PairButtonListener(this));
        getContentPane().add(pairButton, BorderLayout.SOUTH);
        pack();
    }
}
