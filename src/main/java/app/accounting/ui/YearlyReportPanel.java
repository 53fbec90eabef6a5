/*
 * Shows a yearly report for the year picked in a combo box, either as a VAT evaluation or by
 * accounts, depending on the vatMode flag fixed at construction. render parses the selected year
 * and calls one of two display methods. Both fetch a table model from
 * PeriodTotal.balanceTableModel with the mode flag and install it with a ReportCellRenderer built
 * with the same flag. Changing the year triggers render again through the combo's listener.
 */
package app.accounting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.tabs.TabPage;
import Tools.renderers.TableExport;
import Tools.util.NumberFormats;
import app.accounting.PeriodTotal;
import app.ui.MainFrame;

public final class YearlyReportPanel extends TabPage {

    /**
     * Fixed for each instance, it picks the tab title, the table-model variant and the renderer
     * variant.
     */
    private final boolean vatMode;   // Steuer oder Kontenübersicht

    /**
     * Creates an instance
     */
    public YearlyReportPanel(boolean vatMode) {
        initComponents();
        // No render runs during initComponents, so the mode is never read before this assignment.
        this.vatMode = vatMode;
    }

    @Override
    protected final String getTitle() {
        if (vatMode) {
            return "Umsatzsteuer";
        }
        return "nach Konten";
    }

    @Override
    protected final void initialize() {
        TableExport.addExportMenu(table);
    }

    @Override
    protected final void render() {
        // The selected item is one of the year strings in the combo, parsed to an int such as
        // 2016.
        final int y = NumberFormats.toInt(yearBox.getSelectedItem());
        if (vatMode) {
            show(y);
        }
        else {
            showAccountingResult(y);
        }
    }

    /**
     * Zeigt die Auswertung nach Konten für das Jahr y
     * @param y Jahr
     */
    private void showAccountingResult(final int y) {
        // Same steps as show, but false is passed to balanceTableModel and ReportCellRenderer. The
        // busy indicator covers both building and installing the model.
        MainFrame.setBusyOn(this, true);
        //
        // Balance aufbauen aus buchungen
        //
        final DefaultTableModel tm = PeriodTotal.balanceTableModel(y, false);
        //
        // neue Tabelle an panel hängen
        //
        table.setModel(tm);
        // Row height and the default renderer are set after the new model, and packAll then sizes
        // the columns to the new content.
        table.setRowHeight(50);
        table.setDefaultRenderer(Object.class, new ReportCellRenderer(false));
        table.packAll();
        MainFrame.setBusyOn(this, false);
    }

    /**
     * Zeigt die Umsatzsteuer-Auswertung für das Jahr y
     * @param y Jahr
     */
    private void show(final int y) {

        // Same as showAccountingResult except that true is passed to balanceTableModel and
        // ReportCellRenderer.
        MainFrame.setBusyOn(this, true);
        //
        // Balance aufbauen aus buchungen
        //
        final DefaultTableModel tm = PeriodTotal.balanceTableModel(y, true);
        //
        // neue Tabelle an panel hängen
        //
        table.setModel(tm);
        table.setRowHeight(50);
        table.setDefaultRenderer(Object.class, new ReportCellRenderer(true));
        table.packAll();
        MainFrame.setBusyOn(this, false);
    }

    // <editor-fold defaultstate="collapsed" desc=" Event-Handler ">
    void yearBoxActionPerformed(ActionEvent evt) {
        render();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        setLayout(new BorderLayout());

        topPanel = new JPanel();
        yearLabel = new JLabel();
        yearBox = new JComboBox();
        scrollPane = new JScrollPane();
        table = new JXTable();

        topPanel.setPreferredSize(new Dimension(400, 40));

        yearLabel.setText("Jahr");

        yearBox.setModel(new DefaultComboBoxModel(
                new String[]{"2012", "2013", "2014", "2015", "2016"}));
        // Index 4 preselects "2016". It is set before the listener is added, so this first
        // selection does not trigger render.
        yearBox.setSelectedIndex(4);
        yearBox.addActionListener(new YearChangeListener(this));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(yearLabel)
                .addGap(18, 18, 18)
                .addComponent(yearBox, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(252, Short.MAX_VALUE)));
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(yearLabel)
                .addComponent(yearBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(topPanel, BorderLayout.PAGE_START);

        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        table.setEditable(false);
        table.addMouseListener(new TableMouseListener(this));
        scrollPane.setViewportView(table);

        add(scrollPane, BorderLayout.CENTER);
    }
    // Variables declaration - do not modify
    private JComboBox yearBox;
    private JLabel yearLabel;
    private JPanel topPanel;
    private JXTable table;
    private JScrollPane scrollPane;
    // End of variables declaration
}
// </editor-fold>
