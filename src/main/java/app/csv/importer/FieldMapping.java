/*
 * Three-column row panel for the CSV import mapping. It shows the column header, the joined sample
 * values with a tooltip listing them one per line, and a combo box for the target field.
 * getTargetId reads the combo's choice as a ComboItem id.
 */
package app.csv.importer;

import app.model.ComboItem;

import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Eine Zeile der Spaltenzuordnung: CSV-Spalte, Beispielwerte und das Feld, in das sie importiert
 * wird. Ohne Argumente erzeugt, ist es die Kopfzeile mit den Spaltentiteln.
 */
final class FieldMapping extends JPanel
{
  /**
   * Stays null in the header row.
   */
  private JComboBox targetCombo;

  /** Kopfzeile */
  FieldMapping()
  {
    super(new GridLayout(1, 3, 8, 0));
    add(boldLabel("CSV-Spalte"));
    add(boldLabel("Beispielwerte"));
    add(boldLabel("importieren als"));
  }

  FieldMapping(String header, ArrayList sample, DefaultComboBoxModel targetModel)
  {
    super(new GridLayout(1, 3, 8, 0));
    add(new JLabel(header));
    // For example, samples "A" and "B" give the label text "A, B" and the tooltip
    // "<html>A<br>B<br></html>".
    StringBuilder text = new StringBuilder();
    StringBuilder tooltip = new StringBuilder("<html>");
    for (Object value : sample)
    {
      if (text.length() > 0)
        text.append(", ");
      text.append(value);
      tooltip.append(value).append("<br>");
    }
    JLabel sampleLabel = new JLabel(text.toString());
    sampleLabel.setToolTipText(tooltip.append("</html>").toString());
    add(sampleLabel);
    // The combo wraps the given model itself rather than a new one.
    targetCombo = new JComboBox(targetModel);
    add(targetCombo);
  }

  private static JLabel boldLabel(String text)
  {
    JLabel label = new JLabel(text);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    return label;
  }

  /**
   * @return id des gewählten Zielfeldes, 0 = nicht importieren
   */
  final int getTargetId()
  {
    Object selected = targetCombo == null ? null : targetCombo.getSelectedItem();
    // Header rows and selections that are not ComboItems both yield 0.
    return selected instanceof ComboItem ? ((ComboItem) selected).itemId : 0;
  }
}
