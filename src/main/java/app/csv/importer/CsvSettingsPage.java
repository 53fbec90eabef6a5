/*
 * Shows a wizard page where the user sets how a CSV file is read (header row, rows to skip,
 * separator, text qualifier, preview row count, charset) and previews the result in a table. The
 * constructor gives each settings widget a listener; the skip-rows one calls reloadPreview.
 * reloadPreview turns the current widget values into arguments for AppUtils.readCsvTable via
 * loadTable and shows the returned model. relayout loads the first preview. isComplete checks that
 * the preview holds data, then rereads the file with a row limit of 0 and keeps that model for
 * getTableModel.
 */
package app.csv.importer;

import java.io.File;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import Control.AppPaths;
import Tools.dialogs.FormPanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import app.contacts.AppUtils;

public final class CsvSettingsPage extends FormPanel
{

  /**
   * Most recent table read from the file; null until reloadPreview first runs, and replaced in
   * isComplete by the model read with a row limit of 0.
   */
  private DefaultTableModel tableModel;
  /**
   * Source file handed unchanged to AppUtils.readCsvTable on every reload.
   */
  private File file;

  public CsvSettingsPage(File csvFile)
  {
    // The widgets must exist before the listeners below can be attached to them.
    initComponents();
    headerCheck.addActionListener(new HeaderRowListener(this));
    skipRowsField.addActionListener(new SkipRowsListener(this));
    separatorCombo.addActionListener(new SeparatorListener(this));
    quoteCombo.addActionListener(new QuoteListener(this));
    previewRowsField.addActionListener(new PreviewRowsListener(this));
    encodingCombo.addActionListener(new EncodingListener(this));
    this.file = csvFile;
  }

  @Override
  protected final String getTitle()
  {
    return "Import-Vorschau (CSV-Einstellungen)";
  }

  @Override
  protected final boolean isComplete()
  {
    // A single column counts as no data, so a preview that was not split into several columns is
    // refused just like an empty one.
    if (tableModel == null
        || tableModel.getColumnCount() <= 1
        || tableModel.getRowCount() == 0)
    {
      AppUtils.showErrorMessage(null, "Es sind keine Daten lesbar.");
      return false;
    }
    // Rereads the file with the same widget settings but a row limit of 0 instead of the preview
    // count, and keeps that model as the page's result; what a limit of 0 yields is decided by
    // readCsvTable.
    tableModel = loadTable(0);
    return true;
  }

  @Override
  protected final int getSizeCode()
  {
    return 8;
  }

  @Override
  protected final void relayout()
  {
    // Builds the first preview from the default widget values before the renderer and selection
    // mode are applied to the table.
    reloadPreview();
    notifyHost("Hilfe", "/smp1/hilfe.png");
    previewTable.setDefaultRenderer(Object.class,
      new FormattingCellRenderer(0));
    previewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  @Override
  protected final boolean isCancellable()
  {
    // Opens the import help PDF and then answers false every time it is asked.
    FileUtil.openFile(AppPaths.getHelpFile("Hilfe Import.pdf"));
    return false;
  }

  public final DefaultTableModel getTableModel()
  {
    // Returns null if no preview has been loaded yet.
    return tableModel;
  }

  /**
   * Package-private so listener classes in this package, such as SkipRowsListener, can call it;
   * each call rereads the file with the current settings (preview field "20" reads with a limit of
   * 20) and swaps the table's model.
   */
  final void reloadPreview()
  {
    tableModel = loadTable(NumberFormats.toInt(previewRowsField.getText()));
    previewTable.setModel(tableModel);
  }

  private DefaultTableModel loadTable(int rows)
  {
    // Skip count and combo indices are read fresh on each call, so the result matches the widgets
    // at that moment.
    int skip = NumberFormats.toInt(skipRowsField.getText());
    int separatorIndex = separatorCombo.getSelectedIndex();
    int quoteIndex = quoteCombo.getSelectedIndex();
    // ';', ',' or tab
    int separator = 59;
    // The indices follow the item order ";", ",", "Tab" set in initComponents, so reordering those
    // items changes the separator; an index of -1 (no selection) keeps the ';' default.
    if (separatorIndex == 0)
    {
      separator = 59;
    } else if (separatorIndex == 1)
    {
      separator = 44;
    } else if (separatorIndex == 2)
    {
      separator = 9;
    }

    // 34 is '"', 39 is '\'' and 0 (index 2, "keiner") is no qualifier.
    int quote = 34;
    // Uses the same index scheme as quoteCombo's items in initComponents; no selection keeps the
    // double-quote default.
    if (quoteIndex == 0)
    {
      quote = 34;
    } else if (quoteIndex == 1)
    {
      quote = 39;
    } else if (quoteIndex == 2)
    {
      quote = 0;
    }

    // The int codes are cast to char here: 9 becomes the tab character and 0 the NUL char used for
    // no qualifier. The encoding may be null.
    DefaultTableModel model = AppUtils.readCsvTable(file, headerCheck.isSelected(),
      rows, skip, (char) separator, (char) quote, getEncoding());
    return model;
  }

  public final String getQuoteText()
  {
    // Returns the displayed text, not the char code loadTable uses, e.g. "keiner" rather than 0.
    return String.valueOf(quoteCombo.getSelectedItem());
  }

  public final String getSeparatorText()
  {
    // Likewise returns "Tab" as text rather than the tab character.
    return String.valueOf(separatorCombo.getSelectedItem());
  }

  public final String getEncoding()
  {
    // Index 0 ("Standard") and no selection both give null, which loadTable passes on to
    // readCsvTable unchanged.
    if (encodingCombo.getSelectedIndex() == 1)
    {
      return "UTF-8";
    } else if (encodingCombo.getSelectedIndex() == 2)
    {
      return "UTF-16";
    }

    return null;
  }

  public final boolean hasHeaderRow()
  {
    return headerCheck.isSelected();
  }

  /**
   * Parsed from the field on every call, so it reflects edits even when no action event has fired
   * for them.
   */
  public final int getSkipRows()
  {
    return NumberFormats.toInt(skipRowsField.getText());
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    settingsPanel = new org.jdesktop.swingx.JXTitledPanel();
    headerCheck = new javax.swing.JCheckBox();
    skipRowsField = new javax.swing.JTextField();
    skipRowsLabel = new javax.swing.JLabel();
    separatorLabel = new javax.swing.JLabel();
    quoteLabel = new javax.swing.JLabel();
    separatorCombo = new javax.swing.JComboBox();
    quoteCombo = new javax.swing.JComboBox();
    previewRowsField = new javax.swing.JTextField();
    previewRowsLabel = new javax.swing.JLabel();
    encodingLabel = new javax.swing.JLabel();
    encodingCombo = new javax.swing.JComboBox();
    encodingHint = new javax.swing.JLabel();
    tableScroll = new javax.swing.JScrollPane();
    previewTable = new org.jdesktop.swingx.JXTable();

    setLayout(new java.awt.BorderLayout());

    settingsPanel.setTitle("Passen Sie folgende Einstellungen so an, dass die Tabelle korrekt angezeigt wird");

    // Defaults are header row on, skip 0 rows and preview 20 rows; each combo starts on its first
    // item, i.e. ';', the double quote and "Standard".
    headerCheck.setSelected(true);
    headerCheck.setText("erste Zeile enthält Spaltenbezeichnungen");

    skipRowsField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    skipRowsField.setText("0");

    skipRowsLabel.setText("Zeilen am Anfang überspringen");

    separatorLabel.setText("Trennzeichen");

    quoteLabel.setText("Textkennzeichner");

    separatorCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { ";", ",", "Tab" }));

    quoteCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "\"", "'", "keiner" }));

    previewRowsField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    previewRowsField.setText("20");

    previewRowsLabel.setText("Datensätze in der Vorschau anzeigen");

    encodingLabel.setText("Zeichensatz");

    encodingCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Standard", "UTF-8", "UTF-16" }));

    encodingHint.setText("<html>(wichtig für korrekten Import von<br>Umlauten und Sonderzeichen)</html>");

    // The settings widgets are laid out in the titled panel's content container rather than the
    // panel itself.
    javax.swing.GroupLayout settingsPanelLayout = new javax.swing.GroupLayout(settingsPanel.getContentContainer());
    settingsPanel.getContentContainer().setLayout(settingsPanelLayout);
    settingsPanelLayout.setHorizontalGroup(
      settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(settingsPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(headerCheck)
          .addGroup(settingsPanelLayout.createSequentialGroup()
            .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(skipRowsField)
              .addComponent(previewRowsField, javax.swing.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(previewRowsLabel)
              .addComponent(skipRowsLabel))))
        .addGap(113, 113, 113)
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(separatorLabel)
          .addComponent(quoteLabel)
          .addComponent(encodingLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(settingsPanelLayout.createSequentialGroup()
            .addComponent(encodingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(encodingHint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
            .addComponent(quoteCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, 62, Short.MAX_VALUE)
            .addComponent(separatorCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap(156, Short.MAX_VALUE))
    );
    // Vertically the widgets form three baseline-aligned rows: header checkbox with separator,
    // skip rows with qualifier, preview rows with charset, the hint sitting beside the last row.
    settingsPanelLayout.setVerticalGroup(
      settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(settingsPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(headerCheck)
          .addComponent(separatorLabel)
          .addComponent(separatorCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(skipRowsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(skipRowsLabel)
          .addComponent(quoteLabel)
          .addComponent(quoteCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(settingsPanelLayout.createSequentialGroup()
            .addGroup(settingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
              .addComponent(previewRowsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(previewRowsLabel)
              .addComponent(encodingLabel)
              .addComponent(encodingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
          .addComponent(encodingHint))
      )
    );

    add(settingsPanel, java.awt.BorderLayout.NORTH);

    // Starts with an empty model, so the table shows nothing until reloadPreview replaces it.
    previewTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object[][] {

      },
      new String[] {

      }
    ));
    // With auto resize off, columns keep their own widths, so a wide CSV file scrolls horizontally
    // inside tableScroll.
    previewTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    // The preview is read-only; edits here would not reach the file or the returned model anyway.
    previewTable.setEditable(false);
    tableScroll.setViewportView(previewTable);

    add(tableScroll, java.awt.BorderLayout.CENTER);
  }

  private javax.swing.JComboBox encodingCombo;
  private javax.swing.JLabel encodingHint;
  private javax.swing.JLabel encodingLabel;
  private javax.swing.JCheckBox headerCheck;
  private javax.swing.JComboBox quoteCombo;
  private javax.swing.JLabel quoteLabel;
  private javax.swing.JTextField previewRowsField;
  private javax.swing.JLabel previewRowsLabel;
  private org.jdesktop.swingx.JXTable previewTable;
  private javax.swing.JTextField skipRowsField;
  private javax.swing.JLabel skipRowsLabel;
  private javax.swing.JComboBox separatorCombo;
  private javax.swing.JLabel separatorLabel;
  private org.jdesktop.swingx.JXTitledPanel settingsPanel;
  private javax.swing.JScrollPane tableScroll;
}
