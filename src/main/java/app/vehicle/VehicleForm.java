/*
 * Form for choosing a vehicle's holder and its manufacturer and model, either by searching an
 * HSN/TSN key or by picking from two combo pickers. The constructor builds the layout and the
 * title, and relayout sets role-dependent labels and captions and preselects an existing vehicle.
 * The listeners KeySearchListener, HintButtonListener and ManufacturerListener work on the
 * package-visible fields and call searchByKey and showHint. searchByKey stores the found key id in
 * foundKeyNo, and isComplete uses it to choose between loading the vehicle from the key table and
 * taking the picked ids, then saves the vehicle.
 */
package app.vehicle;

import Layouts.FormularLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import billing.invoice.InvoiceConfig;
import app.contacts.AppUtils;
import app.vehicle2.Vehicle;
import app.model.ComboItem;
import Tools.combo.ComboEntryPanel;
import Tools.datepicker.ContactPanel;
import Tools.dialogs.FormPanel;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;

/**
 * Formular zum Anlegen oder Bearbeiten eines Fahrzeugs
 * 
 * Suche per HSN/TSN oder manuelle Auswahl von Hersteller und Modell
 * in zwei Auswahlfeldern.
 */
public final class VehicleForm extends FormPanel {

    private ContactPanel holderPicker = new ContactPanel();
    private JPanel contentPanel = new JPanel();
    private JPanel searchPanel = new JPanel();
    private JLabel keyLabel = new JLabel();
    /**
     * Package-visible, like resultLabel, both pickers, title and foundKeyNo, so the listener
     * classes in this package can read and change it.
     */
    JTextField keyField = new JTextField();
    private JLabel vehicleLabel = new JLabel();
    JLabel resultLabel = new JLabel();
    private JLabel statusLabel = new JLabel();
    private JButton hintButton = new JButton();
    private JPanel manualPanel = new JPanel();
    private JLabel manufacturerLabel = new JLabel();
    ComboEntryPanel manufacturerPicker = new ComboEntryPanel();
    private JLabel modelLabel = new JLabel();
    ComboEntryPanel modelPicker = new ComboEntryPanel();
    /**
     * Null for a new record until isComplete creates one, and relayout and isComplete both use
     * null to tell a new record from an existing one.
     */
    private Vehicle vehicle;
    String title;
    /**
     * Id from the last key search, where 0 or a negative value means no usable hit; isComplete
     * treats a positive value as the key path.
     */
    int foundKeyNo;

    /**
     * @param vehicle Objekt zum Anzeigen/Ändern, null = neuer Datensatz
     */
    public VehicleForm(Vehicle vehicle) {
        // GridLayout(1, 0) puts the holder picker and the content panel side by side in one row,
        // and the content panel stacks search and manual selection in two rows.
        setLayout(new GridLayout(1, 0));
        add(holderPicker);
        contentPanel.setLayout(new GridLayout(2, 1));
        searchPanel.setBorder(BorderFactory.createTitledBorder("Suche nach HSN / TSN"));
        searchPanel.setLayout(new FormularLayout());
        keyLabel.setText("HSN TSN");
        searchPanel.add(keyLabel);
        keyField.addKeyListener(new KeySearchListener(this));
        searchPanel.add(keyField);
        vehicleLabel.setText("Fahrzeug");
        searchPanel.add(vehicleLabel);
        resultLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        resultLabel.setOpaque(true);
        searchPanel.add(resultLabel);
        searchPanel.add(statusLabel);
        hintButton.setIcon(new ImageIcon(getClass().getResource("/smp1/fragezeichen.png")));
        hintButton.setText("Hinweis");
        hintButton.setFocusable(false);
        hintButton.addActionListener(new HintButtonListener(this));
        searchPanel.add(hintButton);
        // Elemente dem Content-Panel hinzufügen
        contentPanel.add(searchPanel);
        manualPanel.setBorder(BorderFactory.createTitledBorder("Manuelle Auswahl"));
        manualPanel.setLayout(new FormularLayout());
        manufacturerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        manufacturerLabel.setText("Hersteller");
        manualPanel.add(manufacturerLabel);
        manualPanel.add(manufacturerPicker);
        modelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        modelLabel.setText("Modell");
        manualPanel.add(modelLabel);
        manualPanel.add(modelPicker);
        // Elemente dem Content-Panel hinzufügen
        contentPanel.add(manualPanel);
        // Content-Panel dem Dialog hinzufügen
        add(contentPanel);

        this.vehicle = vehicle;
        String heading = "Fahrzeug";
        if (InvoiceConfig.isRoleEight()) {
            heading = "Reparatur-Objekt";
        }
        // The title joins the role-dependent noun with create or edit, so role eight editing an
        // existing vehicle gives "Reparatur-Objekt bearbeiten".
        if (vehicle == null) {
            title = heading + " anlegen";
        } else {
            title = heading + " bearbeiten";
        }
    }

