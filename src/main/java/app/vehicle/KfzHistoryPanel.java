/*
 * Shows the invoice positions booked on one vehicle and exports that vehicle's documents as a CSV
 * file. The constructor builds an empty JXTable with a click listener, a hint label and an export
 * button. buildView then binds the table to a ColumnTable over R_POSITIONEN_VIEW, and loadData
 * filters it by the id of the Vehicle returned by getData(). loadData therefore needs buildView to
 * have run first, because historyTable is only assigned there. A double click resolves the
 * selected row to a position and then to its document, and opens that document in an editor
 * dialog; the export walks every document of the vehicle and writes a four-column CSV.
 */
package app.vehicle;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.renderers.TableExport;
import Tools.table.ColumnTable;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import app.invoice.ui.BasicDataPanel;
import app.invoice.ui.InvoiceDocumentEditor;
import app.vehicle2.Vehicle;

public final class KfzHistoryPanel extends TabPanel
{
    private JButton exportButton;
    private JLabel hintLabel;
    private JXTable table;
    private JScrollPane scrollPane;
    /**
     * Assigned in buildView and used by loadData and tableMouseClicked; it stays null until
     * buildView has run.
     */
    ColumnTable historyTable;

    public KfzHistoryPanel()
    {
        scrollPane = new JScrollPane();
        table = new JXTable();
        hintLabel = new JLabel();
        exportButton = new JButton();

        setLayout(new BorderLayout());

        // An empty placeholder model; the real columns are supplied by historyTable in buildView.
        String [] columns = {};
        Object[][] data = {};

        table.setModel(new DefaultTableModel(data, columns));
        table.addMouseListener(new HistoryClickListener(this));

        scrollPane.setViewportView(table);

        add(scrollPane, BorderLayout.CENTER);

        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        hintLabel.setText("Hinweis: Die Eintr\u00e4ge ergeben sich automatisch aus den Positionen. Doppelklick zum \u00d6ffnen des zugeh\u00f6rigen Faktura-Dokuments.");
        add(hintLabel, BorderLayout.SOUTH);

        exportButton.setIcon(new ImageIcon(getClass().
                getResource("/smp1/einfuegen.png")));
        exportButton.setText("Exportieren (CSV-Format)");
        exportButton.addActionListener(new ExportCsvListener(this));
        add(exportButton, BorderLayout.NORTH);
    }

