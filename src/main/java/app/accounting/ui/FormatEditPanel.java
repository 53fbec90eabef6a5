/*
 * Lets the user name a statement format, set its file extension and map four values (date,
 * recipient or sender, purpose, amount) to columns of a preview table filled from the parsed
 * sample CSV. A column is chosen by pressing one of four toggle buttons and then clicking in the
 * table. previewTableMouseClicked writes that column index into the shared format object and
 * relabels the button. isComplete checks the name and that all four columns are set, then writes
 * the format through InsertUpdateQuery and stores the id it returns back into the format.
 */
package app.accounting.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

import app.accounting.model.StatementFormat;
import app.contacts.AppUtils;
import Control.data.InsertUpdateQuery;
import Tools.dialogs.FormPanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.util.TextUtil;

public final class FormatEditPanel extends FormPanel
{

public FormatEditPanel(StatementFormat bankFormat, DefaultTableModel m) {
        initComponents();

// Tabelle füllen
        previewTable.setModel(m);

this.format = bankFormat;

nameField.setText(format.name);
extensionField.setText(format.extension);
// Column names are read from the preview model set above, so each stored non-negative index must
// exist in it. Each button shows the column of the field it later writes: nameButton the date,
// amountButton the name, purposeButton the purpose and dateButton the amount column.
updateButtonText(format.dateColumn, nameButton);
updateButtonText(format.nameColumn, amountButton);
updateButtonText(format.purposeColumn, purposeButton);
updateButtonText(format.amountColumn, dateButton);
}

