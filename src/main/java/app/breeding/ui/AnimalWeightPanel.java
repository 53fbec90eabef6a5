/*
 * A tab panel that records dated measurements for the animal supplied by getData(): weight, size
 * and two values whose labels the user can rename, each stored as a row of TIER_GEWICHT. The first
 * tab pairs a record table with an input form; the other four tabs plot one measurement each over
 * time. buildView creates recordTable, which the save, delete and selection handlers depend on, so
 * it has to run before any of them fire. refreshFilter limits the table to the current animal and
 * reloads it, and it runs after loading, saving and deleting. Selecting a row copies that record
 * into the form through fillFields. Each chart tab rebuilds its chart every time it is shown, from
 * the records of the animal and its litter mates.
 */
package app.breeding.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import Control.data.InsertUpdateQuery;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DateTimePanel;
import Tools.dialogs2.TabPanel;
import Tools.table.ColumnTable;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;
import app.animal2.Animal;
import app.animal2.WeightRecord;

/**
 * Panel to enter and plot the weight, the size and two freely labelled values
 * of an animal.
 */
public final class AnimalWeightPanel extends TabPanel {
    JButton value1Button;
    JButton value2Button;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    DateTimePanel datePicker;
    private JLabel statusLabel;
    JTextField value1Field;
    JTextField value2Field;
    JTextField remarksField;
    JTextField weightField;
    JTextField sizeField;
    private JPanel inputPanel;
    private JScrollPane tableScrollPane;
    private JPanel formPanel;
    private JLabel remarksLabel;
    private JLabel weightLabel;
    private JLabel sizeLabel;
    private JLabel measureLabel;
    private JPanel inputTabPanel;
    JPanel weightChartPanel;
    JPanel sizeChartPanel;
    JPanel value1ChartPanel;
    JPanel value2ChartPanel;
    JTabbedPane tabbedPane;
    JXTable table;
    private JToolBar toolBar;
    /**
     * Created in buildView and null until then; it supplies the selected record id and performs
     * reloads and deletes.
     */
    ColumnTable recordTable;

    /**
     * Timestamp of the most recently saved record; fillFields uses it to preset the date of a
     * blank entry, and it is null before the first save.
     */
    Calendar lastDate;

    /**
     * The SQL expression currently registered as the name of the age column; refreshFilter
     * replaces it, so it must always match the name recordTable knows.
     */
    private String ageExpression;

