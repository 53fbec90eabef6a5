/*
 * Button handler that saves the vehicle from the edit dialog and fills the selected ODT print
 * template with its data. It marks the dialog busy, calls saveForPrint, reads the dialog's vehicle
 * and loads the template chosen in the shared PrintTemplateChooser. It replaces the fixed
 * placeholders, then the vehicle's extra variable fields, and saves the document before clearing
 * the busy marker.
 */
package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JDialog;

import app.contact.Address;
import app.contact.Communication;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import app.vehicle2.Vehicle;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.combo.ComboEntry;
import Tools.print.PrintTemplateChooser;

final class VehiclePrintListener implements ActionListener {
        private VehicleActions owner;
        private JDialog dialog;
        private PrintTemplateChooser template;
        /**
         * When built by VehicleActions.addPanels, owner and dialog are the same instance; owner is
         * used for saving and for reading the object, and dialog only for the busy marker.
         */
        VehiclePrintListener(VehicleActions owner, JDialog dialog, PrintTemplateChooser template) {
            this.owner = owner;
            this.dialog = dialog;
            this.template = template;
        }
        @Override
        public final void actionPerformed(ActionEvent e) {
            MainFrame.setBusyOn(dialog, true);
            // The save runs before the object is read, so the template receives the data from the
            // current form.
            owner.saveForPrint();
            Vehicle kfz = (Vehicle) owner.getObject();
            // If there is no vehicle, or the template cannot be loaded, nothing is printed, and
            // the busy marker is still cleared below.
            if (kfz != null) {
                File file = template.getSelectedFile();
                final Vehicle vehicle = kfz;
                OdtTemplate odt = DocumentPrinter.load(file);
                if (odt != null) {
                    // The date field gets the current date at the moment of printing.
                    odt.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
                    odt.replaceInDocument("Nr.", vehicle.plateNumber);
                    odt.replaceInDocument("Hersteller", ComboEntry.getTextById(vehicle.manufacturerId, false));
                    odt.replaceInDocument("Modell", ComboEntry.getTextById(vehicle.modelId, false));
                    // Holder name, number, addresses and contact entries are filled only when the
                    // template contains those fields, so the contact, address and communication
                    // lookups are skipped otherwise; an unknown contact gives a null number.
                    if (odt.containsAnyField("Halter, Besitzer")) {
                        odt.replaceInDocument("Halter, Besitzer", vehicle.getContactLabel());
                        Contact holder = AppUtils.findContactById(vehicle.contactId);
                        odt.replaceInDocument("HalterNr, BesitzerNr", holder == null ? null : holder.number);
                    }
                    if (odt.containsAnyField("HalterAdresse, BesitzerAdresse")) {
                        ArrayList<Address> addresses = Address.findByContactId(vehicle.contactId);
                        // Several addresses are joined with line breaks, one per line, and the
                        // communication entries below are joined the same way.
                        odt.replaceInDocument("HalterAdresse, BesitzerAdresse", AppUtils.joinValues(addresses, "\n", true));
                    }
                    if (odt.containsAnyField("HalterKontakt, BesitzerKontakt")) {
                        ArrayList<Communication> comms = Communication.listByContactId(vehicle.contactId);
                        odt.replaceInDocument("HalterKontakt, BesitzerKontakt", AppUtils.joinValues(comms, "\n", true));
                    }
                    odt.replaceInDocument("Nr.", vehicle.plateNumber);
                    odt.replaceInDocument("Kennzeichen, Bezeichnung", vehicle.licensePlate);
                    odt.replaceInDocument("Baujahr", vehicle.buildYear);
                    odt.replaceInDocument("Bemerkungen", vehicle.remarks);
                    odt.replaceInDocument("Betriebsstunden", vehicle.operatingHours);
                    odt.replaceInDocument("Fgst-Nr., Serien-Nr.", vehicle.vin);
                    odt.replaceInDocument("Schlüssel2", vehicle.key2);
                    odt.replaceInDocument("Schlüssel3", vehicle.key3);
                    odt.replaceInDocument("Erstzulassung", AppUtils.formatDate(vehicle.firstRegistrationDate));
                    odt.replaceInDocument("Leistung", vehicle.power);
                    odt.replaceInDocument("Hubraum", vehicle.displacement);
                    // Mileage is converted with String.valueOf, so a mileage of 0 prints as 0.
                    odt.replaceInDocument("km-Stand", String.valueOf(vehicle.mileage));
                    odt.replaceInDocument("abgelesen", AppUtils.formatDate(vehicle.mileageDate));
                    odt.replaceInDocument("Farbe", ComboEntry.getTextById(vehicle.colorId, false));
                    odt.replaceInDocument("Farbcode", vehicle.colorCode);
                    odt.replaceInDocument("Motorcode", vehicle.engineCode);
                    odt.replaceInDocument("Radiocode", vehicle.radioCode);
                    odt.replaceInDocument("LetzteHU, LetzteUVV", AppUtils.formatDate(vehicle.mainInspectionDate));
                    // The next due dates come from the vehicle's getters and not from stored
                    // fields, and each goes through AppUtils.formatDate like the last-done dates.
                    odt.replaceInDocument("NächsteHU, NächsteUVV", AppUtils.formatDate(vehicle.getNextMainInspectionDate()));
                    odt.replaceInDocument("LetzteAU", AppUtils.formatDate(vehicle.emissionTestDate));
                    odt.replaceInDocument("NächsteAU", AppUtils.formatDate(vehicle.getNextEmissionTestDate()));
                    odt.replaceInDocument("LetzteDurchsicht", AppUtils.formatDate(vehicle.brakeTestDate));
                    odt.replaceInDocument("NächsteDurchsicht", AppUtils.formatDate(vehicle.getNextBrakeTestDate()));
                    // weitere Druckvariablen
                    ArrayList<VariableField> vars = VariableStore.loadFields("Kfz", vehicle.itemId);
                    for (VariableField var : vars) {
                        odt.replaceInDocument(var.fieldName, var.value);
                    }
                    // Speichern
                    odt.saveWithSourceName();
                }
            }
            MainFrame.setBusyOn(dialog, false);
        }
    }
