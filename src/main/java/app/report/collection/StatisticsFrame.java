package app.report.collection;

import Control.Main;

import Tools.daterange.DateRangePanel;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;
import app.ui.database.LookupPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pushingpixels.lafwidget.tabbed.DefaultTabPreviewPainter;

/**
 * Statistics and reports frame
 */
public class StatisticsFrame extends JInternalFrame implements ResultCallback, BooleanCallback {

    private JPanel contentPanel;
    private JTabbedPane tabs;
    /**
     * language strings
     */
    private final ResourceBundle strings = ResourceBundle.getBundle("Modules.Statistics.GUI.LanguageStrings");

    /**
     * Creates new form StatisticsFrame
     */
    public StatisticsFrame() {
        contentPanel = new JPanel();
        tabs = new JTabbedPane();

        // The title comes from a separate bundle; a missing key throws MissingResourceException.
        setTitle(ResourceBundle.getBundle("Modules/ModuleStrings").getString("BTN_STATISTICS_TEXT"));

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(tabs, BorderLayout.CENTER);

        GroupLayout contentPanelLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
        );

        pack();

        // preview painter for the tabs
        tabs.putClientProperty("lafwidgets.tabbedpanePreviewPainter", new DefaultTabPreviewPainter());

        tabs.revalidate();
        tabs.repaint();

        // collection statistics for Collector and Panzer
        if (Main.getRuntimeMode().hasModule("Collector") || Main.getRuntimeMode().hasModule("Panzer")) {
            // calculations for number of objects
            String title = strings.getString("Anzahl unterschiedlicher Objekte");
            String categoryLabel = strings.getString("Sammlung");
            String quantityLabel = strings.getString("Anzahl");
            StatisticsView countView = new StatisticsView();
            addChartTab(title, "/ico/kreisdiagramm24.png", countView, new CountByTypeListener(this, countView, categoryLabel, quantityLabel, title));

            // calculations for sum of purchase values
            title = "<html><b>Kaufpreis </b><br>der Sammlungen</html>";
            categoryLabel = strings.getString("Sammlung");
            quantityLabel = strings.getString("Wert");
            addSeriesTab(title, "/ico/kreisdiagramm24.png", categoryLabel, quantityLabel, true);

            // calculations for object value sum
            title = strings.getString("Wert der Sammlungen");
            categoryLabel = strings.getString("Sammlung");
            quantityLabel = strings.getString("Wert");
            addSeriesTab(title, "/ico/kreisdiagramm24.png", categoryLabel, quantityLabel, false);

            // calculations for statistics based on object value
            title = "<html>Entwicklung <br>des Sammlerwertes</html>";
            String categoryLabel2 = strings.getString("Datum");
            String quantityLabel2 = strings.getString("Wert");
            StatisticsView view = new StatisticsView();
            // The argument 60 is passed on to DateRangePanel unchanged.
            DateRangePanel rangeChooser = new DateRangePanel(60);
            // add filter components to top panel
            JComboBox typeBox = new JComboBox<>();
            LookupPanel typePanel = new LookupPanel(typeBox, "c_typen", "Modules.Collector.GUI.CollectorStrings", "val", "TYP");
            // Puts "---" at index 0, in front of the entries the lookup panel loads into the box.
            typeBox.insertItemAt("---", 0);
            view.getTopPanel().add(rangeChooser);
            view.getTopPanel().add(typeBox);
            ValueByDateListener listener = new ValueByDateListener(this, typePanel, rangeChooser, view, categoryLabel2, quantityLabel2, title);
            // The date range panel and the OK button share the same listener, so both start a
            // recalculation.
            rangeChooser.setActionListener(listener);
            addChartTab(title, "/ico/chart_bar.png", view, listener);
        }
    }

    /**
     * Add a new tab for sum charts
     *
     * @param title tab and chart title
     * @param iconFileName resource path of the tab icon
     * @param category label of the category column
     * @param quantity label of the value column
     * @param purchaseMode true for purchase prices, false for object values
     */
    private void addSeriesTab(String title, String iconFileName, String category, String quantity, boolean purchaseMode) {
        StatisticsView view = new StatisticsView();
        // One tab type serves both value charts; purchaseMode chooses purchase prices over current
        // values.
        addChartTab(title, iconFileName, view, new ValueByTypeListener(this, view, category, quantity, purchaseMode, title));
    }

    /**
     * Add a new tab with a chart view
     *
     * @param title tab title
     * @param iconPath resource path of the tab icon
     * @param view view shown in the tab
     * @param cl listener of the OK button
     */
    private void addChartTab(String title, String iconPath, StatisticsView view, ActionListener cl) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // A missing icon resource throws here while the frame is being built.
        tabs.addTab(title, new ImageIcon(getClass().getResource(iconPath)), panel);
        JPanel top = view.getTopPanel();

        // button to start calculation with given options
        JButton okButton = new JButton(strings.getString("OK"));
        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
        okButton.addActionListener(cl);
        top.add(okButton);
        panel.add(view);
    }

    /**
     * Result callback, not used here
     *
     * @param context context of the result
     * @param value result value
     */
    @Override
    public final void onResult(String context, Object value) {
    }

    /**
     * Boolean callback, not used here
     *
     * @param state new state
     */
    @Override
    public final void setBold(boolean state) {
    }

    /**
     * Intentionally empty, like the other callback methods.
     */
    @Override
    public final void onSelected(ResultCallback context) {
    }
}