    @Override
    protected final String getTitle()
    {
        // The embedded newlines split the tab title into three parts.
        return "bisherige\nRechnungs-\nPositionen";
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData()
    {
        // getData() must return a Vehicle here; any other object makes this cast throw
        // ClassCastException.
        Vehicle vehicle = (Vehicle) getData();
        // The filter is built by string concatenation of the integer id, so itemId 42 gives
        // "ID_KFZ=42".
        historyTable.setWhereClause("ID_KFZ=" + vehicle.itemId);
        historyTable.reload();
    }

    @Override
    protected final void buildView()
    {
        historyTable = new ColumnTable("KfzHistory");
        historyTable.setTable(table);
        historyTable.setFromTable("R_POSITIONEN_VIEW", null);
        historyTable.addColumn("TYP", true);
        // TYP values are shown through the document-type options from AppUtils rather than as raw
        // values.
        historyTable.setColumnOptions("TYP", AppUtils.listDocumentTypes(false));
        historyTable.addColumn("NR_DOK", "Nr.", true);
        historyTable.addColumn("DATUM", "Datum", true);
        historyTable.addColumn("ARTIKELNR", "Artikel-Nr.", true);
        historyTable.addColumn("BEZEICHNUNG", "Bezeichnung", true);
        historyTable.addColumn("HERSTELLER", "Hersteller", true);
        historyTable.addColumn("VARIANTE", "Variante", true);
        historyTable.addColumn("ZUSATZTEXT", "Zusatztext", true);
        historyTable.addColumn("MENGE", "Menge", true);
        historyTable.setColumnFormat("MENGE", 2);
        historyTable.addColumn("NETTO_GESAMT", "Netto", true);
        historyTable.addColumn("BRUTTO_GESAMT", "Brutto", false);
        // Rows are sorted newest first.
        historyTable.setOrderBy("DATUM DESC");
    }

    /**
     * The assignments sit inside the condition and short-circuit in order: a single click, a
     * missing position or a missing document each stop the chain, and nothing opens.
     */
    void tableMouseClicked(MouseEvent event)
    {
        DocumentPosition position;
        Document invoice;
        // double click opens the document the position belongs to
        if (event.getClickCount() == 2
                && (position = DocumentPosition.findById(historyTable.getSelectedId())) != null
                && (invoice = Document.findById(position.documentId)) != null) {
            // The editor opens on BasicDataPanel and takes its editable flag from this panel.
            EditDialog.showDialog(this, InvoiceDocumentEditor.class, invoice, false, BasicDataPanel.class, isEditable());
        }
    }

    /**
     * The save dialog comes first, so cancelling it returns before any lookup is made.
     */
    void exportButtonActionPerformed(ActionEvent event)
    {
        File file = FileUtil.showSaveFileDialogWithFilter("Exportieren", null, "History.csv", "Export");
        if (file == null) {
            return;
        }

        int vehicleId = ((Vehicle) getData()).itemId;
        ArrayList<Document> invoices = Document.findByVehicle(vehicleId);
        // A vehicle with no documents gets a message instead of a file.
        if (invoices.isEmpty()) {
            AppUtils.showMessage((String) null, "Keine Rechnungen zum Export vorhanden.");
            return;
        }

        DefaultTableModel model = new DefaultTableModel();
        model.setColumnCount(4);

        Vehicle vehicle = Vehicle.findById(vehicleId);
        // If the vehicle can't be reloaded, the method returns without writing anything, even
        // though a file was already chosen.
        if (vehicle == null) {
            return;
        }

        // vehicle description, one line per row in the second column
        String[] row = new String[4];
        String[] lines = vehicle.getDetailText().split("\n");
        for (int i = 0; i < lines.length; i++) {
            row[1] = lines[i].trim();
            model.addRow(row);
        }
        model.addRow(new String[4]);

        // Each document produces a header row (type name with "Nr.", number, "Datum", date), then
        // its variable fields as title/value rows, then a column-title row, then its matching
        // positions, and finally a blank row.
        for (Document invoice : invoices) {
            String[] header = new String[4];
            header[0] = Document.getTypeName(invoice.type) + " Nr.";
            header[1] = invoice.number;
            header[2] = "Datum";
            header[3] = AppUtils.formatDate(invoice.date);
            model.addRow(header);

            for (VariableField field : (ArrayList<VariableField>) VariableStore.loadFields(Document.getTypeName(invoice.type), invoice.itemId)) {
                String[] fieldRow = new String[4];
                fieldRow[0] = field.getTitle();
                fieldRow[1] = field.value;
                model.addRow(fieldRow);
            }

            String[] columnRow = new String[4];
            columnRow[0] = "Art.-Nr.";
            columnRow[1] = "Bezeichnung";
            columnRow[2] = "Menge";
            // The last column title follows the document's billing mode, and the same flag picks
            // the price used for each position row below.
            if (invoice.isNetBilling()) {
                columnRow[3] = " Netto";
            } else {
                columnRow[3] = " Brutto";
            }
            model.addRow(columnRow);

            ArrayList<DocumentPosition> positions = DocumentPosition.findByDocument(invoice.itemId, true, false);
            for (DocumentPosition position : positions) {
                // only positions booked on this vehicle
                if (position.vehicleId == vehicleId) {
                    String[] positionRow = new String[4];
                    positionRow[0] = position.getUnitName();
                    positionRow[1] = position.getDescription();
                    positionRow[2] = position.formatQuantity();
                    positionRow[3] = NumberFormats.formatFraction((Object) position.getPrice(false, invoice.isNetBilling()), 2);
                    model.addRow(positionRow);
                }
            }
            model.addRow(new String[4]);
        }

        // The model is wrapped in a throwaway JTable only because TableExport.exportCsv takes a
        // table; cells are separated by ';' and quoted with '"'.
        JTable exportTable = new JTable();
        exportTable.setModel(model);
        TableExport.exportCsv(exportTable, file, false, ';', '"', 2);
    }
}
