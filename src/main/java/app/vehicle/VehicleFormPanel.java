/*
 * Displays and edits one Vehicle record, which it reads through getData(), as a Swing tab. The
 * constructor builds four titled sections with default German captions. buildView then renames or
 * hides captions and fields according to the InvoiceConfig role checks. loadData copies the record
 * into the widgets and clear copies the widget values back, so the field mapping in those two
 * methods has to stay mirrored. The static helpers take the panel as an argument: one stores the
 * form, runs VehicleForm in a FormDialog and reloads on confirm; the others upper-case typed
 * letters and refresh the VIN length counter.
 */
package app.vehicle;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Control.EditionManager;
import Tools.dialogs.FormDialog;
import Tools.dialogs2.TabPanel;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.NumberFieldPanel;
import Tools.combo.ComboEntryPanel;
import Tools.util.NumberFormats;
import app.vehicle2.Vehicle;
import app.contacts.AppUtils;
import app.contact.Contact;
import billing.invoice.InvoiceConfig;

/**
 * Holds no record of its own. Every data method fetches the record from getData() and casts it to
 * Vehicle, so the panel's data must be a Vehicle before loadData, clear or changeButtonPressed
 * run.
 */
public final class VehicleFormPanel extends TabPanel {

    /**
     * Only creates and lays out the widgets with their default captions. The role-dependent
     * relabelling is not applied here; it lives in buildView.
     */
    public VehicleFormPanel() {
        initComponents();
    }

    @Override
    public final void buildView() {

        colorSelector.configure("Farben anlegen", "KfzFarbe", 0, 0, "Liste der Farben bearbeiten");
        
        numberField.setIdSource("AUTONUM_KFZ_NR", "Nr.");
        // The check source receives an AddLabelAction bound to this panel instance, so that action
        // gets a reference to this panel.
        numberField.setCheckSource("R_KFZ", "NR", null, new AddLabelAction(this));

        // This branch relabels the panel for a generic object and hides the whole inspection
        // section. It hides each vehicle-specific caption together with its field. Hidden fields
        // are still read in clear and written in loadData, so their stored values round-trip
        // unchanged.
        if (InvoiceConfig.isRoleEight()) {

            activeCheckBox.setText("Objekt ist aktiv");

            inspectionPanel.setVisible(false);

            dataPanel.setTitle("Daten");
            plateLabel.setText("Bezeichnung");
            chassisLabel.setText("Serien-Nr.");
            key2Label.setVisible(false);
            key2Field.setVisible(false);
            key3Label.setVisible(false);
            key3Field.setVisible(false);
            
            firstRegLabel.setVisible(false);
            firstRegDate.setVisible(false);
            powerLabel.setVisible(false);
            powerField.setVisible(false);
            buildYearLabel.setVisible(false);
            buildYearField.setVisible(false);
            displacementLabel.setVisible(false);
            displacementField.setVisible(false);
            mileageLabel.setVisible(false);
            mileageField.setVisible(false);
            readingDateLabel.setVisible(false);
            readingDate.setVisible(false);
            
            colorCodeLabel.setVisible(false);
            colorCodeField.setVisible(false);
            engineCodeLabel.setVisible(false);
            engineCodeField.setVisible(false);
            radioCodeLabel.setVisible(false);
            radioCodeField.setVisible(false);
            operatingHoursLabel.setVisible(false);
            operatingHoursField.setVisible(false);
        }
        
        // Renames only the two HU captions. The AU and service captions keep their defaults, and
        // the stored values are the same fields as before.
        if (InvoiceConfig.isOfferRole()) {
            lastHuLabel.setText("Letzte UVV");
            nextHuLabel.setText("nächste UVV nach");
        }
        
        // These checks run after the role-eight block, so their texts replace any caption that
        // block set. The role-seven branch runs only when isOfferRole() is false, because it sits
        // in the else branch.
        if (InvoiceConfig.isOfferRole()) {
            
            chassisLabel.setText("Serien-Nr.");
            
        } else if (InvoiceConfig.isRoleSeven()) {
            
            // Role seven reuses the vehicle widgets for other data by renaming their captions
            // only. clear still stores powerField into power, buildYearField into buildYear and so
            // on, so the Vehicle fields keep their meaning in code whatever the caption says.
            plateLabel.setText("EBA-Nr.");
            chassisLabel.setText("Betreiber-Nr.");
            key2Label.setText("PZB Anl.-Typ");
            key3Label.setText("PZB-Nr.");
            
            // Only these three pairs are hidden for role seven. Every other data field stays
            // visible under its new caption.
            firstRegLabel.setVisible(false);
            firstRegDate.setVisible(false);
            mileageLabel.setVisible(false);
            mileageField.setVisible(false);
            readingDateLabel.setVisible(false);
            readingDate.setVisible(false);
            
            powerLabel.setText("I60R/ER24 SN");
            displacementLabel.setText("G-T. SN");
            colorCodeLabel.setText("GSM-R Anl.-Typ");
            engineCodeLabel.setText("IMEI");
            radioCodeLabel.setText("GSM-R Nr.");
            operatingHoursLabel.setText("GSM-R Serien-Nr.");
            buildYearLabel.setText("SW-Version");
            
            // The inspection captions are renamed too. The date pickers still map to
            // mainInspectionDate, emissionTestDate and brakeTestDate, as in clear and loadData.
            lastHuLabel.setText("Letzte PZB");
            lastAuLabel.setText("Letzte GSM-R");
            lastServiceLabel.setText("Letzter Tausch DSK-Batt.");
            
            nextHuLabel.setText("Nächste PZB nach");
            nextAuLabel.setText("Nächste GSM-R nach");
            nextServiceLabel.setText("Nächster Tausch nach");
            
        }
        
    }

