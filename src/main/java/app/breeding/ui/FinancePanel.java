/*
 * Shows the cash entries booked for the animal held as the tab's data, with its total income,
 * total expenses and profit-or-loss figures above them. The constructor only builds and lays out
 * the components. buildView creates the DataTable that binds the table to the finance view, and it
 * must run before updateSums because updateSums loads through that DataTable. updateSums is the
 * single refresh path: loadData, the double-click editor, the new-entry button and a successful
 * delete all end in it, so the list and the three totals are reloaded together after each change.
 */
package app.breeding.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.dialogs2.TabPanel;
import Tools.renderers.DataTable;
import Tools.NumberParser;
import app.animal2.Animal;
import app.animal2.CashEntry;

public class FinancePanel extends TabPanel {
    /**
     * Enabled in buildView only when the panel is editable, like newButton.
     */
    private JButton deleteButton;
    private JButton newButton;
    private JLabel statusLabelLeft;
    private JLabel statusLabelRight;
    /**
     * The three sum fields are read-only displays, written only by updateSums.
     */
    private JTextField expenseField;
    private JTextField incomeField;
    private JTextField profitField;
    private JSeparator separator;
    private JScrollPane tableScroll;
    private JPanel summaryPanel;
    private JLabel expenseLabel;
    private JLabel incomeLabel;
    private JLabel profitLabel;
    private JPanel formPanel;
    private JXTable table;
    private JToolBar toolBar;
    /**
     * Created in buildView and null until then; it loads the rows shown in table and reports or
     * deletes the selected one.
     */
    DataTable financeTable;

