/*
 * Lets the user pick a bank statement import format from a list, optionally limit the import to a
 * date range, and add, edit or delete formats. The list is rebuilt from StatementFormat.loadAll
 * whenever relayout runs. The buttons and the list's mouse events are wired through small listener
 * classes that are given this panel and call back into it. Adding or editing goes through
 * configureFromCsv, which asks for a sample CSV file, shows the CSV settings page and then the
 * format editor, and reloads the list afterwards. isComplete accepts the panel only when a format
 * is selected.
 */
package app.accounting.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import app.accounting.model.StatementFormat;
import app.contacts.AppUtils;
import app.csv.importer.CsvSettingsPage;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;

public final class BankFormatPanel extends FormPanel
{
	
    /**
     * Konstruktor
     */
    public BankFormatPanel() {
    	super();
        initializeComponents();
    }

    /**
     * Builds the widget tree: the toolbar goes in NORTH, the format list with its title and note
     * in CENTER, and the from/to date pickers in SOUTH, with a 10 pixel vertical gap between the
     * regions.
     */
    private void initializeComponents() {
    	listPanel = new JPanel();
    	formatScrollPane = new JScrollPane();
    	formatList = new JList<>();
    	titleLabel = new JLabel();
    	noteLabel = new JLabel();
    	toolBarPanel = new JPanel();
    	toolBar = new HorizontalToolBar();
    	addButton = new JButton();
    	editButton = new JButton();
    	deleteButton = new JButton();
    	dateRangePanel = new JPanel();
    	dateRangeLabel = new JLabel();
    	datePickerPanel = new JPanel();
    	fromLabel = new JLabel();
    	fromDatePicker = new DatePickerField();
    	toLabel = new JLabel();
    	toDatePicker = new DatePickerField();

    	setLayout(new BorderLayout(0, 10));

    	listPanel.setLayout(new BorderLayout(0, 5));

    	formatList.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18)); // NOI18N
    	// Single selection means at most one value is ever in the selected values list, so
    	// getSelectedFormat can take index 0 as the choice.
    	formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	// Mouse events go to a listener object that is given this panel; double clicks are handled
    	// in formatListMouseClicked.
    	formatList.addMouseListener(new FormatListMouseListener(this));
    	formatScrollPane.setViewportView(formatList);
    	listPanel.add(formatScrollPane, BorderLayout.CENTER);

    	titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
    	titleLabel.setText("Kontoauszug-Format wählen");
    	listPanel.add(titleLabel, BorderLayout.PAGE_START);

    	noteLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11));
    	noteLabel.setText("(*) vom Programm vorgegebene Formate");
    	listPanel.add(noteLabel, BorderLayout.SOUTH);

    	add(listPanel, BorderLayout.CENTER);

    	toolBarPanel.setPreferredSize(new Dimension(100, 80));
    	toolBarPanel.setLayout(new BorderLayout());

    	toolBar.setRollover(true);
    	// The icons are loaded from the classpath, so these image resources must be present when
    	// the panel is constructed.
    	addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
    	addButton.setText("Bank hinzufügen");
    	addButton.setFocusable(false);
    	addButton.setHorizontalTextPosition(SwingConstants.CENTER);
    	addButton.setPreferredSize(new Dimension(200, 40));
    	addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    	addButton.addActionListener(new AddFormatListener(this));
    	toolBar.add(addButton);

    	editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N
    	editButton.setText("Bank bearbeiten");
    	editButton.setFocusable(false);
    	editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    	editButton.setPreferredSize(new Dimension(200, 40));
    	editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    	editButton.addActionListener(new EditFormatListener(this));
    	toolBar.add(editButton);

    	deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
    	deleteButton.setText("Bank löschen");
    	deleteButton.setFocusable(false);
    	deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    	deleteButton.setPreferredSize(new Dimension(200, 40));
    	deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    	deleteButton.addActionListener(new DeleteFormatListener(this));
    	toolBar.add(deleteButton);

    	toolBarPanel.add(toolBar, BorderLayout.CENTER);

    	add(toolBarPanel, BorderLayout.NORTH);

    	dateRangePanel.setLayout(new BorderLayout());

    	dateRangeLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
    	dateRangeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    	dateRangeLabel.setText("Datum eingrenzen");
    	dateRangePanel.add(dateRangeLabel, BorderLayout.PAGE_START);

    	datePickerPanel.setLayout(new FormularLayout());

//Datum von ...
    	fromLabel.setText("von");
    	datePickerPanel.add(fromLabel);
    	datePickerPanel.add(fromDatePicker);