    @Override
    protected final String getTitle() {
        // The embedded newline splits the title over two lines. Role eight gets the object
        // wording; every other configuration gets the vehicle wording.
        if (InvoiceConfig.isRoleEight())
            return "Objekt-\nDaten";
        return "Fahrzeug-\nDaten";
    }

    @Override
    protected final void clear() {
        
        // Copies every widget value into the Vehicle returned by getData(), the reverse direction
        // of loadData. A field added to only one of the two methods is either never shown or never
        // stored, so edits to it are lost on the round trip.
        final Vehicle vehicle = (Vehicle) getData();

        // numberField feeds plateNumber, while the visible plate text field feeds licensePlate.
        // loadData uses the same pairing in reverse.
        vehicle.plateNumber = this.numberField.getText();

        // The check box means active but the record stores an inactive flag, so the value is
        // negated here and negated again in loadData.
        vehicle.inactive = !this.activeCheckBox.isSelected();
        vehicle.licensePlate = this.plateField.getText();
        vehicle.vin = this.chassisField.getText();
        // The colour is stored as the id selected in the combo. colorCode is a separate free-text
        // value.
        vehicle.colorId = this.colorSelector.getSelectedId();
        vehicle.colorCode = this.colorCodeField.getText();
        vehicle.key2 = this.key2Field.getText();
        vehicle.key3 = this.key3Field.getText();

        vehicle.firstRegistrationDate = this.firstRegDate.getDate();
        // Numeric text goes through NumberFormats.toInt. loadData writes these values back with
        // String.valueOf, so a stored 0 shows as "0" and reads back as 0.
        vehicle.mileage = NumberFormats.toInt(this.mileageField.getText());
        vehicle.mileageDate = this.readingDate.getDate();

        vehicle.emissionTestDate = this.lastAuDate.getDate();
        vehicle.mainInspectionDate = this.lastHuDate.getDate();
        vehicle.brakeTestDate = this.lastServiceDate.getDate();

        // Each interval is stored as a count of months. The service interval also has a kilometre
        // count, read from its own field.
        vehicle.nextEmissionTestMonths = NumberFormats.toInt(this.auMonthsField.getText());
        vehicle.nextMainInspectionMonths = NumberFormats.toInt(this.huMonthsField.getText());
        vehicle.nextBrakeTestMonths = NumberFormats.toInt(this.serviceMonthsField.getText());
        vehicle.nextBrakeTestKm = NumberFormats.toInt(this.serviceKmField.getText());

        // These values stay strings and are stored exactly as typed, with no number parsing, even
        // where role seven's captions describe numbers.
        vehicle.power = this.powerField.getText();
        vehicle.displacement = this.displacementField.getText();
        vehicle.engineCode = this.engineCodeField.getText();
        vehicle.radioCode = this.radioCodeField.getText();
        vehicle.operatingHours = this.operatingHoursField.getText();
        vehicle.buildYear = this.buildYearField.getText();
            
        // The remarks text area is copied as a whole, including any line breaks the user typed.
        vehicle.remarks = this.remarksArea.getText();
    }

