/*
 * Shows a cash report for a date range as three side-by-side tables, income, expenses and profit,
 * each with a title above and a total below, plus a print button. The constructor only builds the
 * layout with empty tables; applyRenderers adds cell renderers and export menus, and update fills
 * the tables from CashEntry.sumByCategory and computes the totals. update also stores the dates
 * and the two sums in package-visible fields, which PrintActionListener reads along with the
 * tables and the profit label, so printing before any update sends null dates and zero sums.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.LookAndFeelSettings;
import Tools.NumberParser;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import app.animal2.CashEntry;

/** Zeigt verschiedene Auswertungen an */
public final class ReportPanel extends JPanel {

    private JButton printButton;
    private JLabel expensesTitle;
    private JLabel expensesTotal;
    private JLabel incomeTitle;
    private JLabel incomeTotal;
    private JLabel profitTitle;
    /**
     * Package-visible because PrintActionListener passes its text, as set by update, to the
     * export.
     */
    JLabel profitTotal;
    private JPanel expensesPanel;
    private JPanel incomePanel;
    private JPanel profitPanel;
    private JPanel summaryPanel;
    private JScrollPane expensesScroll;
    private JScrollPane incomeScroll;
    private JScrollPane profitScroll;
    /**
     * Package-visible so PrintActionListener can pass the current expense and income tables to the
     * export.
     */
    JXTable expensesTable;
    JXTable incomeTable;
    private JXTable profitTable;
    /**
     * Totals of the income and expense tables from the last update; 0 before the first call.
     */
    double incomeSum;
    double expensesSum;
    /**
     * Date range of the last update, null until update is called.
     */
    Calendar startDate;
    Calendar endDate;