    public FinancePanel() {
        ButtonGroup buttonGroup1 = new ButtonGroup();
        this.summaryPanel = new JPanel();
        this.formPanel = new JPanel();
        this.profitLabel = new JLabel();
        this.profitField = new JTextField();
        this.incomeLabel = new JLabel();
        this.expenseLabel = new JLabel();
        this.incomeField = new JTextField();
        this.expenseField = new JTextField();
        this.separator = new JSeparator();
        this.tableScroll = new JScrollPane();
        this.table = new JXTable();
        this.toolBar = new JToolBar();
        this.statusLabelLeft = new JLabel();
        this.newButton = new JButton();
        this.deleteButton = new JButton();
        this.statusLabelRight = new JLabel();
        // A key missing from this bundle makes getString throw MissingResourceException, so every
        // key used here must exist in it.
        ResourceBundle strings = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        this.profitLabel.setText(strings.getString("Gewinn_Verlust"));
        // Read-only because the value is computed by updateSums, not typed by the user.
        this.profitField.setEditable(false);
        this.profitField.setBorder(BorderFactory.createEtchedBorder());
        this.incomeLabel.setText(strings.getString("Summe_Einnahmen"));
        this.expenseLabel.setText(strings.getString("Summe_Ausgaben"));
        this.incomeField.setEditable(false);
        this.incomeField.setBorder(BorderFactory.createEtchedBorder());
        this.expenseField.setEditable(false);
        this.expenseField.setBorder(BorderFactory.createEtchedBorder());
        // In the GroupLayout calls below, -1 is GroupLayout.DEFAULT_SIZE, -2 is
        // GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE, the usual grow-without-limit
        // maximum; addComponent takes minimum, preferred and maximum in that order.
        GroupLayout gl_formPanel = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(gl_formPanel);
        // Labels are right-aligned in one column and the income and expense fields sit in the
        // next. A field given (-2, 69, -2) has its minimum and maximum pinned to its preferred 69
        // pixels, so each sum field stays exactly 69 wide. The trailing gap, with a preferred 349
        // and an unlimited maximum, absorbs extra width and keeps the fields at the left.
        gl_formPanel.setHorizontalGroup(
            gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    gl_formPanel.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.incomeLabel, GroupLayout.Alignment.TRAILING)
                                .addComponent(this.expenseLabel, GroupLayout.Alignment.TRAILING)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, 32767)
                        .addGroup(
                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.incomeField, -2, 69, -2).addComponent(this.expenseField, -2, 69, -2)
                        )
                        .addGap(10, 10, 10)
                        .addComponent(this.profitLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.profitField, -2, 69, -2)
                        .addContainerGap(349, 32767)
                )
        );
        // Income and expense rows stack under a container gap, while the profit row sits in a
        // parallel branch starting 29 pixels down, so its position does not follow the other two
        // rows; extra height goes to the bottom gap of preferred 23.
        gl_formPanel.setVerticalGroup(
            gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    gl_formPanel.createSequentialGroup()
                        .addGroup(
                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                    gl_formPanel.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.incomeLabel)
                                                .addComponent(this.incomeField, -2, -1, -2)
                                        )
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.expenseLabel)
                                                .addComponent(this.expenseField, -2, -1, -2)
                                        )
                                )
                                .addGroup(
                                    gl_formPanel.createSequentialGroup()
                                        .addGap(29, 29, 29)
                                        .addGroup(
                                            gl_formPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.profitLabel)
                                                .addComponent(this.profitField, -2, -1, -2)
                                        )
                                )
                        )
                        .addContainerGap(23, 32767)
                )
        );
        GroupLayout gl_summaryPanel = new GroupLayout(this.summaryPanel);
        this.summaryPanel.setLayout(gl_summaryPanel);
        // The separator prefers 690 pixels and may stretch; the form panel fills the same column
        // up to unlimited width.
        gl_summaryPanel.setHorizontalGroup(
            gl_summaryPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    GroupLayout.Alignment.TRAILING,
                    gl_summaryPanel.createSequentialGroup()
                        .addGroup(
                            gl_summaryPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(gl_summaryPanel.createSequentialGroup().addContainerGap().addComponent(this.formPanel, -1, -1, 32767))
                                .addComponent(this.separator, GroupLayout.Alignment.LEADING, -1, 690, 32767)
                        )
                        .addContainerGap()
                )
        );
        // The leading gap has a default preferred size and an unlimited maximum, so extra height
        // in the summary panel collects above the form; the separator is fixed at 10 pixels high.
        gl_summaryPanel.setVerticalGroup(
            gl_summaryPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    gl_summaryPanel.createSequentialGroup()
                        .addContainerGap(-1, 32767)
                        .addComponent(this.formPanel, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.separator, -2, 10, -2)
                )
        );
        // Starts with no rows or columns; buildView later hands the table to financeTable along
        // with the columns to show.
        this.table.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        this.table.addMouseListener(new ClickAdapter(this));
        this.tableScroll.setViewportView(this.table);
        this.toolBar.setFloatable(false);
        this.statusLabelLeft.setText(strings.getString("dummy"));
        this.toolBar.add(this.statusLabelLeft);
        // getResource returns null for a missing classpath image, and an ImageIcon cannot be built
        // from a null URL, so these icons must be packaged with the application.
        this.newButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        this.newButton.setText(strings.getString("Neuer_Eintrag"));
        this.newButton.setFocusable(false);
        this.newButton.setMargin(new Insets(2, 1, 2, 1));
        this.newButton.setMaximumSize(new Dimension(81, 33));
        this.newButton.setMinimumSize(new Dimension(81, 33));
        this.newButton.setPreferredSize(new Dimension(90, 27));
        this.newButton.addActionListener(new NewEntryClickedActionAdapter(this));
        this.toolBar.add(this.newButton);
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.deleteButton.setText("Löschen");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setIconTextGap(10);
        this.deleteButton.setMargin(new Insets(2, 4, 2, 4));
        this.deleteButton.setName("null");
        this.deleteButton.setPreferredSize(new Dimension(100, 33));
        this.deleteButton.addActionListener(new DeleteEntryClickedActionAdapter(this));
        this.toolBar.add(this.deleteButton);
        this.statusLabelRight.setText(strings.getString("dummy"));
        this.toolBar.add(this.statusLabelRight);
        // Table, summary and toolbar share one column. Only the table has a growing preferred
        // height of 266, so it takes the extra vertical space while the summary panel and toolbar
        // keep their preferred heights.
        GroupLayout gl_this = new GroupLayout(this);
        this.setLayout(gl_this);
        gl_this.setHorizontalGroup(
            gl_this.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    gl_this.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                            gl_this.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.tableScroll, GroupLayout.Alignment.TRAILING, -1, 700, 32767)
                                .addComponent(this.summaryPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.toolBar, GroupLayout.Alignment.TRAILING, -1, 700, 32767)
                        )
                        .addContainerGap()
                )
        );
        gl_this.setVerticalGroup(
            gl_this.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    gl_this.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.summaryPanel, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.toolBar, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.tableScroll, -1, 266, 32767)
                        .addContainerGap()
                )
        );
    }

    @Override
    protected final void buildView() {
        // Both buttons follow isEditable at build time; this class does not re-evaluate them
        // later.
        this.newButton.setEnabled(this.isEditable());
        this.deleteButton.setEnabled(this.isEditable());
        // A new DataTable is made on each call, replacing any previous one held in financeTable.
        this.financeTable = new DataTable();
        this.financeTable.setNames("TIER_FINANZEN_VIEW", "TIER_GEWINNVERLUST");
        this.financeTable.setTable(this.table);
        this.financeTable.setBundle("Modules.Tiere.GUI.TiereStrings");
        // Columns appear in the order added: category, date, amount; remarks is registered as
        // hidden.
        this.financeTable.addColumn("KATEGORIE");
        this.financeTable.addColumn("DATUM");
        this.financeTable.addColumn("BETRAG");
        this.financeTable.addHiddenColumn("BEMERKUNGEN", false);
        // Called after table, names, bundle and columns are set; updateSums then fills the rows
        // and totals.
        this.financeTable.setup();
        this.updateSums();
    }

    final void updateSums() {
        // getData must hold an Animal: another type throws ClassCastException, and null throws
        // NullPointerException when itemId is read.
        Animal curr = (Animal)this.getData();
        // Restricts the rows to this animal; for example, itemId 42 gives the filter id_tier=42.
        String whereClause = "id_tier=" + curr.itemId;
        this.financeTable.setWhereClause(whereClause);
        this.financeTable.load();
        // Each total is fetched by a separate CashEntry call keyed on the animal id and is passed
        // through NumberParser.format with 2 before being shown.
        String sum = NumberParser.format(CashEntry.totalAmount(((Animal)this.getData()).itemId), 2);
        this.profitField.setText(sum);
        sum = NumberParser.format(CashEntry.totalIncome(((Animal)this.getData()).itemId), 2);
        this.incomeField.setText(sum);
        sum = NumberParser.format(CashEntry.totalExpenses(((Animal)this.getData()).itemId), 2);
        this.expenseField.setText(sum);
    }

    @Override
    protected final String getTitle() {
        return "Einnahmen\nAusgaben";
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData() {
        // Reloading goes through updateSums, so buildView must have run first.
        this.updateSums();
    }

    // A double click opens the selected entry for editing.
    void tableClicked(MouseEvent event) {
        // Only a click count of exactly 2 reacts: the second click of a triple click already fires
        // with count 2, and the third click is ignored.
        if (event.getClickCount() == 2) {
            CashEntry entry;
            // getSelectedId gives the id of the selected row. When findById returns null no dialog
            // opens, but the sums are still reloaded below.
            if ((entry = CashEntry.findById(this.financeTable.getSelectedId())) != null) {
                BookingEntryDialog.show(entry, this.isEditable());
            }
            // Runs once show returns, reloading the table and totals whether or not anything was
            // changed.
            this.updateSums();
        }
    }

    void newEntryClicked(ActionEvent event) {
        Animal curr = (Animal)this.getData();
        // The new entry is created with the current animal's id before the dialog opens.
        BookingEntryDialog.show(new CashEntry(curr.itemId), this.isEditable());
        // Reloads unconditionally after show returns.
        this.updateSums();
    }

    void deleteEntryClicked(ActionEvent event) {
        boolean deleted;
        // deleteSelected receives this panel and reports whether a row was removed; nothing is
        // refreshed when it returns false.
        if (deleted = this.financeTable.deleteSelected(this)) {
            this.updateSums();
            // Marks the cash book module for refresh so that it shows the changed data.
            app.ui.ModuleRegistry.refreshModule(CashBookFrame.class);

        }
    }
}