    @Override
    protected final void loadData() {

        // Writes every widget from the record. Widgets whose value is not set here keep what they
        // showed for the previously loaded record.
        Vehicle vehicle = (Vehicle) getData();

        // The number field gets both the visible number and the record's itemId, so it is told
        // which record it currently belongs to.
        numberField.setText(vehicle.plateNumber);
        numberField.setCurrentId(vehicle.itemId);

        nameLabel.setText(vehicle.getDisplayName());

        // The owner caption has three cases. A positive id looks up the contact; zero means the
        // panel's own vehicle or object; a negative id matches neither branch and leaves
        // ownerLabel with its earlier text ("Halter" initially, or the owner of a previously
        // loaded record).
        if (vehicle.contactId > 0) {

            final Contact contact = AppUtils.findContactById(vehicle.contactId);

            // The lookup can return null for an id that has no contact; "---" is shown then
            // instead of calling describe on null.
            if (contact != null)
                ownerLabel.setText(contact.describe(false, false));
            else
                ownerLabel.setText("---");

        } else if (vehicle.contactId == 0) {
            
            String label = "eigenes Fahrzeug";
            
            // Role eight switches only the wording of the own-owner caption. The id logic stays
            // the same.
            if (InvoiceConfig.isRoleEight()) label = "eigenes Objekt";
            
            ownerLabel.setText(label);
        }

        // Negated back from the stored inactive flag, so a record with inactive == false shows a
        // ticked box.
        activeCheckBox.setSelected(!vehicle.inactive);

        key2Field.setText(vehicle.key2);
        key3Field.setText(vehicle.key3);

        chassisField.setText(vehicle.vin);
        plateField.setText(vehicle.licensePlate);

        firstRegDate.setDate(vehicle.firstRegistrationDate);

        // The colour is selected by stored id, matching getSelectedId in clear, and the colour
        // code text is loaded separately.
        colorSelector.selectById(vehicle.colorId);
        colorCodeField.setText(vehicle.colorCode);

        // Integers are shown in plain decimal; for example, a mileage of 12345 displays as "12345"
        // and a zero shows as "0" rather than an empty field.
        mileageField.setText(String.valueOf(vehicle.mileage));
        readingDate.setDate(vehicle.mileageDate);

        remarksArea.setText(vehicle.remarks);

        lastHuDate.setDate(vehicle.mainInspectionDate);
        lastAuDate.setDate(vehicle.emissionTestDate);
        lastServiceDate.setDate(vehicle.brakeTestDate);

        huMonthsField.setText(String.valueOf(vehicle.nextMainInspectionMonths));
        auMonthsField.setText(String.valueOf(vehicle.nextEmissionTestMonths));
        serviceMonthsField.setText(String.valueOf(vehicle.nextBrakeTestMonths));
        serviceKmField.setText(String.valueOf(vehicle.nextBrakeTestKm));

        powerField.setText(vehicle.power);
        displacementField.setText(vehicle.displacement);
        engineCodeField.setText(vehicle.engineCode);
        radioCodeField.setText(vehicle.radioCode);
        operatingHoursField.setText(vehicle.operatingHours);
        buildYearField.setText(vehicle.buildYear);
        
        // Must come after chassisField.setText, so that the counter and its colour reflect the
        // loaded VIN rather than the previous record's.
        updateVinLength();
    }

    /**
     * Shows how many characters the chassis field holds and colours the count. It is called after
     * loading and on every key release in that field, and it reads only the widget text, not the
     * record.
     */
    final void updateVinLength() {
        
        // When this edition check fails, the method returns early. The counter keeps its previous
        // text and colour, which after construction is an empty label.
        if (!EditionManager.isEdition(1)) return;
        
        // Leading and trailing spaces are not counted; for example, " ABC " gives 3.
        final int length = chassisField.getText().trim().length();

        // The count is shown with a fixed suffix; for example, 16 characters give "16 St.".
        vinLengthLabel.setText(length + " St.");

        // a complete VIN has 17 characters
        if (length == 17) {
            vinLengthLabel.setForeground(Color.GREEN);
        } else {
            // Any other length is red, whether too short or too long, so an empty field showing "0
            // St." and an 18-character entry both turn red.
            vinLengthLabel.setForeground(Color.RED);
        }
    }

