/*
 * Shows the breeding values and the inbreeding (IK) and ancestor-loss (AVK) results for one
 * animal, or for the planned offspring of a mating. They appear in three bottom tabs, with a
 * toolbar above and a method note with a formula link below. The constructor only builds the
 * widgets, and buildView adds table export, row highlighting and the generation button text.
 * loadData reads getData(), runs a fresh PedigreeCalculator and pushes its IK/AVK texts, pie
 * chart, HTML report and ancestor table into the panel. The generation limit is read and written
 * statically through PedigreeCalculator, so the toolbar button changes it, relabels itself and
 * reruns loadData.
 */
package app.breeding.ui;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Control.LookAndFeelSettings;
import Tools.collector.FormPanel;
import Tools.dialogs2.TabPanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import app.animal.AnimalRecords;
import app.animal.PedigreeCalculator;
import app.animal2.Animal;
import app.animal2.Mating;
import app.contacts.AppUtils;

/**
 * Panel für Inzuchtkoeffizient und Ahnenverlust-Koeffizient
 *
 */
public class InbreedingPanel extends TabPanel {
    /**
     * Serves as both control and display: its text shows the current generation limit and is
     * rewritten by updateGenerationLabel.
     */
    private JButton generationsButton;
    /**
     * Read-only HTML view that the calculator report is applied to on each loadData.
     */
    private JTextPane resultPane;
    private JLabel methodLabel;
    private JLabel formulaLabel;
    private JScrollPane resultScroll;
    private JTabbedPane tabbedPane;
    /**
     * The AVK and IK labels show only "AVK" and "IK" until loadData replaces them with bold HTML
     * values.
     */
    private JLabel avkLabel;
    private JLabel ikLabel;
    private JPanel chartTab;
    private JPanel footerPanel;
    private JPanel valuesTab;
    private JPanel tableTab;
    private JPanel toolbarPanel;
    private JPanel evaluationPanel;
    /**
     * Emptied and given a new chart on each loadData, inside chartTab.
     */
    private JPanel chartPanel;
    private JXTitledPanel evaluationTitled;
    private JXTitledPanel valuesTitled;
    /**
     * Starts with a model of no rows and no columns so the tab can show before any calculation;
     * loadData swaps in the calculator's model each time.
     */
    private JXTable pedigreeTable;
    private JScrollPane tableScroll;
    /**
     * Filled in loadData from the breeding-values key and the current animal's itemId.
     */
    private FormPanel valuesView;

