/*
 * Prints one tire-storage record by filling the selected ODT template with its data and with the
 * data of its vehicle. TireStoragePanel.buildView creates it with the panel, the panel's edit
 * dialog and the template chooser behind the print button. When the button fires, it marks the
 * dialog busy and requires exactly one selected row. It then loads the Tyre record and the
 * template file, replaces the named fields and saves the document.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;

import javax.swing.JDialog;

import Tools.combo.ComboEntry;
import Tools.print.PrintTemplateChooser;
import Tools.renderers.DataTable;
import Tools.widget.Dialogs;
import app.contact.Address;
import app.contact.Communication;
import app.contacts.AppUtils;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import app.ui.MainFrame;
import app.vehicle2.Tyre;
import app.vehicle2.Vehicle;

final class PrintTireStorageListener implements ActionListener
{
    private JDialog dialog;
    private PrintTemplateChooser printData;
    /**
     * The panel is only used to read the row selection from its tableHelper.
     */
    private TireStoragePanel owner;

    PrintTireStorageListener(TireStoragePanel panel, JDialog dialog, PrintTemplateChooser printData)
    {
        owner = panel;
        this.dialog = dialog;
        this.printData = printData;
    }


    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // Busy is switched off at the end; no path returns early, so only an exception leaves it
        // on.
        MainFrame.setBusyOn(dialog, true);

        DataTable dataTable = owner.tableHelper;
        // With zero or several rows selected, an error is shown and recordId stays -1, which is
        // still passed to Tyre.findById; only a non-null result leads to printing.
        int recordId = -1;
        if (dataTable.table.getSelectedRowCount() != 1) {
            Dialogs.showError("Diese Funktion steht nur f\u00fcr einen einzelnen Datensatz zur Verf\u00fcgung.");
        } else {
            recordId = dataTable.getSelectedId();
        }

        Tyre entry = Tyre.findById(recordId);
        if (entry != null) {
            File file = printData.getSelectedFile();
            OdtTemplate document = DocumentPrinter.load(file);

            // A template that fails to load skips the whole fill-and-save step.
            if (document != null) {
                // "Datum" is filled with today's date, not with a date stored in the record.
                document.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
                Vehicle vehicle = Vehicle.findById(entry.vehicleId);
                // Without a vehicle, none of the vehicle or owner fields are replaced; the tire
                // fields below are filled either way.
                if (vehicle != null) {
                    document.replaceInDocument("Hersteller", ComboEntry.getTextById(vehicle.manufacturerId, false));
                    document.replaceInDocument("Modell", ComboEntry.getTextById(vehicle.modelId, false));
                    // The owner fields are only filled when the template contains them, which
                    // avoids the address and communication lookups otherwise. Those lookups use
                    // the record's contactId, not the vehicle's.
                    if (document.containsAnyField("Halter")) {
                        document.replaceInDocument("Halter", vehicle.getContactLabel());
                    }
                    if (document.containsAnyField("HalterAdresse")) {
                        document.replaceInDocument("HalterAdresse", AppUtils.joinValues(Address.findByContactId(entry.contactId), "\n", true));
                    }
                    if (document.containsAnyField("HalterKontakt")) {
                        document.replaceInDocument("HalterKontakt", AppUtils.joinValues(Communication.findByContactId(entry.contactId), "\n", true));
                    }
                    document.replaceInDocument("Nr.", vehicle.plateNumber);
                    document.replaceInDocument("Kennzeichen", vehicle.licensePlate);
                }
                document.replaceInDocument("Bezeichnung", entry.name);
                document.replaceInDocument("Gr\u00f6\u00dfe", entry.size);
                // The quantity is an int, so it is turned into text, for example 4 becomes "4".
                document.replaceInDocument("Anzahl", String.valueOf(entry.quantity));
                document.replaceInDocument("Lagerort", entry.storageLocation);
                document.replaceInDocument("eingelagert", AppUtils.formatDate(entry.storedDate));
                document.replaceInDocument("bis", AppUtils.formatDate(entry.paidUntil));
                document.replaceInDocument("Bemerkungen", entry.remarks);
                document.saveWithSourceName();
            }
        }

        MainFrame.setBusyOn(dialog, false);
    }
}