 /**
* Liefert den Titel des Dialogs.
*/
 @Override
protected final String getTitle() {
return "Einstellungen zum Kontoauszug-Format";
}

/**
 * Aktualisiert den Dialog.
*/
 @Override
protected final void relayout() {
// Installs the formatting renderer for every cell type of the preview table each time the dialog
// is laid out.
previewTable.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
}


/**
 * Prüft das eingegebene Formular und speichert das Format.
*/
 @Override
protected final boolean isComplete() {
        // Name and extension are copied into the format before validation, so they stay changed
        // even when the method returns false.
        format.name = nameField.getText();
        format.extension = extensionField.getText();
if (TextUtil.isBlank(format.name)) {
   AppUtils.showErrorMessage((String) null, "Die Bezeichnung für das Format bzw. die Bank fehlt.");
   return false;
}
// A negative index marks a column that is not assigned, and any such column blocks saving.
if (format.dateColumn < 0 || format.nameColumn < 0 || format.purposeColumn < 0 || format.amountColumn < 0) {
   AppUtils.showErrorMessage((String) null, "Jeder Angabe muss eine Spalte zugeordnet werden.");
   return false;
}

// Kontoauszug-Format speichern
InsertUpdateQuery q = new InsertUpdateQuery(format.id, "B_KONTOAUSZUG_IMPORT_FORMATE");
q.put("BEZEICHNUNG", format.name);
q.put("ENDUNG", format.extension);
q.put("QUOTE", format.quote);
q.put("TRENNER", format.separator);
q.put("ZEILEN_AUSLASSEN", Integer.valueOf(format.skipRows));
q.put("COL_DATUM", Integer.valueOf(format.dateColumn));
q.put("COL_NAME", Integer.valueOf(format.nameColumn));
q.put("COL_VERWENDUNGSZWECK", Integer.valueOf(format.purposeColumn));
q.put("COL_BETRAG", Integer.valueOf(format.amountColumn));
q.put("TEXT_CHARSET", format.charset);
        format.id = q.getId();

return true;
}

/**
 * Liefert die Größe des Formulars.
*/
 @Override
protected final int getSizeCode() {
return 8;
}

/**
 * The index is zero-based but shown one-based together with the header; for example, col 2 with
 * the header "Betrag" gives "Spalte 3 (Betrag)", and a negative index resets the text to the
 * prompt.
 */
private void updateButtonText(int col, JToggleButton b) {
if (col < 0) {
   b.setText("Spalte wählen");
}
else {
   String colName = previewTable.getColumnName(col);
   b.setText("Spalte " + (col + 1) + " (" + colName + ")");
}
}

/**
 * Merkt sich den gedrückten Spalten-Button; die übrigen werden zurückgesetzt.
*/
void columnButtonActionPerformed(ActionEvent evt) {
// The toggle buttons act as a group: pressing one deselects the other three, and pressing the
// active one again clears it, which leaves selectedColumnButton null so table clicks are ignored.
selectedColumnButton = (JToggleButton) evt.getSource();
if (nameButton != selectedColumnButton) {
   nameButton.setSelected(false);
}
if (amountButton != selectedColumnButton) {
   amountButton.setSelected(false);
}
if (purposeButton != selectedColumnButton) {
   purposeButton.setSelected(false);
}
if (dateButton != selectedColumnButton) {
   dateButton.setSelected(false);
}
if (!selectedColumnButton.isSelected()) {
   selectedColumnButton = null;
}
}

/**
 * Ordnet die angeklickte Tabellenspalte dem gewählten Spalten-Button zu.
*/
void previewTableMouseClicked(MouseEvent evt) {
if (selectedColumnButton != null) {
   // getSelectedColumn gives -1 when no column is selected; that resets the button text and stores
   // -1, so isComplete rejects the format until a column is picked.
   int col = previewTable.getSelectedColumn();
   updateButtonText(col, selectedColumnButton);
   // Each branch writes one field and returns, so one click changes exactly one column mapping.
   if (selectedColumnButton == nameButton) {
      format.dateColumn = col;
      return;
   }
   if (selectedColumnButton == amountButton) {
      format.nameColumn = col;
      return;
   }
   if (selectedColumnButton == purposeButton) {
      format.purposeColumn = col;
      return;
   }
   if (selectedColumnButton == dateButton) {
      format.amountColumn = col;
   }
}
}

// Variables declaration - do not modify
JTable previewTable;
JToggleButton amountButton;
JToggleButton dateButton;
JToggleButton purposeButton;
JToggleButton nameButton;
/**
 * The toggle button waiting for a table click, or null when none is pressed.
 */
JToggleButton selectedColumnButton;

private JLabel amountLabel;
private JLabel dateLabel;
private JLabel extensionLabel;
private JLabel nameLabel;
private JLabel purposeLabel;
private JLabel recipientLabel;
private JPanel buttonPanel;
private JPanel settingsPanel;
private JScrollPane tableScrollPane;
private JTextField extensionField;
private JTextField nameField;

/**
 * The format being edited, shared with the caller, so the column indices set here and the id set
 * in isComplete show up on the caller's object.
 */
StatementFormat format;
// End of variables declaration

private void initComponents() {//GEN-BEGIN:initComponents
settingsPanel = new JPanel();
nameLabel = new JLabel();
nameField = new JTextField();
extensionLabel = new JLabel();
extensionField = new JTextField();
dateLabel = new JLabel();
nameButton = new JToggleButton();
recipientLabel = new JLabel();
amountButton = new JToggleButton();
purposeLabel = new JLabel();
purposeButton = new JToggleButton();
amountLabel = new JLabel();
dateButton = new JToggleButton();
tableScrollPane = new JScrollPane();
previewTable = new JTable();
buttonPanel = new JPanel();

setLayout(new BorderLayout());

settingsPanel.setBorder(BorderFactory.createTitledBorder("Format-Einstellungen"));
FormularLayout fl = new FormularLayout();
fl.setLabelWidth(150);
settingsPanel.setLayout(fl);

nameLabel.setText("Bezeichnung");
settingsPanel.add(nameLabel);
settingsPanel.add(nameField);

extensionLabel.setText("Datei-Endung");
settingsPanel.add(extensionLabel);
settingsPanel.add(extensionField);

dateLabel.setText("Datum");
settingsPanel.add(dateLabel);

nameButton.setText("Spalte wählen");
nameButton.addActionListener(new DateColumnListener(this));
settingsPanel.add(nameButton);

recipientLabel.setText("Empfänger / Absender");
settingsPanel.add(recipientLabel);

amountButton.setText("Spalte wählen");
amountButton.addActionListener(new NameColumnListener(this));
settingsPanel.add(amountButton);

purposeLabel.setText("Verwendungszweck");
settingsPanel.add(purposeLabel);

purposeButton.setText("Spalte wählen");
purposeButton.addActionListener(new PurposeColumnListener(this));
settingsPanel.add(purposeButton);

amountLabel.setText("Betrag");
settingsPanel.add(amountLabel);

dateButton.setText("Spalte wählen");
dateButton.addActionListener(new AmountColumnListener(this));
settingsPanel.add(dateButton);

add(settingsPanel, BorderLayout.NORTH);

// Starts with an empty model; the constructor replaces it with the caller's preview model right
// after this method returns.
previewTable.setModel(new DefaultTableModel(
new Object [][] {

},
new String []
{
}
));
// With auto-resize off each CSV column keeps its own width, and the scroll pane scrolls
// horizontally when there are many columns.
previewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
previewTable.addMouseListener(new ColumnTableMouseListener(this));
tableScrollPane.setViewportView(previewTable);

add(tableScrollPane, BorderLayout.CENTER);

fl = new FormularLayout();
fl.setLabelWidth(150);
buttonPanel.setLayout(fl);

add(buttonPanel, BorderLayout.SOUTH);
}//GEN-END:initComponents   
}