    @Override
    protected final void relayout() {
        if (InvoiceConfig.canPrintInvoice()) {
            holderPicker.setStatus("für eigene Fahrzeuge keinen Halter angeben");
        }
        // Without invoice creation the key search is hidden, so only the manual pickers can supply
        // manufacturer and model.
        if (!InvoiceConfig.canCreateInvoice()) {
            // dann nur die manuelle Auswahl nutzen
            SwingUtils.setAllVisible(false, searchPanel); // Suche verstecken
            manualPanel.setBorder(null); // dito Rahmen davon
        }
        String holderHeading = "Halter wählen";
        // Role seven relabels the manufacturer and model pickers, while role eight only changes
        // the holder heading.
        if (InvoiceConfig.isRoleSeven()) {
            manufacturerLabel.setText("Fahrzeugtyp");
            modelLabel.setText("Baureihe");
        } else if (InvoiceConfig.isRoleEight()) {
            holderPicker.setValues(holderHeading, false, false, true, 0, false);
            holderHeading = "Besitzer wählen";
        }
        holderPicker.setValues(holderHeading, false, false, true, 0, false);

        // Hersteller-Auswahl
        String heading = "Hersteller bearbeiten";
        String caption = "Kfz-Hersteller";
        // The captions are checked in order, so the offer role wins over roles three, seven and
        // eight, and any other configuration keeps the plain caption.
        if (InvoiceConfig.isOfferRole()) {
            caption = "Kfz-Hersteller Stapler";
        } else if (InvoiceConfig.isRoleThree()) {
            caption = "Kfz-Hersteller Landmaschinen";
        } else if (InvoiceConfig.isRoleSeven()) {
            caption = "Kfz-Hersteller Schiene";
        } else if (InvoiceConfig.isRoleEight()) {
            caption = "Hersteller Reparatur";
        }
        manufacturerPicker.configure(heading, caption, 0, 0, "Liste der Hersteller bearbeiten");
        ActionListener manufacturerListener = new ManufacturerListener(this);
        manufacturerPicker.addComboListener(manufacturerListener);
        if (vehicle == null) {
            // neuer Datensatz: Listener einmal direkt auslösen
            manufacturerListener.actionPerformed(null);
        } else {
            // For an existing vehicle the pickers are preselected from its stored ids, with the
            // manufacturer selected before the model.
            holderPicker.setContactId(vehicle.contactId);
            manufacturerPicker.selectById(vehicle.manufacturerId);
            modelPicker.selectById(vehicle.modelId);
        }
    }

    @Override
    protected final String getTitle() {
        return title;
    }

    @Override
    protected final int getSizeCode() {
        return 10;
    }

    @Override
    protected final boolean isComplete() {
        // neues Fahrzeug per Schlüssel-Nr. oder per manueller Auswahl
        if (vehicle == null) {
            // Created once and kept, so a later call after a failed check reuses the same object.
            vehicle = new Vehicle();
        }
        // Accepted when the key field is blank (manual path) or the last search found a positive
        // id (key path); typed text without a usable hit, such as a yellow result with id 0, falls
        // to the error branch below.
        if (keyField.getText().trim().isEmpty() || (foundKeyNo > 0)) {
            if (foundKeyNo > 0) {
                // The key path fills the vehicle from the key table, and a false result stops the
                // method before the holder is set or anything is saved.
                boolean ok = vehicle.loadFromKfzTable(foundKeyNo);
                if (!ok) {
                    AppUtils.showErrorMessage(null, "Anlegen per Schlüssel-Nr. nicht möglich.");
                    return false;
                }
            } else {
                vehicle.manufacturerId = manufacturerPicker.getSelectedId();
                vehicle.modelId = modelPicker.getSelectedId();
            }
            // The holder comes from the picker on both paths.
            vehicle.contactId = holderPicker.getContactId();
            // Only the manual path requires both picker ids to be positive, and on the key path
            // the loaded data is not checked again here.
            if (foundKeyNo <= 0) {
                // kein Schlüssel => per Hand gewählt:
                // Hersteller und Modell müssen gewählt worden sein
                if (vehicle.manufacturerId <= 0 || vehicle.modelId <= 0) {
                    Dialogs.showError("Hersteller und Modellbezeichnung müssen angegeben werden.");
                    return false;
                }
            }
            // The save happens here, so a true result means the vehicle is already stored and
            // getVehicle returns it.
            vehicle.save();
            return true;
        } else {
            AppUtils.showErrorMessage(null, "Es wurde kein Fahrzeug per Suche nach Schlüssel-Nr. gefunden.");
            return false;
        }
    }

    public final Vehicle getVehicle() {
        return vehicle;
    }

    // Suche per HSN/TSN, Ergebnis farbig anzeigen
    void searchByKey(KeyEvent event) {
        String text;
        Color color;
        // The colour shows the outcome: red when nothing is found and foundKeyNo is reset to 0,
        // yellow when a label comes back but its id is not positive, and green for a positive id
        // that isComplete can load.
        ComboItem result = Vehicle.findByKbaCode(keyField.getText());
        if (result == null) {
            text = "nicht gefunden";
            foundKeyNo = 0;
            color = Color.RED;
        } else {
            text = result.label;
            foundKeyNo = result.itemId;
            if (foundKeyNo <= 0) {
                color = Color.YELLOW;
            } else {
                color = Color.GREEN;
            }
        }
        resultLabel.setText(text);
        resultLabel.setBackground(color);
    }

    void showHint(ActionEvent event) {
        // The hint shows the example input with either a slash or a space between the two keys.
        String text = "Geben Sie die Hersteller-Schl\u00fcsselnr. und Typ-Schl\u00fcsselnr. ein,\num die Fahrzeugdaten automatisch zu ermitteln.\nz.B.\n0603/AQG\noder\n0603 AQG";
        AppUtils.showInfoMessage(title, text);
    }

}
