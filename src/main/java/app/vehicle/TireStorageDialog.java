/*
 * A modal, undecorated dialog that creates or edits one tire-storage record (Tyre) and writes it
 * to R_KFZ_REIFEN. The constructor builds the form, copies the record into the controls through
 * fillFields and then shows itself. Because the dialog is modal, setVisible(true) blocks, so code
 * that runs after "new TireStorageDialog(entry)" sees the finished record, including the id stored
 * by the OK handler. The customer and vehicle buttons open choice dialogs and write the chosen ids
 * straight into the record before refreshing the controls; OK copies the text fields back,
 * requires a customer and saves.
 */
package app.vehicle;

import Layouts.FormularLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import Control.data.InsertUpdateQuery;
import Tools.NumberParser;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.ChoiceDialog;
import Tools.widget.Dialogs;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import app.vehicle2.Tyre;
import app.vehicle2.Vehicle;
import app.model.ComboItem;

public final class TireStorageDialog extends JDialog
{
    private JButton customerButton;
    private JButton cancelButton;
    private JButton vehicleButton;
    private JButton okButton;
    private JPanel framePanel;
    private JPanel formPanel;
    private JLabel titleLabel;
    private JLabel customerLabel;
    private JLabel vehicleLabel;
    private JLabel descriptionLabel;
    private JLabel sizeLabel;
    private JLabel quantityLabel;
    private JLabel locationLabel;
    private JLabel storedLabel;
    private JLabel paidUntilLabel;
    private JLabel remarksLabel;
    /**
     * The date and text fields are package-visible; they are filled by fillFields and read back by
     * okButtonActionPerformed.
     */
    DatePickerField paidUntilField;
    DatePickerField storedDateField;
    JTextField quantityField;
    JTextField remarksField;
    JTextField descriptionField;
    JTextField sizeField;
    JTextField storageLocationField;

    /**
     * The record is shared with the caller, who keeps a reference and reads entry.id after the
     * dialog closes. Customer and vehicle choices are written into it at once and are not undone
     * by Abbrechen.
     */
    Tyre entry;