//Datum bis ...
    	toLabel.setText("bis");
    	datePickerPanel.add(toLabel);
    	datePickerPanel.add(toDatePicker);

    	dateRangePanel.add(datePickerPanel, BorderLayout.CENTER);

    	add(dateRangePanel, BorderLayout.SOUTH);
    }
    
    @Override
    protected final String getTitle() {
        return "Kontoauszug-Format wählen";
    }

    @Override
    protected final boolean isComplete() {
    	StatementFormat bf = getSelectedFormat();

    	// With nothing selected the message is shown and false reports the form as incomplete.
    	if (bf == null) {
    		AppUtils.showErrorMessage((String) null, "Kein Bank-Format zum Importieren ausgewählt");
    		return false;
    	}

        return true;
    }



    @Override
    protected final int getSizeCode() {
        return 3;
    }

    

    @Override
    protected final void relayout() {
    	// A fresh model is built on every call, so the list always mirrors what StatementFormat.loadAll
    	// returns, including formats just saved or deleted.
    	DefaultListModel<StatementFormat> model = new DefaultListModel<>();
    	ArrayList<StatementFormat> formats = StatementFormat.loadAll();
    	for (StatementFormat bankFormat : formats) {
    		model.addElement(bankFormat);
    	}
    		
        formatList.setModel(model);
    }

    /**
     * Getter: Von-Datum
     */
    public final Calendar getFromDate() {
        // Returns the picker's current value as it is; the two bounds are not compared with each
        // other in this panel.
        return fromDatePicker.getDate();
    }

    /**
     * Getter: Bis-Datum
     */
    public final Calendar getToDate() {
        return toDatePicker.getDate();
    }

    /**
     * Liest die Daten für ein Format aus einer CSV-Datei und
     * zeigt danach den Dialog "Format-Einstellungen" an.
     */
     final void configureFromCsv(StatementFormat bankFormat) {
        // With null a new StatementFormat is created, which is how the add button starts a new
        // format; the edit button passes the selected format, whose fields are then overwritten in
        // place.
        if (bankFormat == null) {
           bankFormat = new StatementFormat();
        }
// Auswahldialog für Kontoauszug-Quelldatei
        File csvFile = FileUtil.showOpenFileDialog("Konto-Auszug auswählen (CSV-Format)", false, "ImportKontoauszug", null);
        // Cancelling the file dialog yields null and ends the method without touching the format
        // or the list.
        if (csvFile == null) {
            return;
        }

// Eingabedialog für das Einlese-Format der CSV-Datei
        CsvSettingsPage csvPage = new CsvSettingsPage(csvFile);
        // If the CSV settings dialog is not confirmed or yields no parsed table model, the method
        // also ends here, and the format object has not been changed yet.
        if (!FormDialog.showForm(csvPage)) {
            return;
        }
        DefaultTableModel model = csvPage.getTableModel();
        if (model == null) {
            return;
        }
        // From here on the passed format object is changed directly, before the editor dialog
        // decides whether anything is saved.
        bankFormat.quote     = csvPage.getQuoteText();
        bankFormat.separator = csvPage.getSeparatorText();
        bankFormat.charset = csvPage.getEncoding();
        bankFormat.skipRows  = csvPage.getSkipRows();
        // A header row counts as one more line to skip; for example, skipRows 2 plus a header
        // gives a stored skipRows of 3.
        if (csvPage.hasHeaderRow()) {
            bankFormat.skipRows++;
        }
        // The extension comes from the name of the chosen sample file.
        bankFormat.extension = FileUtil.getFileExtension(csvFile.getName());

// Dialog "Format-Einstellungen" anzeigen
        if (!FormDialog.showForm(new FormatEditPanel(bankFormat, model))) {
           // On cancel the list is reloaded from the stored records, so the in-place changes no
           // longer show in it, and the previously selected index is selected again.
           int selectedIndex = formatList.getSelectedIndex();
           relayout();
           formatList.setSelectedIndex(selectedIndex);
           return;
        }
        // Reloads the list after the edit dialog closes, so the entries match the stored records
        // whether FormatEditPanel saved the record or not.
        relayout();
     }

	 /**
	  * Liefert das zur Zeit ausgewählte Kontoauszug-Format.
	  */
	 public final StatementFormat getSelectedFormat() {
		try {
			// get(0) throws on an empty selection; the catch turns that into null, which each
			// caller in this class checks before use.
			return formatList.getSelectedValuesList().get(0);
		}
		catch (Exception e) {
			return null;
		}
	}

    /**
     * Doppelklick in der Liste bestätigt die Auswahl.
     */
    void formatListMouseClicked(MouseEvent evt) {
        // Only a click count of exactly 2 triggers; single clicks just change the selection, and a
        // third rapid click does not finish again.
        if (evt.getClickCount() == 2) {
            finish();
        }
    }

    /**
     * Legt ein neues Format an.
     */
    void addButtonActionPerformed(ActionEvent evt) {
        // Passing null makes configureFromCsv start from a fresh StatementFormat.
        configureFromCsv(null);
    }

    /**
     * Bearbeitet das ausgewählte Format.
     */
    void editButtonActionPerformed(ActionEvent evt) {
        StatementFormat bankFormat = getSelectedFormat();
        if (bankFormat == null) {
            AppUtils.showErrorMessage((String) null, "Kein Format ausgewählt");
            return;
        }
        configureFromCsv(bankFormat);
    }

    /**
     * Löscht das ausgewählte Format nach Rückfrage.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        StatementFormat bankFormat = getSelectedFormat();
        if (bankFormat == null) {
            AppUtils.showErrorMessage((String) null, "Kein Format ausgewählt.");
            return;
        }
// Vom Programm vorgegebene Formate haben eine negative ID
        if (bankFormat.id < 0) {
            AppUtils.showErrorMessage((String) null,
                    "Vom Programm vorgegebene Formate können nicht gelöscht oder geändert werden.");
            return;
        }
        // Only after the user confirms is the record removed by its id from the import formats
        // table, and the list is then reloaded so the entry disappears.
        if (AppUtils.showConfirmDialog(null,
                "Das Kontoauszug-Import-Format '" + bankFormat.name + "' wirklich löschen?")) {
            AppUtils.deleteRecord("B_KONTOAUSZUG_IMPORT_FORMATE", bankFormat.id);
            relayout();
        }
    }
  
    // Variables declaration - do not modify
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private DatePickerField toDatePicker;
    private DatePickerField fromDatePicker;
    private JLabel titleLabel;
    private JScrollPane formatScrollPane;
    private JLabel toLabel;
    private JLabel noteLabel;
    private JLabel dateRangeLabel;
    private JLabel fromLabel;
    private JList<StatementFormat> formatList;
    private JPanel dateRangePanel;
    private JPanel datePickerPanel;
    private JPanel listPanel;
    private JPanel toolBarPanel;
    private HorizontalToolBar toolBar;
    // End of variables declaration
}
