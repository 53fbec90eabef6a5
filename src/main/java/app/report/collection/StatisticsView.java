package app.report.collection;

import Control.LookAndFeelSettings;

import Tools.NumberParser;

import Tools.renderers.FormattingCellRenderer;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Table and chart support for statistics: based on a table model, this panel
 * shows either a pie chart or a line chart with the table values.
 */
public final class StatisticsView extends JPanel {

    private JScrollPane tableScroll;
    private JXTable table;
    private JPanel chartHolder;
    private JPanel topPanel;
    private JLabel sumLabel;
    private JSplitPane splitPane;
    private JPanel sidePanel;
    /**
     * language strings
     */
    private ResourceBundle strings = ResourceBundle.getBundle("Modules.Statistics.GUI.LanguageStrings");

    /**
     * Create a new frame
     */
    public StatisticsView() {
        topPanel = new JPanel();
        splitPane = new JSplitPane();
        chartHolder = new JPanel();
        sidePanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        sumLabel = new JLabel();
        
        // The chart takes the width less 250 pixels, so the divider has to be set again after
        // every resize.
        addComponentListener(new ResizeListener(this));
        
        topPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        
        splitPane.setDividerLocation(100);
        
        chartHolder.addMouseListener(new ClickListener(this));
        
        chartHolder.setLayout(new BorderLayout());
        splitPane.setLeftComponent(chartHolder);
        
        // Placeholder model with four empty rows and no columns; callers replace it with their own
        // model before a chart is shown.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
            {},
            {},
            {},
            {}
        },
                new String[]{
                    
                }
        ));
        tableScroll.setViewportView(table);
        
        sumLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sumLabel.setText("-");
        
        GroupLayout jPanel1Layout = new GroupLayout(sidePanel);
        sidePanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(sumLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
                                .addComponent(tableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(sumLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                        .addContainerGap())
        );
        
        splitPane.setRightComponent(sidePanel);
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(topPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                                .addComponent(splitPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                        .addContainerGap())
        );
        LookAndFeelSettings.applyTableHighlighter(table);
        
        // Moves the divider almost fully left, so the table has nearly all the width until a chart
        // is shown.
        setDividerPosition(1);
        
                
        // default renderer for statistics
        table.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
    }

    /**
     * Set position of the splitter
     * @param value new divider location
     */
    private void setDividerPosition(int value) {
        splitPane.setDividerLocation(value);
    }

    /**
     * Update the splitter position for chart
     */
    final void updateDividerPosition() {
        // A width below 250, for example 200 before the first layout, gives a negative location of
        // -50.
        setDividerPosition(this.getWidth() - 250); // space for sidebar
    }
    
    /**
     * Get the top panel, where filter options etc. may be added.
     * @return the top panel
     */
    public final JPanel getTopPanel() {
        return topPanel;
    }
    
    /**
     * Get data table
     * @return the data table
     */
    public final JXTable getTable() {
        return table;
    }
    
    /**
     * remove HTML from title
     * @param title title with HTML tags
     * @return title without HTML tags
     */
    private static String stripHtml(String title) {
        // Removes only these exact lowercase tags; any other markup stays in the chart title.
        return title.replace("<html>", "").replace("</html>", "").replace("<b>", "").replace("</b>", "").replace("<br>", "");
    }

    /**
     * Show a time series chart with the data contained in the table:
     * first column Date, second column Number
     *
     * @param title chart title
     * @param sum sum shown in the sidebar
     */
    public final void showTimeSeriesChart(String title, double sum) {
        // title contains html formatting - remove this
        title = stripHtml(title);
        
        showSum(sum);

        updateDividerPosition();
        TableModel model = table.getModel();
        String timeType = model.getColumnName(0);
        String category = model.getColumnName(1);
        XYSeries series = new XYSeries(category);
        // Column 0 must hold Calendar values and column 1 Number values; rows with a null date are
        // skipped, and any other type throws ClassCastException.
        for (int r = 0; r < model.getRowCount(); r++) {
            Number count = (Number) model.getValueAt(r, 1);
            Object dateValue = model.getValueAt(r, 0);
            if (dateValue != null) {
                series.add(((Calendar) dateValue).getTimeInMillis(), count);
            }
        }
        XYSeriesCollection coll = new XYSeriesCollection();
        coll.addSeries(series);

        // create the chart
        final JFreeChart chart = ChartFactory.createTimeSeriesChart(
                title, // chart title
                timeType, // x axis label
                category, // y axis label
                coll, // data
                false, // include legend
                true, // tool tips
                false // urls
        );

        // show it
        showChart(chart);
    }

    /**
     * Show the sum of the statistics table
     *
     * @param sum sum of the table values
     */
    private void showSum(double sum) {
        // JLabel does not break plain text at "\n", so sum and label appear on one line.
        sumLabel.setText(strings.getString("Summe") + "\n" + NumberParser.formatDecimal(sum, 2));
    }

    /**
     * Show a pie chart based on the table values assuming first column is
     * category names and second column number values
     *
     * @param title chart title
     * @param sum sum of the table values
     * @param displayQuantity not used
     * @param precision decimal places of the category values
     */
    public final void showPieChart(String title, double sum, int displayQuantity, int precision) {

        // title contains html formatting - remove this
        title = stripHtml(title);
        
        updateDividerPosition();

        // show sum of values on sidebar label
        showSum(sum);

        // get percentage value for rest categories        
        double ratioThreshold = 0;

        // use the first table colum as category values
        DefaultPieDataset pieset = new DefaultPieDataset();
        TableModel model = table.getModel();
        double sum2 = 0;
        for (int r = 0; r < model.getRowCount(); r++) {
            // A null count throws NullPointerException here, and column 0 must hold Strings.
            Number count = (Number) model.getValueAt(r, 1); // second column values
            // skip smaller numbers
            if (count.doubleValue() < sum * ratioThreshold / 100) { // 0 percent
                sum2 += count.doubleValue();
            } else {
                String name = (String) model.getValueAt(r, 0);
                String category = name + "\n" + NumberParser.formatDecimal(count.doubleValue(), precision);
                // The formatted value is part of the key, so two rows with the same name and value
                // merge into one slice and the later value wins.
                pieset.setValue(category, count);
            }
        }
        // show rest summary
        if (sum2 > 0) {
            // The rest is always formatted with two decimals, whatever the precision parameter
            // says.
            String category = strings.getString("Rest") + "\n" + NumberParser.formatDecimal(sum2, 2);
            pieset.setValue(category, sum2);
        }

        // put the chart as picture in panel
        final JFreeChart chart = ChartFactory.createPieChart(
                title, // chart title
                pieset, // data
                false, // include legend
                true, // tool tips
                false // urls
        );
        
        // show it
        showChart(chart);
    }

    /**
     * Show a new chart
     *
     * @param chart chart to show
     */
    private void showChart(final JFreeChart chart) {
        ChartPanel chartPanel = new ChartPanel(chart);
        // Clears the old chart first, so the holder only ever holds one chart panel.
        chartHolder.removeAll();
        chartHolder.add(chartPanel);
        // updateUI also triggers revalidation and repaint, which shows the new chart at once.
        chartHolder.updateUI();
    }
}