    public AnimalWeightPanel() {
        this.tabbedPane = new JTabbedPane();
        this.inputTabPanel = new JPanel();
        this.tableScrollPane = new JScrollPane();
        this.table = new JXTable();
        this.inputPanel = new JPanel();
        this.toolBar = new JToolBar();
        this.newButton = new JButton();
        this.saveButton = new JButton();
        this.deleteButton = new JButton();
        this.statusLabel = new JLabel();
        this.formPanel = new JPanel();
        this.measureLabel = new JLabel();
        this.datePicker = new DateTimePanel();
        this.weightLabel = new JLabel();
        this.weightField = new JTextField();
        this.sizeLabel = new JLabel();
        this.sizeField = new JTextField();
        this.value1Button = new JButton();
        this.value1Field = new JTextField();
        this.value2Button = new JButton();
        this.value2Field = new JTextField();
        this.remarksLabel = new JLabel();
        this.remarksField = new JTextField();
        this.weightChartPanel = new JPanel();
        this.sizeChartPanel = new JPanel();
        this.value1ChartPanel = new JPanel();
        this.value2ChartPanel = new JPanel();

        this.setLayout(new BorderLayout());

        // The tab strip sits below the charts; tab
        // indexes used later are 0 input, 1 weight, 2 size, 3 value 1, 4 value 2.
        this.tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
        this.tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12));

        this.inputTabPanel.setLayout(new GridLayout(1, 0));

        // The model starts with no columns; recordTable supplies the real columns once buildView
        // has run.
        this.table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {

        }));
        this.tableScrollPane.setViewportView(this.table);

        this.inputTabPanel.add(this.tableScrollPane);

        this.inputPanel.setLayout(new BorderLayout());

        this.toolBar.setFloatable(false);

        this.newButton.setIcon(
            new ImageIcon(this.getClass()
                .getResource("/smp1/neu.png")));
        this.newButton.setText("Neu");
        this.newButton.setMargin(new Insets(2, 1, 2, 1));
        this.newButton.setMaximumSize(new Dimension(81, 33));
        this.newButton.setMinimumSize(new Dimension(81, 33));
        this.newButton.setPreferredSize(new Dimension(90, 27));
        this.newButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Clearing the selection first can fire the selection listener, which fills the
                // form; the fillFields(null) call after it must come last so the blank form is
                // what remains.
                table.clearSelection();
                fillFields((WeightRecord) null);

            }

        });
        this.toolBar.add(this.newButton);

        this.saveButton.setIcon(
            new ImageIcon(this.getClass()
                .getResource("/smp1/speichern.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.setMargin(new Insets(2, 1, 2, 1));
        this.saveButton.setMaximumSize(new Dimension(100, 33));
        this.saveButton.setMinimumSize(new Dimension(100, 33));
        this.saveButton.setPreferredSize(new Dimension(110, 33));
        this.saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                Animal animal = (Animal) getData();
                int animalId = animal.itemId;
                // An animal with no positive itemId has no stored row to refer to, so nothing is
                // saved.
                if (animalId <= 0)
                    return;

                WeightRecord rec = new WeightRecord();
                rec.animalId = animalId;
                // The selected row's id goes into InsertUpdateQuery, and the value returned by
                // execute becomes the record id.
                rec.id = recordTable.getSelectedId();
                rec.remarks = remarksField.getText();
                rec.size = NumberFormats.toBigDecimal(sizeField.getText(), -1, true);
                rec.weight = NumberFormats.toBigDecimal(weightField.getText(), -1, true);
                rec.timestamp = datePicker.getDate();
                rec.value1 = NumberFormats.toBigDecimal(value1Field.getText(), -1, true);
                rec.value2 = NumberFormats.toBigDecimal(value2Field.getText(), -1, true);

                InsertUpdateQuery query = new InsertUpdateQuery(rec.id, "TIER_GEWICHT");
                query.addValue("ID_TIER", Integer.valueOf(rec.animalId));
                query.addValue("GEWICHT", rec.weight);
                query.addValue("GROESSE", rec.size);
                query.addTimestamp("ZEITPUNKT", rec.timestamp, true);
                query.addValue("WERT1", rec.value1);
                query.addValue("WERT2", rec.value2);
                query.addValue("BEMERKUNGEN", rec.remarks);
                rec.id = query.execute();

                // Remembering the timestamp means the next blank entry opens at this date, which
                // suits series of measurements entered in a row.
                lastDate = rec.timestamp;
                refreshFilter();
            }

        });
        this.toolBar.add(this.saveButton);

        this.deleteButton.setIcon(
            new ImageIcon(this.getClass()
                .getResource("/smp1/loeschen.png")));
        this.deleteButton.setText("Löschen");
        this.deleteButton.setIconTextGap(10);
        this.deleteButton.setMargin(new Insets(2, 4, 2, 4));
        this.deleteButton.setName("");
        this.deleteButton.setPreferredSize(new Dimension(100, 33));
        this.deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The form is cleared and the table reloaded only when deleteSelected returns
                // true.
                if (recordTable.deleteSelected(AnimalWeightPanel.this)) {
                    fillFields((WeightRecord) null);
                    refreshFilter();
                }
            }

        });
        this.toolBar.add(this.deleteButton);

        // ResourceBundle.getBundle throws MissingResourceException if this bundle is not on the
        // classpath, so the constructor fails as well.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        this.statusLabel.setText(bundle.getString("dummy"));
        this.toolBar.add(this.statusLabel);

        this.inputPanel.add(this.toolBar, BorderLayout.NORTH);

        // Rows are 30 pixels high with a 140 pixel label column, and the components below are
        // added in label and field pairs in that order.
        FormularLayout formularLayout1 = new FormularLayout();
        formularLayout1.setRowHeight(30);
        formularLayout1.setLabelWidth(140);
        this.formPanel.setLayout(formularLayout1);
        this.measureLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.measureLabel.setText("Messung");
        this.formPanel.add(this.measureLabel);

        this.formPanel.add(this.datePicker);

        this.weightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.weightLabel.setText("Gewicht");
        this.formPanel.add(this.weightLabel);

        this.weightField.setBorder(BorderFactory.createEtchedBorder());
        this.formPanel.add(this.weightField);

        this.sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.sizeLabel.setText("Größe");
        this.formPanel.add(this.sizeLabel);
        this.formPanel.add(this.sizeField);

        this.value1Button.setText("Wert 1");
        this.value1Button.setToolTipText("Bezeichnung für dieses Feld ändern");
        this.value1Button.setHorizontalAlignment(SwingConstants.RIGHT);
        this.value1Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The prompt is prefilled with the current label; a null result leaves the label,
                // the tab title and the button unchanged.
                String s = Dialogs.promptInput("Neue Bezeichnung eingeben", WeightRecord.labelFor(WeightRecord.KIND_LABEL_1));
                if (s != null) {
                    WeightRecord.setLabel(1, s);
                    // Tab 3 is the value 1 chart, so its title follows the new label; the value 2
                    // handler updates tab 4 in the same way.
                    tabbedPane.setTitleAt(3, s);
                    value1Button.setText(s);
                }

            }

        });
        this.formPanel.add(this.value1Button);
        this.formPanel.add(this.value1Field);

        this.value2Button.setText("Wert 2");
        this.value2Button.setToolTipText("Bezeichnung für dieses Feld ändern");
        this.value2Button.setHorizontalAlignment(SwingConstants.RIGHT);
        this.value2Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String s = Dialogs.promptInput("Neue Bezeichnung eingeben", WeightRecord.labelFor(WeightRecord.KIND_LABEL_2));
                if (s != null) {
                    WeightRecord.setLabel(2, s);
                    tabbedPane.setTitleAt(4, s);
                    value2Button.setText(s);
                }

            }

        });
        this.formPanel.add(this.value2Button);
        this.formPanel.add(this.value2Field);

        this.remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.remarksLabel.setText("Bemerkungen");
        this.formPanel.add(this.remarksLabel);
        this.formPanel.add(this.remarksField);

        this.inputPanel.add(this.formPanel, BorderLayout.CENTER);

        this.inputTabPanel.add(this.inputPanel);

        this.tabbedPane.addTab("Eingabe", new ImageIcon(this.getClass()
            .getResource("/ico/stift18.png")), this.inputTabPanel);

        // Each chart is rebuilt on every componentShown, so it reflects records saved since it was
        // last viewed or data for a newly loaded animal. The weight chart passes the literal 0 as
        // its criterium, which buildChart treats as weight.
        this.weightChartPanel.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                buildChart(0, weightChartPanel);
            }
        });
        this.weightChartPanel.setLayout(new BorderLayout());
        this.tabbedPane.addTab("Gewicht", new ImageIcon(this.getClass()
            .getResource("/ico/chart_bar.png")), this.weightChartPanel);

        this.sizeChartPanel.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                buildChart(WeightRecord.KIND_SIZE, sizeChartPanel);
            }
        });
        this.sizeChartPanel.setLayout(new BorderLayout());
        this.tabbedPane.addTab("Größe", new ImageIcon(this.getClass()
            .getResource("/ico/chart_bar.png")), this.sizeChartPanel);

        this.value1ChartPanel.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                buildChart(WeightRecord.KIND_LABEL_1, value1ChartPanel);
            }
        });
        this.value1ChartPanel.setLayout(new BorderLayout());
        this.tabbedPane.addTab("Wert 1", new ImageIcon(this.getClass()
            .getResource("/ico/chart_bar.png")), this.value1ChartPanel);

        this.value2ChartPanel.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                buildChart(WeightRecord.KIND_LABEL_2, value2ChartPanel);
            }
        });
        this.value2ChartPanel.setLayout(new BorderLayout());
        this.tabbedPane.addTab("Wert 2", new ImageIcon(this.getClass()
            .getResource("/ico/chart_bar.png")), this.value2ChartPanel);

        this.add(this.tabbedPane, BorderLayout.CENTER);
    }

    @Override
    protected String getTitle() {
        return "Größe &\nGewicht";
    }

    @Override
    protected void buildView() {

        recordTable = new ColumnTable("GroesseGewicht");
        recordTable.setTable(table);
        recordTable.setFromTable("TIER_GEWICHT", null);
        recordTable.addColumn("ZEITPUNKT", "Zeitpunkt", true);

        // "-" is a placeholder column name; refreshFilter replaces it with the real age expression
        // once the animal's birth date is known.
        ageExpression = "-";
        recordTable.addColumn(ageExpression, "Alter (Tage)", true);
        recordTable.setColumnLabel(ageExpression, "TAGE");

        recordTable.addColumn("GEWICHT", "Gewicht", true);
        recordTable.addColumn("GROESSE", "Größe", true);
        recordTable.addColumn("WERT1", WeightRecord.labelFor(WeightRecord.KIND_LABEL_1), false);
        recordTable.addColumn("WERT2", WeightRecord.labelFor(WeightRecord.KIND_LABEL_2), false);

        recordTable.addColumn("BEMERKUNGEN", "Bemerkungen", false);

        recordTable.setDefaultRenderer(new FormattingCellRenderer(3));
        // A row selection loads the record with the selected id and shows it in the form.
        recordTable.addSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                int recordId = recordTable.getSelectedId();
                fillFields(WeightRecord.findById(recordId));

            }
        });

        // Save and delete follow isEditable, while New stays enabled and only resets the form.
        this.saveButton.setEnabled(isEditable());
		this.deleteButton.setEnabled( isEditable() );

		/// renamed fields
        tabbedPane.setTitleAt(3, WeightRecord.labelFor(WeightRecord.KIND_LABEL_1));
        value1Button.setText(WeightRecord.labelFor(WeightRecord.KIND_LABEL_1));
        tabbedPane.setTitleAt(4, WeightRecord.labelFor(WeightRecord.KIND_LABEL_2));
        value2Button.setText(WeightRecord.labelFor(WeightRecord.KIND_LABEL_2));
    }

    @Override
    protected void clear() {
    }

    @Override
    protected void loadData() {
        // The form is reset first and the input tab is selected, so the chart tabs are hidden; the
        // next time one is shown, componentShown rebuilds it for the newly loaded animal.
        fillFields((WeightRecord) null);
        tabbedPane.setSelectedIndex(0);
        refreshFilter();
    }

    final void refreshFilter() {
        Animal animal = (Animal) getData();
        // The where clause holds only this animal's itemId, so the table lists no other animal's
        // records.
        recordTable.setWhereClause("id_tier=" + animal.itemId);

        String expr = null;
        // With a birth date, the age column computes ZEITPUNKT minus the birth timestamp, rounded,
        // for example 10.6 becomes 11. Without one, it shows an empty string literal for every
        // row.
        if (animal.birthDate != null)
            expr = "ROUND( ZEITPUNKT - TIMESTAMP '" + CalendarPicker.formatSqlDate(animal.birthDate) + "' )";
        else
            expr = "''";
        // The column is renamed from the previous expression to the new one, and ageExpression is
        // updated right after, so the next call finds the column under its current name.
        recordTable.setColumnName(
ageExpression, expr);
        ageExpression = expr;
        recordTable.reload();
    }

    private void fillFields(WeightRecord rec) {
        // A null record stands for a blank entry: every value is empty except the timestamp, which
        // takes lastDate.
        if (rec == null) {
            rec = new WeightRecord();
            rec.timestamp = lastDate;
        }

        weightField.setText(NumberFormats.formatFraction(rec.weight, -1));
        sizeField.setText(NumberFormats.formatFraction(rec.size, -1));
        value1Field.setText(NumberFormats.formatFraction(rec.value1, -1));
        value2Field.setText(NumberFormats.formatFraction(rec.value2, -1));

        remarksField.setText(rec.remarks);

        datePicker.setDate(rec.timestamp, false);
    }

    // criterium: 0 for the weight, otherwise one of the WeightRecord.KIND_* values
    final void buildChart(int criterium, JPanel panel) {
        // The previous chart or message is removed first so that repeated showing does not stack
        // components in the panel.
        panel.removeAll();

        boolean isEmpty = true;

        Animal animal = (Animal) getData();

        XYSeriesCollection dataset = new XYSeriesCollection();

        // all series
        ArrayList siblings = animal.getLitterMates();
        if (siblings != null)
            siblings.add(0, animal);

        else {
            siblings = new ArrayList();
            siblings.add(animal);
        }

        for (Animal sibling : (ArrayList<Animal>) siblings) {
            XYSeries series = new XYSeries(sibling.getDisplayName());
            ArrayList dataList = WeightRecord.findByAnimal(sibling.itemId);
            // An animal with fewer than two records adds no series. One with two or more records
            // adds a series even when none of its values could be plotted.
            if (dataList != null && dataList.size() >= 2) {
                for (WeightRecord rec : (ArrayList<WeightRecord>) dataList) {
                    BigDecimal value = null;
                    if (criterium == 0)
                        value = rec.weight;
                    else if (criterium == WeightRecord.KIND_SIZE)
                        value = rec.size;
                    else if (criterium == WeightRecord.KIND_LABEL_1)
                        value = rec.value1;
                    else if (criterium == WeightRecord.KIND_LABEL_2)
                        value = rec.value2;

                    // Null and zero values are skipped. For example, weights 0, 120 and 150 give
                    // two points, at 120 and 150, with the timestamp in epoch milliseconds on the
                    // x axis. The first point plotted clears isEmpty.
                    if (value != null && value.signum() != 0) {
                        series.add(rec.timestamp.getTimeInMillis(), value);
                        if (isEmpty)
                            isEmpty = false;
                    }
                }
                dataset.addSeries(series);
            }

        }

        // If no point was plotted for any animal, a text message takes the place of the chart.
        if (isEmpty) {
            panel.add(new JLabel("Nicht genug Daten vorhanden", JLabel.CENTER));
        } else {

            boolean showLegend = false;
            // The legend is shown whenever the list has more than one animal, even if only one of
            // them added a series.
            if (siblings.size() > 1)
                showLegend = true;

            // The title comes from labelFor(criterium), and the y axis reads Gewicht for every
            // criterium. The last three arguments turn on the legend as computed, turn on tooltips
            // and turn off URLs.
            JFreeChart chart = ChartFactory.createTimeSeriesChart(WeightRecord.labelFor(criterium), "Datum", "Gewicht", dataset, showLegend, true, false);

            panel.add(new ChartPanel(chart));
            panel.updateUI();
        }
    }
}