    // Turns typed lower-case letters into upper case, except for objects.
    static void uppercaseKeyTyped(VehicleFormPanel panel, KeyEvent event) {
        // Role eight leaves typed letters exactly as entered.
        if (InvoiceConfig.isRoleEight()) return;
        final char keyChar = event.getKeyChar();
        // Changing the key char of a typed event changes the character the text field inserts; for
        // example, 'a' becomes 'A'. Digits, symbols and upper-case letters fail isLowerCase and
        // pass through. 'ß' is lower case but has no single-character upper case, so
        // Character.toUpperCase(char) returns it unchanged.
        if (Character.isLowerCase(keyChar)) {
            event.setKeyChar(Character.toUpperCase(keyChar));
        }
    }

    /**
     * Runs on key release, when the typed character is already in the field's text, so the count
     * includes the key just pressed.
     */
    static void chassisKeyReleased(VehicleFormPanel panel, KeyEvent event) {
        panel.updateVinLength();
    }

    // Stores the form, opens the edit dialog and reloads the form if it was confirmed.
    static void changeButtonPressed(VehicleFormPanel panel, ActionEvent event) {
        // clear must come first, so that edits made in this panel are in the Vehicle before the
        // dialog receives it. Otherwise the loadData call after a confirmed dialog would overwrite
        // those edits with older record values.
        panel.clear();
        final Vehicle vehicle = (Vehicle) panel.getData();
        // The widgets are reloaded only when showForm returns true. On false the panel keeps its
        // current text, and the record still holds what clear stored.
        if (FormDialog.showForm(new VehicleForm(vehicle))) {
            panel.loadData();
        }
    }

    /**
     * Created in initComponents and null until the constructor runs it. buildView, loadData and
     * clear dereference these fields without checks.
     */
    private JButton changeButton;
    private JCheckBox activeCheckBox;
    private ComboEntryPanel colorSelector;
    private DatePickerField lastAuDate;
    private DatePickerField lastServiceDate;
    private DatePickerField firstRegDate;
    private DatePickerField lastHuDate;
    private DatePickerField readingDate;
    private JTextField buildYearField;
    private JTextField operatingHoursField;
    private JTextField colorCodeField;
    private JTextField displacementField;
    private JTextField plateField;
    private JTextField mileageField;
    private JTextField powerField;
    private JTextField engineCodeField;
    /**
     * Package-visible, unlike the other components, so other classes in app.vehicle can reach the
     * number field directly.
     */
    NumberFieldPanel numberField;
    private JTextField radioCodeField;
    private JTextField key2Field;
    private JTextField key3Field;
    private JTextArea remarksArea;
    private JTextField chassisField;
    private JTextField auMonthsField;
    private JTextField serviceKmField;
    private JTextField serviceMonthsField;
    private JTextField huMonthsField;
    private JLabel serviceMonthsLabel;
    private JLabel serviceOrLabel;
    private JLabel serviceKmLabel;
    private JScrollPane remarksScrollPane;
    private JXTitledPanel generalPanel;
    private JXTitledPanel remarksPanel;
    private JLabel readingDateLabel;
    private JLabel buildYearLabel;
    private JLabel operatingHoursLabel;
    private JLabel lastServiceLabel;
    private JLabel firstRegLabel;
    /**
     * Its text is set only by updateVinLength, and only when the edition check there passes.
     */
    private JLabel vinLengthLabel;
    private JLabel colorCodeLabel;
    private JLabel colorLabel;
    private JLabel chassisLabel;
    private JLabel displacementLabel;
    private JLabel plateLabel;
    private JLabel mileageLabel;
    private JLabel powerLabel;
    private JLabel engineCodeLabel;
    private JLabel nextServiceLabel;
    private JLabel numberLabel;
    private JLabel radioCodeLabel;
    private JLabel key2Label;
    private JLabel key3Label;
    private JLabel lastAuLabel;
    private JLabel auMonthsLabel;
    private JLabel ownerLabel;
    private JLabel lastHuLabel;
    private JLabel huMonthsLabel;
    private JLabel nameLabel;
    private JLabel nextAuLabel;
    private JLabel nextHuLabel;
    private JXTitledPanel dataPanel;
    private JPanel vinPanel;
    private JXTitledPanel inspectionPanel;

