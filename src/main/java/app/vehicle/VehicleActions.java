/*
 * Edit dialog for one vehicle record that builds its tab panels, adds a print button depending on
 * the invoice configuration, and checks the vehicle before it is saved. EditDialog calls the
 * overrides prepareEdit, addPanels, getHeading and saveData. saveForPrint lets
 * VehiclePrintListener store the current data before a template is filled.
 */
package app.vehicle;

import java.awt.Dimension;
import java.io.File;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;

import Control.AppPaths;
import billing.invoice.InvoiceConfig;
import app.contacts.AppUtils;
import app.vehicle2.Vehicle;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.NotesPanel;
import Tools.print.PrintTemplateChooser;
import Tools.util.MessageCollector;
import Tools.util.SwingUtils;

/**
 * Dialog zum Anzeigen/Ändern der Daten des Kfz'
 * 
 *
 */
public class VehicleActions extends EditDialog {

    public VehicleActions() { }

    @Override
    protected final void prepareEdit() {
        if (isCreating()) {
            // neu angelegter Datensatz => wieder löschen
            Vehicle kfz = (Vehicle) getObject();
            AppUtils.deleteById("R_KFZ", kfz.itemId);
        }
    }
    
    @Override
    public final void addPanels() {
        addPanel(new VehicleFormPanel());
        addPanel(new VehicleSearchAction(this));
        addPanel(new KfzHistoryPanel());
        // The tire storage panel appears only when invoices can be printed, and the other panels
        // are added in the same fixed order in every configuration.
        if (InvoiceConfig.canPrintInvoice()) {
            addPanel(new TireStoragePanel());
        }
        addPanel(new NotesPanel(6));
        addPanel(new CopyVehicleAction(this));
        addPanel(new VehicleAdminPanel());
        // Drucken
        String key = null;
        // The print key depends on the configuration, and canPrintInvoice is checked first, so it
        // wins over role eight; with neither, key stays null and no print button is added.
        if (InvoiceConfig.canPrintInvoice()) {
            key = "Kfz-Daten";
        } else if (InvoiceConfig.isRoleEight()) {
            key = "Reparatur-Objekt";
        }
        if (key != null) {
            File dir = new File(AppPaths.getTemplatesPath("Faktura"));
            // The same chooser goes to the button and to the listener, so the listener prints with
            // whichever template is selected in it, taken from the Faktura templates folder.
            PrintTemplateChooser chooser = new PrintTemplateChooser(dir, key, null);
            JCommandButton print = SwingUtils.createCommandButton(null, null, "/smp1/drucken.png", new Dimension(200, 50), chooser, true);
            print.setActionRichTooltip(new RichTooltip("Drucken", "Druckvorgang starten"));
            print.setPopupRichTooltip(new RichTooltip("Vorlage", "Druckvorlage für den ausgewählten Druck festlegen oder bearbeiten"));
            print.addActionListener(new VehiclePrintListener(this, this, chooser));
            addToButtonBar(print);
        }
    }

    @Override
    protected final String getHeading() {
    	String result = "Fahrzeug bearbeiten";
        if (InvoiceConfig.isRoleEight()) {
            result = "Reparatur-Objekt bearbeiten";
        }
        return result;
    }
    
    @Override
    protected final boolean saveData() {
        // Fahrzeug-Basisdaten speichern
        Vehicle kfz = (Vehicle) getObject();
        // Both ids must be positive; otherwise the month intervals are not checked, nothing is
        // saved and only the missing manufacturer or model error is shown.
        if (kfz.manufacturerId > 0 && kfz.modelId > 0) {
            // muss es zumindest geben
            MessageCollector msg = new MessageCollector();
            // Prüfung der Monats-Intervalle
            if (kfz.nextMainInspectionMonths < 0 || kfz.nextMainInspectionMonths > 99) {
                msg.addMessage("Eingabe für nächste HU ungültig: " + kfz.nextMainInspectionMonths);
            }
            if (kfz.nextEmissionTestMonths < 0 || kfz.nextEmissionTestMonths > 99) {
                msg.addMessage("Eingabe für nächste AU ungültig: " + kfz.nextEmissionTestMonths);
            }
            if (kfz.nextBrakeTestMonths < 0 || kfz.nextBrakeTestMonths > 99) {
                msg.addMessage("Eingabe für nächste Durchsicht ungültig: " + kfz.nextBrakeTestMonths);
            }
            // Any collected message stops the method before kfz.save(), so an interval outside the
            // range never reaches storage.
            if (msg.hasMessages()) {
                AppUtils.showErrorMessage(getHeading(), msg.joinMessages());
                return false;
            }
            kfz.save();
            return true;
        } else {
            AppUtils.showErrorMessage(null, "Hersteller oder Modellbezeichnung fehlt.");
            return false;
        }
    }

    // Speichern vor dem Druck, aufgerufen vom VehiclePrintListener
    final boolean saveForPrint() {
        // Package-private so VehiclePrintListener can store the record before reading it, and it
        // passes on the result of save(false).
        return save(false);
    }

}
