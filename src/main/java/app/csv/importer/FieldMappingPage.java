/*
 * Shows a wizard page where the user assigns each column of a table read from a CSV file to a
 * target field, one FieldMapping row per column. relayout chooses the list of target fields from
 * importType, builds the rows with up to 22 sample values each and keeps them in mappings.
 * isComplete collects each row's target id into mappedColumns and refuses to continue while no
 * column is mapped. relayout has to run before isComplete, which iterates mappings.
 */
package app.csv.importer;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;

import Control.data.ContactImporter;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;
import Tools.util.SwingUtils;
import app.contacts.AppUtils;
import app.importer.AnimalImporter;
import app.importer.CollectionImporter;
import app.model.ComboItem;
import Control.AppPaths;

public final class FieldMappingPage extends FormPanel
{
  /**
   * Its columns become the rows of this page; column names serve as row headers and cell values as
   * samples.
   */
  private final DefaultTableModel sourceModel;
  /**
   * Chooses the target field list in relayout: 1, 2 and 5 use the importer classes' models, 3 and
   * 4 an inline article list, any other value an empty list.
   */
  private final int importType;
  /**
   * FieldMapping rows from the latest relayout, in column order; null before relayout runs.
   */
  private ArrayList mappings;
  /**
   * Target id per source column in column order, rebuilt on every isComplete call even when it
   * returns false; ids of 0 or less mark unmapped columns.
   */
  ArrayList mappedColumns;

  /**
   * Creates the page that maps the columns of the given table to program fields.
   * @param sourceModel table read from the CSV file
   * @param importtype kind of data that is imported
   */
  public FieldMappingPage(DefaultTableModel sourceModel, int importtype)
  {
    initComponents();
    this.sourceModel = sourceModel;
    this.importType = importtype;
  }

  @Override
  protected final String getTitle()
  {
    return "Import-Daten den Feldern zuordnen";
  }

  @Override
  protected final boolean isComplete()
  {
    int mapped = 0;
    int notMapped = 0;
    mappedColumns = new ArrayList();
    FieldMapping mapping;
    for (FieldMapping mapping1 : (ArrayList<FieldMapping>) mappings)
    {
      mapping = mapping1;
      int id = mapping.getTargetId();
      mappedColumns.add(id);
      // An id of 0 or less counts as unmapped, e.g. the "nicht importieren" item with id 0.
      if (id <= 0)
      {
        notMapped++;
      } else
      {
        mapped++;
      }
    }

    // Example: 5 columns with 3 mapped gives mapped 3 and notMapped 2, so the user is asked to
    // confirm that 2 of 5 fields will not be imported.
    if (mapped == 0)
    {
      AppUtils.showErrorMessage("Import-Daten den Feldern zuordnen",
        "Es wurde noch nicht zugeordnet, in welche Felder die Daten importiert werden sollen.");
      return false;
    } else if (notMapped > 0)
    {
      boolean ok = AppUtils.askConfirmation("Import-Daten den Feldern zuordnen",
        "HINWEIS:\n" + notMapped + " von " + (notMapped + mapped)
        + " Feldern aus der CSV-Datei wurden keinem Feld im Programm zugeordnet.\n"
        + "Daten, die in nicht zugeordneten Feldern stehen, werden nicht importiert." + "\n\nFortsetzen?");
      if (!ok)
      {
        return false;
      }
    }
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
    notifyHost("Hilfe", "/smp1/hilfe.png");
    SwingUtils.setCompactScroll(mappingScroll);
    int fields = sourceModel.getColumnCount();
    DefaultComboBoxModel targetModel;
    // Adds one FieldMapping built without arguments to the header area above the column rows.
    extraPanel.add(new FieldMapping());
    // Replaced rather than cleared, so isComplete sees only the rows built by the latest call.
    mappings = new ArrayList();
    FieldMapping mapping;
    for (int x = 0; x < fields; x++)
    {
      String header = sourceModel.getColumnName(x);
      int k = importType;
      if (k == 1)
      {
        targetModel = ContactImporter.createFieldModel();
      } else if (k == 2)
      {
        targetModel = AnimalImporter.createAnimalFieldModel();
      } else if (k == 3
          || k == 4)
      {
        // A new model per column keeps each row's choice independent, since a Swing combo box
        // model holds the selected item.
        targetModel = new DefaultComboBoxModel();
        // The ComboItem numbers are not in ascending order (20 follows 8, and 9 comes last), so an
        // item's position does not give its number.
        targetModel.addElement(new ComboItem(0, "nicht importieren"));
        targetModel.addElement(new ComboItem(1, "Artikel-Nr."));
        targetModel.addElement(new ComboItem(2, "EAN"));
        targetModel.addElement(new ComboItem(4, "Kategorie"));
        targetModel.addElement(new ComboItem(5, "Bezeichnung"));
        targetModel.addElement(new ComboItem(6, "Hersteller"));
        targetModel.addElement(new ComboItem(7, "Kurzbeschreibung"));
        targetModel.addElement(new ComboItem(8, "Beschreibung (lang)"));
        targetModel.addElement(new ComboItem(20, "Weblink"));
        targetModel.addElement(new ComboItem(10, "Bestand"));
        targetModel.addElement(new ComboItem(11, "Einheit"));
        targetModel.addElement(new ComboItem(12, "Warnschwelle"));
        targetModel.addElement(new ComboItem(14, "MwSt.-Satz"));
        targetModel.addElement(new ComboItem(16, "Netto-Verkaufspreis"));
        targetModel.addElement(new ComboItem(17, "Brutto-Verkaufspreis"));
        targetModel.addElement(new ComboItem(15, "Einkaufspreis"));
        targetModel.addElement(new ComboItem(18, "Gewicht"));
        targetModel.addElement(new ComboItem(19, "Gewicht mit Verpackung"));
        targetModel.addElement(new ComboItem(9, "HTML-Vorlage"));
        // Entries added by fillComboBox land between the fixed fields and the closing "als neues
        // Feld anlegen" item with number 40.
        AppUtils.fillComboBox("Artikel", targetModel);
        targetModel.addElement(new ComboItem(40, "als neues Feld anlegen"));
      } else if (k == 5)
      {
        targetModel = CollectionImporter.createFieldModel();
      } else
      {
        targetModel = new DefaultComboBoxModel();
      }
      mapping = new FieldMapping(header, getColumnSample(x), targetModel);
      mappings.add(mapping);
      mappingPanel.add(mapping);
    }
    // Refreshes the panel so the rows added after it was built are shown.
    mappingPanel.updateUI();
  }