    /**
     * Creates every component first, then configures each section and places the four titled
     * panels in a two-column layout on this panel. Captions set here are defaults that buildView
     * may replace.
     */
    private void initComponents() {

        dataPanel = new JXTitledPanel();
        numberLabel = new JLabel();
        numberField = new NumberFieldPanel();
        plateLabel = new JLabel();
        plateField = new JTextField();
        chassisLabel = new JLabel();
        vinPanel = new JPanel();
        chassisField = new JTextField();
        vinLengthLabel = new JLabel();
        key2Label = new JLabel();
        key2Field = new JTextField();
        key3Label = new JLabel();
        key3Field = new JTextField();
        firstRegLabel = new JLabel();
        firstRegDate = new DatePickerField();
        powerLabel = new JLabel();
        powerField = new JTextField();
        displacementLabel = new JLabel();
        displacementField = new JTextField();
        mileageLabel = new JLabel();
        mileageField = new JTextField();
        readingDateLabel = new JLabel();
        readingDate = new DatePickerField();
        colorLabel = new JLabel();
        colorSelector = new ComboEntryPanel();
        colorCodeLabel = new JLabel();
        colorCodeField = new JTextField();
        engineCodeLabel = new JLabel();
        engineCodeField = new JTextField();
        radioCodeLabel = new JLabel();
        radioCodeField = new JTextField();
        operatingHoursLabel = new JLabel();
        operatingHoursField = new JTextField();
        buildYearLabel = new JLabel();
        buildYearField = new JTextField();
        inspectionPanel = new JXTitledPanel();
        lastHuLabel = new JLabel();
        lastHuDate = new DatePickerField();
        lastAuLabel = new JLabel();
        lastAuDate = new DatePickerField();
        nextHuLabel = new JLabel();
        huMonthsField = new JTextField();
        huMonthsLabel = new JLabel();
        nextAuLabel = new JLabel();
        auMonthsField = new JTextField();
        auMonthsLabel = new JLabel();
        lastServiceLabel = new JLabel();
        lastServiceDate = new DatePickerField();
        nextServiceLabel = new JLabel();
        serviceMonthsField = new JTextField();
        serviceMonthsLabel = new JLabel();
        serviceOrLabel = new JLabel();
        serviceKmField = new JTextField();
        serviceKmLabel = new JLabel();
        generalPanel = new JXTitledPanel();
        nameLabel = new JLabel();
        ownerLabel = new JLabel();
        activeCheckBox = new JCheckBox();
        changeButton = new JButton();
        remarksPanel = new JXTitledPanel();
        remarksScrollPane = new JScrollPane();
        remarksArea = new JTextArea();

        dataPanel.setTitle("Fahrzeugdaten");

        // No constraints are passed to FormularLayout; the order of the add calls is all it
        // receives. The components are added alternately as a caption and then its editor, which
        // is why buildView hides captions and editors in pairs.
        var formLayout = new FormularLayout();
        formLayout.setRowHeight(25);
        formLayout.setRowGap(5);
        
        dataPanel.getContentContainer().setLayout(formLayout);

        numberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numberLabel.setText("Nr.");
        dataPanel.getContentContainer().add(numberLabel);

        dataPanel.getContentContainer().add(numberField);

        plateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        plateLabel.setText("Kennzeichen");
        dataPanel.getContentContainer().add(plateLabel);

        plateField.setFont(new Font("Tahoma", Font.BOLD, 13));
        plateField.addKeyListener(new PlateKeyListener(this));
        dataPanel.getContentContainer().add(plateField);

        chassisLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        chassisLabel.setText("Fahrgestell-Nr.");
        dataPanel.getContentContainer().add(chassisLabel);

        // The 10-pixel horizontal gap separates the chassis field from its counter. The field in
        // CENTER takes the remaining width, while the counter at LINE_END keeps its preferred
        // width.
        vinPanel.setLayout(new BorderLayout(10, 0));

        chassisField.addKeyListener(new VinKeyListener(this));
        vinPanel.add(chassisField, BorderLayout.CENTER);

        vinLengthLabel.setToolTipText("Anzahl der eingegebenen Stellen");
        vinPanel.add(vinLengthLabel, BorderLayout.LINE_END);

        // The chassis field and its counter go in as one component, so the data section keeps its
        // caption-then-editor sequence.
        dataPanel.getContentContainer().add(vinPanel);

        key2Label.setHorizontalAlignment(SwingConstants.RIGHT);
        key2Label.setText("Schlüssel-Nr. zu 2");
        dataPanel.getContentContainer().add(key2Label);

        dataPanel.getContentContainer().add(key2Field);

        key3Label.setHorizontalAlignment(SwingConstants.RIGHT);
        key3Label.setText("Schlüssel-Nr. zu 3");
        dataPanel.getContentContainer().add(key3Label);

        dataPanel.getContentContainer().add(key3Field);

        firstRegLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        firstRegLabel.setText("Erstzulassung");
        dataPanel.getContentContainer().add(firstRegLabel);

        dataPanel.getContentContainer().add(firstRegDate);

        powerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        powerLabel.setText("Leistung");
        dataPanel.getContentContainer().add(powerLabel);

        powerField.setFont(new Font("Tahoma", Font.BOLD, 13));
        dataPanel.getContentContainer().add(powerField);

        displacementLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        displacementLabel.setText("Hubraum");
        dataPanel.getContentContainer().add(displacementLabel);

        displacementField.setFont(new Font("Tahoma", Font.BOLD, 13));
        dataPanel.getContentContainer().add(displacementField);

        mileageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mileageLabel.setText("km-Stand");
        dataPanel.getContentContainer().add(mileageLabel);

        dataPanel.getContentContainer().add(mileageField);

        readingDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        readingDateLabel.setText("abgelesen am");
        dataPanel.getContentContainer().add(readingDateLabel);

        dataPanel.getContentContainer().add(readingDate);

        colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colorLabel.setText("Farbe");
        dataPanel.getContentContainer().add(colorLabel);

        dataPanel.getContentContainer().add(colorSelector);

        colorCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colorCodeLabel.setText("Farbcode");
        dataPanel.getContentContainer().add(colorCodeLabel);

        dataPanel.getContentContainer().add(colorCodeField);

        engineCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        engineCodeLabel.setText("Motorcode");
        dataPanel.getContentContainer().add(engineCodeLabel);

        engineCodeField.addKeyListener(new EngineCodeKeyListener(this));
        dataPanel.getContentContainer().add(engineCodeField);

        radioCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        radioCodeLabel.setText("Radiocode");
        dataPanel.getContentContainer().add(radioCodeLabel);

        dataPanel.getContentContainer().add(radioCodeField);

        operatingHoursLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        operatingHoursLabel.setText("Betriebsstunden");
        dataPanel.getContentContainer().add(operatingHoursLabel);

        dataPanel.getContentContainer().add(operatingHoursField);

        buildYearLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        buildYearLabel.setText("Baujahr");
        dataPanel.getContentContainer().add(buildYearLabel);

        dataPanel.getContentContainer().add(buildYearField);

        // These are the vehicle-default inspection captions. Role seven and the offer role
        // overwrite some of them in buildView.
        inspectionPanel.setTitle("Termine Kontrolluntersuchungen");

        lastHuLabel.setText("Letzte HU");

        lastAuLabel.setText("Letzte AU");

        nextHuLabel.setText("Nächste HU nach");

        huMonthsLabel.setText("Monaten");

        auMonthsLabel.setText("Monaten");

        nextAuLabel.setText("Nächste AU nach");

        lastServiceLabel.setText("Letzte Durchsicht");

        nextServiceLabel.setText("Nächste Durchsicht nach");

        serviceMonthsLabel.setText("Monaten");

        serviceOrLabel.setText("oder bei");

        serviceKmLabel.setText("km");

        // Three rows pair a caption, the last date, a "next after" caption, a month field and the
        // unit label. A fourth row holds the alternative kilometre limit for the service.
        GroupLayout layout2 = new GroupLayout(inspectionPanel.getContentContainer());
        inspectionPanel.getContentContainer().setLayout(layout2);
        // The date column is a non-resizable group. lastHuDate sets its width with a preferred 106
        // pixels, and the other two pickers (0, 0, MAX) stretch to match it. The month fields are
        // fixed at 33 pixels. In the service part, the km field stretches so its right edge lines
        // up with the months field above, and the two unit labels share one leading-aligned
        // column.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lastHuLabel, GroupLayout.Alignment.TRAILING)
                                .addComponent(lastAuLabel, GroupLayout.Alignment.TRAILING)
                                .addComponent(lastServiceLabel, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(lastAuDate, 0, 0, Short.MAX_VALUE)
                                .addComponent(lastHuDate, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                                .addComponent(lastServiceDate, 0, 0, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout2.createSequentialGroup()
                                        .addComponent(nextHuLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(huMonthsField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(huMonthsLabel))
                                .addGroup(layout2.createSequentialGroup()
                                        .addComponent(nextAuLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(auMonthsField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(auMonthsLabel))
                                .addGroup(layout2.createSequentialGroup()
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, layout2.createSequentialGroup()
                                                        .addComponent(serviceOrLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(serviceKmField))
                                                .addGroup(GroupLayout.Alignment.LEADING, layout2.createSequentialGroup()
                                                        .addComponent(nextServiceLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(serviceMonthsField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(serviceKmLabel)
                                                .addComponent(serviceMonthsLabel)))).addContainerGap(42, Short.MAX_VALUE))
        );
        // The first three rows centre their components vertically, while the kilometre row aligns
        // on the text baseline. Invisible components are ignored by GroupLayout by default, so
        // hiding this whole section in buildView removes its space.
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(lastHuLabel)
                                .addComponent(lastHuDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(huMonthsLabel)
                                .addComponent(huMonthsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(nextHuLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(lastAuLabel)
                                .addComponent(lastAuDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(auMonthsLabel)
                                .addComponent(auMonthsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(nextAuLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(nextServiceLabel)
                                .addComponent(lastServiceDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lastServiceLabel)
                                .addComponent(serviceMonthsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(serviceMonthsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(serviceOrLabel)
                                .addComponent(serviceKmField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(serviceKmLabel)).addContainerGap(42, Short.MAX_VALUE))
        );

        generalPanel.setTitle("Allgemein");

        nameLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        nameLabel.setText("Name");

        ownerLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        ownerLabel.setText("Halter");

        activeCheckBox.setText("Fahrzeug ist aktiv");
        // Without focus, the check box is skipped by keyboard traversal and is toggled only by
        // mouse.
        activeCheckBox.setFocusable(false);

        // The icon is loaded from the classpath at this absolute path. getResource returns null if
        // it is absent, and the ImageIcon constructor cannot be built from a null URL.
        changeButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
        changeButton.setText("Ändern");
        changeButton.setToolTipText("Kfz-Daten / Halter ändern");
        changeButton.addActionListener(new SaveButtonListener(this));

        // The name and owner captions are stacked on the left with the change button to their
        // right, and the check box is on its own row below. nameLabel has a fixed width of 228
        // pixels, while ownerLabel prefers 232 pixels and may grow.
        GroupLayout layout1 = new GroupLayout(generalPanel.getContentContainer());
        generalPanel.getContentContainer().setLayout(layout1);
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout1.createSequentialGroup()
                                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(ownerLabel, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(changeButton))
                                .addGroup(layout1.createSequentialGroup()
                                        .addComponent(activeCheckBox)
                                        .addContainerGap(220, Short.MAX_VALUE)))));
        // The leading container gap can stretch, so extra height in this section pushes its
        // content towards the bottom edge.
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(changeButton)
                                .addGroup(layout1.createSequentialGroup()
                                        .addComponent(nameLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(ownerLabel)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(activeCheckBox))
        );

        remarksPanel.setTitle("Bemerkungen");
        remarksPanel.getContentContainer().setLayout(new BorderLayout());

        // One column and one row give the text area a minimal preferred size, so the scroll pane's
        // size decides how much is visible. With word wrapping on, the area follows the viewport
        // width and no horizontal scrolling is needed.
        remarksArea.setColumns(1);
        remarksArea.setFont(new Font("Tahoma", Font.PLAIN, 11));
        remarksArea.setLineWrap(true);
        remarksArea.setRows(1);
        remarksArea.setWrapStyleWord(true);
        remarksScrollPane.setViewportView(remarksArea);

        remarksPanel.getContentContainer().add(remarksScrollPane, java.awt.BorderLayout.CENTER);

        // The left column holds the general section above the data section, and the right column
        // holds the inspection section above the remarks.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(dataPanel, 0, 0, Short.MAX_VALUE)
                                .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(remarksPanel, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                                .addComponent(inspectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        // The general and data sections are forced to the same width, whichever prefers more.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{generalPanel, dataPanel});

        // In the right column the inspection section keeps its preferred height, followed by a
        // fixed 12-pixel gap, and the remarks take the rest. In the left column the general
        // section keeps its preferred height and the data section absorbs extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(inspectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(12, 12, 12)
                                        .addComponent(remarksPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(dataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
        );
    }
}