    public TireStorageDialog(Tyre entry)
    {
        // The owner is the main frame, and modality makes the later setVisible(true) block until
        // the dialog is hidden.
        super(MainFrame.getInstance(), true);
        // A null argument is replaced by a new Tyre, so fillFields always has a record to read.
        if (entry == null) {
            entry = new Tyre();
        }

        framePanel = new JPanel();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        customerLabel = new JLabel();
        customerButton = new JButton();
        vehicleLabel = new JLabel();
        vehicleButton = new JButton();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        sizeLabel = new JLabel();
        sizeField = new JTextField();
        quantityLabel = new JLabel();
        quantityField = new JTextField();
        locationLabel = new JLabel();
        storageLocationField = new JTextField();
        storedLabel = new JLabel();
        storedDateField = new DatePickerField();
        paidUntilLabel = new JLabel();
        paidUntilField = new DatePickerField();
        remarksLabel = new JLabel();
        remarksField = new JTextField();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        // The dialog has no title bar; the 3-pixel black line border on framePanel marks its edge.
        setUndecorated(true);

        framePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Reifen-Einlagerung");

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new OkListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().
                getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        // Each label is added directly before its control, so the add order fixes the order of the
        // form rows.
        formPanel.setLayout(new FormularLayout());

        customerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        customerLabel.setText("Kunde");
        formPanel.add(customerLabel);

        customerButton.setText("w\u00e4hlen");
        customerButton.addActionListener(new CustomerChooserListener(this));
        formPanel.add(customerButton);

        vehicleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        vehicleLabel.setText("Fahrzeug");
        formPanel.add(vehicleLabel);

        vehicleButton.setText("w\u00e4hlen");
        vehicleButton.addActionListener(new VehicleChooserListener(this));
        formPanel.add(vehicleButton);

        descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        descriptionLabel.setText("Bezeichnung");
        formPanel.add(descriptionLabel);
        formPanel.add(descriptionField);

        sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sizeLabel.setText("Gr\u00f6\u00dfe");
        formPanel.add(sizeLabel);
        formPanel.add(sizeField);

        quantityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityLabel.setText("Anzahl");
        formPanel.add(quantityLabel);
        formPanel.add(quantityField);

        locationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        locationLabel.setText("Lagerort");
        formPanel.add(locationLabel);
        formPanel.add(storageLocationField);

        storedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        storedLabel.setText("Eingelagert");
        formPanel.add(storedLabel);
        formPanel.add(storedDateField);

        paidUntilLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paidUntilLabel.setText("Bezahlt bis");
        formPanel.add(paidUntilLabel);
        formPanel.add(paidUntilField);

        remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        remarksLabel.setText("Bemerkungen");
        formPanel.add(remarksLabel);
        formPanel.add(remarksField);

        // The form stretches with the dialog. The OK and Abbrechen buttons keep their preferred
        // widths of 179 and 172, and the gap between them starts at 102 and grows.
        GroupLayout framePanelLayout = new GroupLayout(framePanel);
        framePanel.setLayout(framePanelLayout);
        framePanelLayout.setHorizontalGroup(
            framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(framePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                    .addComponent(titleLabel)
                    .addGroup(framePanelLayout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        framePanelLayout.setVerticalGroup(
            framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(framePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(framePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // This gives both buttons the same height, which would otherwise be 39 for OK and 44 for
        // Abbrechen.
        framePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 479, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 435, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the window before the fields are filled, so the size comes from the layout
        // hints and not from the record's text.
        pack();

        // entry is assigned only now, after the layout is built, because fillFields reads it.
        this.entry = entry;
        fillFields();

        setLocationRelativeTo(null);
        // This call blocks until OK or Abbrechen hides the dialog.
        setVisible(true);
    }


    /**
     * Called on open and after every customer or vehicle choice. A customer or vehicle that isn't
     * found shows as "-" on its button; the button text is otherwise the object's toString().
     */
    final void fillFields()
    {
        Contact contact = AppUtils.findContactById(entry.contactId);
        customerButton.setText((contact == null) ? "-" : contact.toString());

        Vehicle vehicle = Vehicle.findById(entry.vehicleId);
        vehicleButton.setText((vehicle == null) ? "-" : vehicle.toString());

        storageLocationField.setText(entry.storageLocation);
        sizeField.setText(entry.size);
        quantityField.setText(String.valueOf(entry.quantity));
        descriptionField.setText(entry.name);
        remarksField.setText(entry.remarks);
        storedDateField.setDate(entry.storedDate);
        paidUntilField.setDate(entry.paidUntil);
    }

    /**
     * All field values are copied into entry before the customer check, so a missing customer
     * leaves the typed values in the record. In that case nothing is saved and the dialog stays
     * open.
     */
    void okButtonActionPerformed(ActionEvent event)
    {
        if (entry == null) {
            entry = new Tyre();
        }
        entry.name = descriptionField.getText();
        // NumberParser.parseInt decides the result for empty or non-numeric input.
        entry.quantity = NumberParser.parseInt(quantityField.getText());
        entry.size = sizeField.getText();
        entry.storageLocation = storageLocationField.getText();
        entry.remarks = remarksField.getText();
        entry.storedDate = storedDateField.getDate();
        entry.paidUntil = paidUntilField.getDate();

        if (entry.contactId <= 0) {
            Dialogs.showError("Kein Kunde ausgew\u00e4hlt.");
            return;
        }

        // The query is built from the record's current id and the table name; getId() then
        // supplies the id that is stored back into entry.
        InsertUpdateQuery writer = new InsertUpdateQuery(entry.id, "R_KFZ_REIFEN");
        writer.put("ID_KONTAKT", Integer.valueOf(entry.contactId));
        writer.put("ID_KFZ", entry.vehicleId, true);
        writer.put("ANZAHL", Integer.valueOf(entry.quantity));
        writer.put("BEZEICHNUNG", entry.name);
        writer.put("GROESSE", entry.size);
        writer.put("LAGERUNG", entry.storageLocation);
        writer.put("EINGELAGERT", (Object) entry.storedDate);
        writer.put("BEZAHLT_BIS", (Object) entry.paidUntil);
        writer.put("BEMERKUNGEN", entry.remarks);
        // The caller relies on this id; TireStoragePanel selects the row with it after adding a
        // record.
        entry.id = writer.getId();
        // Hiding the dialog ends the modal block in the constructor; the DISPOSE_ON_CLOSE setting
        // only applies to window-closing events, not to this call.
        setVisible(false);
    }

    /**
     * Only hides the dialog; values already chosen for customer or vehicle stay in entry.
     */
    void cancelButtonActionPerformed(ActionEvent event)
    {
        setVisible(false);
    }

    /**
     * Only a ComboItem selection counts; cancelling leaves the entry unchanged.
     */
    void customerButtonActionPerformed(ActionEvent event)
    {
        // The boolean passed to listCustomers is kept as given; its effect is decided inside
        // AppUtils.
        ArrayList list = AppUtils.listCustomers(true);
        Object selection = new ChoiceDialog("Kunde w\u00e4hlen...", list).getSelection();
        if (selection instanceof ComboItem) {
            ComboItem customer = (ComboItem) selection;
            entry.contactId = customer.itemId;
            // a new customer invalidates the chosen vehicle
            entry.vehicleId = 0;
            fillFields();
        }
    }

    /**
     * Only vehicles of the record's current contact are offered, so a customer should be chosen
     * first; a selection that isn't a Vehicle, including a cancel, changes nothing.
     */
    void vehicleButtonActionPerformed(ActionEvent event)
    {
        ArrayList list = Vehicle.listByContact(entry.contactId, true);
        Object selection = new ChoiceDialog("Fahrzeug w\u00e4hlen...", list).getSelection();
        if (selection instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) selection;
            entry.vehicleId = vehicle.itemId;
            fillFields();
        }
    }
}