  @Override
  protected final boolean isCancellable()
  {
    FileUtil.openFile(AppPaths.getHelpFile("Hilfe Import.pdf"));
    return false;
  }

  private ArrayList getColumnSample(int columnIndex)
  {
    ArrayList sample = new ArrayList();
    int rows = sourceModel.getRowCount();
    String value;
    for (int x = 0; x < rows; x++)
    {
      // Cells are cast to String, so this column must hold strings or nulls.
      value = (String) sourceModel.getValueAt(x, columnIndex);
      sample.add(value);
      // Stops after the row with index 21: 30 rows give 22 values plus "...", exactly 22 rows also
      // end with "...", while 21 rows give all 21 values and no "...".
      if (x > 20)
      {
        sample.add("...");
        break;
      }
    }
    return sample;
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    centerPanel = new javax.swing.JPanel();
    mappingScroll = new javax.swing.JScrollPane();
    mappingPanel = new javax.swing.JPanel();
    headerPanel = new javax.swing.JPanel();
    instructionLabel = new javax.swing.JLabel();
    extraPanel = new javax.swing.JPanel();

    setLayout(new java.awt.BorderLayout());

    centerPanel.setLayout(new java.awt.BorderLayout());

    // Stacks the FieldMapping rows vertically inside the scroll pane.
    mappingPanel.setLayout(new Layouts.VerticalLayout());
    mappingScroll.setViewportView(mappingPanel);

    centerPanel.add(mappingScroll, java.awt.BorderLayout.CENTER);

    add(centerPanel, java.awt.BorderLayout.CENTER);

    // The fixed 50-pixel header height holds extraPanel above the instruction label.
    headerPanel.setPreferredSize(new java.awt.Dimension(654, 50));
    headerPanel.setLayout(new java.awt.BorderLayout());

    instructionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 12));
    instructionLabel.setText("Ordnen Sie zu, in welche Felder im Programm die Daten importiert werden sollen:");
    headerPanel.add(instructionLabel, java.awt.BorderLayout.PAGE_END);

    extraPanel.setLayout(new java.awt.BorderLayout());
    headerPanel.add(extraPanel, java.awt.BorderLayout.CENTER);

    add(headerPanel, java.awt.BorderLayout.PAGE_START);
  }

  private javax.swing.JPanel centerPanel;
  private javax.swing.JPanel extraPanel;
  private javax.swing.JPanel headerPanel;
  private javax.swing.JLabel instructionLabel;
  private javax.swing.JPanel mappingPanel;
  private javax.swing.JScrollPane mappingScroll;
}