    //----------------------------------------------------------------------------------------------------
    /** Creates new form ReportPanel */
    public ReportPanel() {
        this.summaryPanel = new JPanel();
        this.incomePanel = new JPanel();
        this.incomeScroll = new JScrollPane();
        this.incomeTable = new JXTable();
        this.incomeTitle = new JLabel();
        this.incomeTotal = new JLabel();
        this.expensesPanel = new JPanel();
        this.expensesScroll = new JScrollPane();
        this.expensesTable = new JXTable();
        this.expensesTitle = new JLabel();
        this.expensesTotal = new JLabel();
        this.profitPanel = new JPanel();
        this.profitScroll = new JScrollPane();
        this.profitTable = new JXTable();
        this.profitTitle = new JLabel();
        this.profitTotal = new JLabel();
        this.printButton = new JButton();

        // One row of three equal columns with 10-pixel gaps holds the income, expense and profit
        // panels in that order.
        this.summaryPanel.setLayout(new GridLayout(1, 3, 10, 10));

        this.incomePanel.setLayout(new BorderLayout());

        // Each table starts with an empty model without columns, which update replaces.
        this.incomeTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.incomeTable.setEditable(false);
        this.incomeTable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.incomeScroll.setViewportView(this.incomeTable);

        this.incomePanel.add(this.incomeScroll, BorderLayout.CENTER);

        this.incomeTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.incomeTitle.setText("Einnahmen");
        this.incomePanel.add(this.incomeTitle, BorderLayout.PAGE_START);

        this.incomeTotal.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Each total shows only "=" until update writes the real amounts.
        this.incomeTotal.setText("=");
        this.incomePanel.add(this.incomeTotal, BorderLayout.PAGE_END);

        this.summaryPanel.add(this.incomePanel);

        this.expensesPanel.setLayout(new BorderLayout());

        this.expensesTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.expensesTable.setEditable(false);
        this.expensesTable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.expensesScroll.setViewportView(this.expensesTable);

        this.expensesPanel.add(this.expensesScroll, BorderLayout.CENTER);

        this.expensesTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.expensesTitle.setText("Ausgaben");
        this.expensesPanel.add(this.expensesTitle, BorderLayout.PAGE_START);

        this.expensesTotal.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.expensesTotal.setText("=");
        this.expensesPanel.add(this.expensesTotal, BorderLayout.PAGE_END);

        this.summaryPanel.add(this.expensesPanel);

        this.profitPanel.setLayout(new BorderLayout());

        this.profitTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.profitTable.setEditable(false);
        this.profitTable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.profitScroll.setViewportView(this.profitTable);

        this.profitPanel.add(this.profitScroll, BorderLayout.CENTER);

        this.profitTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.profitTitle.setText("Gewinn / Verlust");
        this.profitPanel.add(this.profitTitle, BorderLayout.PAGE_START);

        this.profitTotal.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.profitTotal.setText("=");
        this.profitPanel.add(this.profitTotal, BorderLayout.PAGE_END);

        this.summaryPanel.add(this.profitPanel);

        // getResource returns null when the image is not on the classpath, and the ImageIcon
        // constructor then throws, so the panel cannot be built without this resource.
        this.printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
        this.printButton.setText("Auswertung drucken");
        // The listener keeps this panel and reads its fields only when clicked, so it always sees
        // what the last update stored.
        this.printButton.addActionListener(new PrintActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // In GroupLayout -1 means DEFAULT_SIZE and -2 PREFERRED_SIZE: both components prefer 625
        // pixels of width and may stretch without limit, while vertically the summary grows from
        // 302 pixels and the button stays fixed at 32.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(this.summaryPanel, GroupLayout.Alignment.LEADING, -1, 625, Short.MAX_VALUE)
                .addComponent(this.printButton, GroupLayout.Alignment.LEADING, -1, 625, Short.MAX_VALUE)).addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(this.summaryPanel, -1, 302, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, -2, 32, -2).addContainerGap()));
    }

    //---Table-Renderer---------------------------------------------------
    public final void applyRenderers() {
        // Renderer für die Anzeige der Daten formatieren
        this.incomeTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
        this.expensesTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
        this.profitTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));

        // None of this happens in the constructor, so renderers and export menus exist only after
        // a caller invokes applyRenderers.
        TableExport.addExportMenu(this.expensesTable);
        TableExport.addExportMenu(this.incomeTable);
        TableExport.addExportMenu(this.profitTable);
    }

    //----------------------------------------------------------------------------------------------------
    public final void update(Calendar startDate, Calendar endDate) {
        // The range is stored for PrintActionListener before the tables are refilled.
        this.startDate = startDate;
        this.endDate = endDate;
        HashMap treasuryCategorySums;

        // Einnahmen
        treasuryCategorySums = CashEntry.sumByCategory(startDate, endDate, 1);
        // The income map is kept under its own name because treasuryCategorySums is reassigned
        // below and this map is summed again at the end.
        HashMap incomeSums = treasuryCategorySums;
        DefaultTableModel model = new DefaultTableModel();
        // Keys and values come from the same unmodified HashMap, whose two views iterate in the
        // same order, so row i pairs each category with its own sum.
        model.addColumn("Kategorie", treasuryCategorySums.keySet().toArray());
        model.addColumn("Betrag", treasuryCategorySums.values().toArray());
        this.incomeTable.setModel(model);

        // Ausgaben
        treasuryCategorySums = CashEntry.sumByCategory(startDate, endDate, -1);
        // Built like the income table with -1 as the last argument; this map too is kept for the
        // total below.
        HashMap expenseSums = treasuryCategorySums;
        model = new DefaultTableModel();
        model.addColumn("Kategorie", treasuryCategorySums.keySet().toArray());
        model.addColumn("Betrag", treasuryCategorySums.values().toArray());
        this.expensesTable.setModel(model);

        // Gewinn
        treasuryCategorySums = CashEntry.sumByCategory(startDate, endDate, 0);
        // The profit table uses the sums for 0 as the last argument; its values are only displayed
        // and do not enter the totals below.
        model = new DefaultTableModel();
        model.addColumn("Kategorie", treasuryCategorySums.keySet().toArray());
        model.addColumn("Betrag", treasuryCategorySums.values().toArray());
        this.profitTable.setModel(model);

        LookAndFeelSettings.applyTableHighlighter(this.expensesTable);
        LookAndFeelSettings.applyTableHighlighter(this.incomeTable);
        LookAndFeelSettings.applyTableHighlighter(this.profitTable);

        // Zusammenfassung
        double incomesum = 0, expensessum = 0;

        for (Object number : incomeSums.values()) {
            // Each value must be a Number or the cast throws ClassCastException; an empty map
            // leaves the sum at 0.
            incomesum += ((Number) number).doubleValue();
        }

        for (Object number : expenseSums.values()) {
            expensessum += ((Number) number).doubleValue();
        }

        this.incomeSum = incomesum;
        this.expensesSum = expensessum;

        this.incomeTotal.setText("Einnahmen gesamt: " + NumberParser.formatAmount(incomesum, 2));
        this.expensesTotal.setText("Ausgaben gesamt: " + NumberParser.formatAmount(expensessum, 2));
        // Example: income 500 and expenses 650 give -150, shown as "Verlust: " with the amount
        // 150; a result of exactly 0 is shown as Gewinn.
        double profit = incomesum - expensessum;

        if (profit < 0) // Verlust
        {
            this.profitTotal.setText("Verlust: " + NumberParser.formatAmount(Math.abs(profit), 2));
        } else // Gewinn
        {
            this.profitTotal.setText("Gewinn: " + NumberParser.formatAmount(profit, 2));
        }
    }
}