    public InbreedingPanel() {
        tabbedPane = new JTabbedPane();
        valuesTab = new JPanel();
        valuesTitled = new JXTitledPanel();
        valuesView = new FormPanel();
        evaluationTitled = new JXTitledPanel();
        evaluationPanel = new JPanel();
        resultScroll = new JScrollPane();
        resultPane = new JTextPane();
        chartTab = new JPanel();
        chartPanel = new JPanel();
        tableTab = new JPanel();
        tableScroll = new JScrollPane();
        pedigreeTable = new JXTable();
        toolbarPanel = new JPanel();
        generationsButton = new JButton();
        ikLabel = new JLabel();
        avkLabel = new JLabel();
        footerPanel = new JPanel();
        methodLabel = new JLabel();
        formulaLabel = new JLabel();

        setLayout(new BorderLayout());

        tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
        tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N

        // One row and zero columns means every added panel gets an equal share of the width, so
        // breeding values and evaluation sit side by side.
        valuesTab.setLayout(new GridLayout(1, 0));

        valuesTitled.setTitle("Zuchtwerte");
        valuesTitled.getContentContainer().setLayout(new BorderLayout());
        valuesTitled.getContentContainer().add(valuesView, BorderLayout.CENTER);

        valuesTab.add(valuesTitled);

        evaluationTitled.setTitle("Auswertung");
        evaluationTitled.getContentContainer().setLayout(new BorderLayout());

        VerticalLayout vl = new VerticalLayout();
        vl.setGap(10);
        evaluationPanel.setLayout(vl);
        evaluationTitled.getContentContainer().add(evaluationPanel, BorderLayout.NORTH);

        resultPane.setContentType("text/html"); // NOI18N
        resultPane.setEditable(false);
        resultScroll.setViewportView(resultPane);

        evaluationTitled.getContentContainer().add(resultScroll, BorderLayout.CENTER);

        valuesTab.add(evaluationTitled);

        tabbedPane.addTab("Zuchtwerte / Berechnung IK & AVK", new ImageIcon(getClass().getResource("/ico/stift28.png")), valuesTab); // NOI18N

        chartTab.setLayout(new BorderLayout());

        chartPanel.setLayout(new BorderLayout());
        chartTab.add(chartPanel, BorderLayout.CENTER);

        tabbedPane.addTab("Grafik: IK-Zusammensetzung", new ImageIcon(getClass().getResource("/ico/kreisdiagramm24.png")), chartTab); // NOI18N

        tableTab.setLayout(new BorderLayout());

        pedigreeTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        pedigreeTable.setEditable(false);
        tableScroll.setViewportView(pedigreeTable);

        tableTab.add(tableScroll, BorderLayout.CENTER);

        tabbedPane.addTab("Tabelle: IK Gemeinsame Vorfahren", tableTab);

        add(tabbedPane, BorderLayout.CENTER);

        toolbarPanel.setPreferredSize(new Dimension(399, 40));
        // Three equal cells, filled in order with the generation button, the IK label and the AVK
        // label.
        toolbarPanel.setLayout(new GridLayout(1, 3));

        generationsButton.setText("Anzahl Generationen");
        generationsButton.setToolTipText("<html>Anzahl der Generationen einstellen, die für die IK/AVK-Berechnung berücksichtigt werden sollen<br>\n"
                + "Elterngeneration=1</html>");
        generationsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The current limit is offered as the default answer; a null result leaves the
                // setting and the view untouched.
                String input = AppUtils.askInput("IK- und AVK-Berechnung",
                        "Wieviele Generatioen sollen bei der Berechnung von IK/AVK maximal berücksichtigt werden?\n\n(0 = unbegrenzt / max. 8 empfohlen, da sonst die Berechnungszeit sehr lang werden kann)",
                        PedigreeCalculator.getMaxGenerations() + "");
                if (input != null) {
                    int generations = NumberFormats.toInt(input);
                    // Stored on PedigreeCalculator itself, so the new limit applies to every later
                    // calculate call, not just this panel's instance.
                    PedigreeCalculator.setMaxGenerations(generations);
                    updateGenerationLabel();
                    loadData(); // IK und AVK werden nach Änderung der Generationen neu berechnet
                }
            }
        });
        toolbarPanel.add(generationsButton);

        ikLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        ikLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ikLabel.setText("IK");
        toolbarPanel.add(ikLabel);

        avkLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        avkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        avkLabel.setText("AVK");
        toolbarPanel.add(avkLabel);

        add(toolbarPanel, BorderLayout.PAGE_START);

        // The click handler sits on the whole footer panel, so a click on the method text opens
        // the formula page too, not only a click on the blue link label.
        footerPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                FileUtil.openUrlInBrowser("http://de.wikipedia.org/wiki/Inzuchtkoeffizient");
            }
        });
        footerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));

        methodLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
        methodLabel.setText("Die IK-Berechnung erfolgt nach der exakten Methode nach Wright.");
        methodLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        footerPanel.add(methodLabel);

        formulaLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
        formulaLabel.setForeground(new Color(102, 102, 255));
        formulaLabel.setText("(Formel in Wikipedia anzeigen)");
        // Only the link label gets the hand cursor; the method label keeps the default one even
        // though clicks there also open the page.
        formulaLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        footerPanel.add(formulaLabel);

        add(footerPanel, BorderLayout.PAGE_END);
    }

    @Override
    protected final String getTitle() {
        return "IK / AVK";
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void buildView() {
        // Export menu and highlighter are attached here, once the view is built, and stay on the
        // table across model swaps in loadData.
        TableExport.addExportMenu(pedigreeTable);
        LookAndFeelSettings.applyTableHighlighter(pedigreeTable);
        updateGenerationLabel();
    }

    /**
     * A limit of 0 means unlimited and shows "unbegrenzt"; any other value is shown as is, e.g. 5
     * gives "Max. Anzahl Generationen: 5".
     */
    final void updateGenerationLabel() {
        String text = "Max. Anzahl Generationen: ";
        int generations = PedigreeCalculator.getMaxGenerations();
        if (generations == 0) {
            generationsButton.setText(text + "unbegrenzt");
        } else {
            generationsButton.setText(text + generations);
        }
    }

    @Override
    protected final void loadData() {
        // A placeholder animal named "Nachkomme" is the default; Animal data replaces it, Mating
        // data only gets the male and female ids copied in as father and mother, and any other
        // data leaves the bare placeholder.
        Animal currentAnimal = new Animal();
        currentAnimal.name = "Nachkomme";
        Object data = getData();
        if (data instanceof Animal) {
            currentAnimal = (Animal) data;
        } else if (data instanceof Mating) { // da Panel auch aus Paarungen aufgerufen werden kann...
            Mating m = (Mating) data;
            currentAnimal.fatherId = m.maleId;
            currentAnimal.motherId = m.femaleId;
        }

        // Zuchtwerte darstellen
        valuesView.populate(AnimalRecords.getBreedingValuesKey(), currentAnimal.itemId);
        // Grafik, Text und Tabelle der IK/AVK-Auswertung befüllen
        PedigreeCalculator calc = new PedigreeCalculator();
        // A new calculator per load keeps results from one animal out of the next; all texts, the
        // chart, the report and the table below come from this one instance after calculate.
        calc.calculate(currentAnimal);
        ikLabel.setText("<html>Inzucht-Koeffizient: <b>" + calc.getIkText() + " </b></html>");
        avkLabel.setText("<html>Ahnenverlust-Koeffizient: <b>" + calc.getAvkText() + "</b></html>");

        chartPanel.removeAll(); // erst alles entfernen, sonst kann sich die Grafik überlagern
        chartPanel.add(calc.createChart()); // Kuchendiagramm

        calc.createReport().applyTo(resultPane); // Auswertungstext

        // Renderers are set after the model swap; Double and Integer columns get their own
        // FormattingCellRenderer settings, and packAll then fits every column width to the new
        // content.
        pedigreeTable.setModel(calc.createTable());
        pedigreeTable.setDefaultRenderer(Double.class, new FormattingCellRenderer(2));
        pedigreeTable.setDefaultRenderer(Integer.class, new FormattingCellRenderer(3));
        pedigreeTable.packAll();
    }
}
