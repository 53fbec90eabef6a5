/*
 * Reports an article's net sales per month, as a table on one tab and a bar chart on another.
 * loadData queries position rows for the article grouped by year and month and copies the result
 * into a fresh table model. It then reads that model again to build a monthly time series for the
 * chart. buildView prepares nothing, so all content is rebuilt on each loadData call.
 */
package app.article;

import app.article.model.Article;
import Control.Main;
import Control.LookAndFeelSettings;
import Control.data.DbQuery;

import Tools.FilterQuery;
import Tools.dialogs2.TabPanel;
import Tools.renderers.FormattingCellRenderer;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public final class SalesReportPanel extends TabPanel {

    private JTabbedPane tabbedPane;
    private JPanel chartPanel;
    private JXTitledPanel titledPanel;
    private JScrollPane tableScrollPane;
    private JXTable table;

    public SalesReportPanel() {
        initComponents();
    }

    @Override
    protected final String getTitle() {
        return "Auswertung";
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData() {
        Article article = (Article) getData();
        FilterQuery query;
        query = new FilterQuery("R_POSITIONEN_VIEW P");
        query.groupBy = "JAHR, MONAT";
        // Only positions of the current article with TYP 1 are summed. Grouping by JAHR and MONAT
        // yields one row per month, ordered newest first.
        query.addIntFilter("ID_ARTIKEL", "=", article.itemId);
        query.addIntFilter("TYP","=",1);
        query.orderBy = "JAHR DESC, MONAT DESC";

        // The select list fixes the column positions: JAHR, MONAT, SUMME, MENGE. The chart loop
        // below reads cells by index 0, 1 and 2, so this order must stay.
        String clause = query.buildSelectColumns("EXTRACT(YEAR FROM DATUM) AS JAHR, EXTRACT(MONTH FROM DATUM) AS MONAT, "
                + "SUM(P.NETTO_GESAMT) AS SUMME, "
                + "SUM(P.MENGE) MENGE");

        // The query runs on the secondary connection, and its result is read row by row with next
        // and 1-based column indexes.
        DbQuery result = Main.getSecondaryConnection();
        result.executeSqlLogged(clause);

        // Fill the table from the query result, column names capitalized
        JTable targetTable = this.table;
        // The table shows an empty model while the result is read. The filled model is assigned
        // only after all rows are copied.
        targetTable.setModel(new DefaultTableModel());
        DefaultTableModel model = new DefaultTableModel();
        int columnCount = result.getColumnCount();
        ArrayList<Object> columnNames = new ArrayList<>(columnCount);
        for (int column = 0; column < columnCount; column++) {
            String name = result.getColumnName(column + 1);
            if (!name.isEmpty()) {
                // The first character is kept as returned and the rest is lowercased, so JAHR
                // becomes Jahr and SUMME becomes Summe. An empty name is left alone, which keeps
                // substring from running on an empty string.
                name = name.substring(0, 1) + name.substring(1).toLowerCase();
            }
            columnNames.add(name);
            model.setColumnIdentifiers(columnNames.toArray());
        }
        while (result.next()) {
            ArrayList<Object> rowValues = new ArrayList<>();
            for (int column = 0; column < columnCount; column++) {
                rowValues.add(result.getValue(column + 1));
            }
            model.addRow(rowValues.toArray());
        }
        if (targetTable instanceof JXTable) {
            LookAndFeelSettings.applyTableHighlighter((JXTable) targetTable);
        }
        targetTable.setModel(model);
        targetTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(3));
        
        // Each model row becomes one Month point. Because the query groups by year and month, each
        // month occurs only once, as TimeSeries requires for added periods.
        TimeSeries series = new TimeSeries("Executions", "Year", "Count", Month.class);

        for (int row = 0; row < model.getRowCount(); row++) {
            int month = (int) model.getValueAt(row, 1);
            int year = (int) model.getValueAt(row, 0);
            BigDecimal value = (BigDecimal) model.getValueAt(row, 2);
            series.add(new Month(month, year), value);
        }

        JFreeChart chart = ChartFactory.createXYBarChart("Umsatz nach Monat",
                "Monat / Jahr", // x-axis Label
                true, // date axis
                "Umsatz", // y-axis Label
                new TimeSeriesCollection(series), // Dataset
                PlotOrientation.VERTICAL, // Plot Orientation
                false, // Show Legend
                true, // Use tooltips
                false); // Configure chart to generate URLs?
        
        ChartPanel chartPanel = new ChartPanel(chart);
        // The previous chart is removed before the new ChartPanel is added, so repeated loads do
        // not stack charts. The BorderLayout set in initComponents lets the new chart fill the
        // tab.
        this.chartPanel.removeAll();
        this.chartPanel.add(chartPanel);
        
    }

    @Override
    protected final void buildView() {
    }

    // GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        this.titledPanel = new JXTitledPanel();
        this.tabbedPane = new JTabbedPane();
        this.tableScrollPane = new JScrollPane();
        this.table = new JXTable();
        this.chartPanel = new JPanel();

        this.setLayout(new BorderLayout());

        this.titledPanel.setTitle("Netto-Umsatz nach Monaten");

        this.table.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String[] {

                }));
        this.table.setDragEnabled(true);
        this.table.setEditable(false);
        this.tableScrollPane.setViewportView(this.table);

        this.tabbedPane.addTab("Tabelle", this.tableScrollPane);

        this.chartPanel.setLayout(new BorderLayout());
        this.tabbedPane.addTab("Grafik", this.chartPanel);

        final GroupLayout titledPanelLayout = new GroupLayout(this.titledPanel.getContentContainer());
        this.titledPanel.getContentContainer().setLayout(titledPanelLayout);
        titledPanelLayout.setHorizontalGroup(
                titledPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                titledPanelLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.tabbedPane,
                                GroupLayout.PREFERRED_SIZE, 795, Short.MAX_VALUE)
                        .addContainerGap()));
        titledPanelLayout.setVerticalGroup(
                titledPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                titledPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                        .addContainerGap()));

        this.add(this.titledPanel, BorderLayout.CENTER);
    }
// </editor-fold>
    // GEN-END:initComponents
}
