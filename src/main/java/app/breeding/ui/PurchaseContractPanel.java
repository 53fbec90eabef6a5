/*
 * Collects the data for a purchase contract on one animal: seller and buyer address texts, price,
 * down payment, due, handover and medical certificate dates, and a flag to take over handover date
 * and buyer as new owner. The constructor builds the form from nested GroupLayouts and wires two
 * buttons. One fills the buyer from a contact chooser and records the contact id; the other opens
 * a cash book entry prefilled from the form and the current animal. buildView hides the
 * mammal-only rows for other animals, loadData fills in the seller's own name and address, and the
 * public getters hand the raw field values to callers.
 */
package app.breeding.ui;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.ChoiceDialog;
import Tools.dialogs2.TabPanel;
import Tools.NumberParser;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.CashEntry;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.model.ComboItem;

/**
 * Panel für den Kaufvertrag über ein Tier.
 *
 */
public class PurchaseContractPanel extends TabPanel {

    private JButton selectBuyerButton;
    private JButton bookSaleButton;
    private JCheckBox transferCheckBox;
    /**
     * Its text is returned unparsed by getDownPayment and is never booked to the cash book.
     */
    private JTextField downPaymentField;
    private DatePickerField medicalCertPicker;
    /**
     * These fields and buyerId are package-private, so other classes in this package can read or
     * set them directly, not only through the getters.
     */
    DatePickerField dueDatePicker;
    JTextArea buyerText;
    JTextField priceField;
    DatePickerField handoverDatePicker;
    private JTextArea sellerText;
    private JScrollPane noteScroll;
    private JScrollPane buyerScroll;
    private JScrollPane sellerScroll;
    private JSeparator separator;
    private JPanel buyerPanel;
    private JLabel downPaymentLabel;
    private JLabel medicalCertLabel;
    private JLabel dueLabel;
    private JTextArea noteText;
    private JLabel buyerLabel;
    private JLabel priceLabel;
    private JLabel titleLabel;
    private JLabel handoverLabel;
    private JLabel sellerLabel;
    private JPanel mainPanel;
    private JPanel notePanel;
    private JPanel sellerPanel;
    /**
     * Stays 0 until a buyer is picked through the chooser; typing into buyerText does not change
     * it, so the shown buyer and this id can differ.
     */
    int buyerId;

    public PurchaseContractPanel() {
        mainPanel = new JPanel();
        titleLabel = new JLabel();
        sellerPanel = new JPanel();
        sellerLabel = new JLabel();
        sellerScroll = new JScrollPane();
        sellerText = new JTextArea();
        buyerPanel = new JPanel();
        buyerLabel = new JLabel();
        buyerScroll = new JScrollPane();
        buyerText = new JTextArea();
        selectBuyerButton = new JButton();
        separator = new JSeparator();
        priceLabel = new JLabel();
        priceField = new JTextField();
        downPaymentLabel = new JLabel();
        downPaymentField = new JTextField();
        dueLabel = new JLabel();
        handoverLabel = new JLabel();
        medicalCertLabel = new JLabel();
        notePanel = new JPanel();
        noteScroll = new JScrollPane();
        noteText = new JTextArea();
        bookSaleButton = new JButton();
        transferCheckBox = new JCheckBox();
        dueDatePicker = new DatePickerField();
        handoverDatePicker = new DatePickerField();
        medicalCertPicker = new DatePickerField();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        // Every label text below is looked up by key in this bundle; getString throws
        // MissingResourceException for an absent key, which stops the panel from being built.
        ResourceBundle ba = java.util.ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // im Paket Tiere/GUI
        titleLabel.setText(ba.getString("Angaben zum Kaufvertrag"));

        sellerLabel.setText(ba.getString("Verkaeufer"));

        sellerText.setColumns(20);
        sellerText.setRows(5);
        sellerScroll.setViewportView(sellerText);

        GroupLayout sellerPanelLayout = new GroupLayout(sellerPanel);
        sellerPanel.setLayout(sellerPanelLayout);
        // The seller label sits left of a text area fixed at 260 pixels wide; the trailing gap
        // takes any extra width.
        sellerPanelLayout.setHorizontalGroup(
                sellerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sellerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(sellerLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellerScroll, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The seller text area is fixed at 118 pixels high, with the label aligned to its top.
        sellerPanelLayout.setVerticalGroup(
                sellerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sellerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(sellerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(sellerScroll, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                                .addComponent(sellerLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        buyerLabel.setText(ba.getString("Kaeufer"));

        buyerText.setColumns(20);
        buyerText.setRows(5);
        buyerScroll.setViewportView(buyerText);

        selectBuyerButton.setText("Käufer wählen");
        selectBuyerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Contacts come sorted; the chooser's result is used only when it is a ComboItem,
                // so any other result leaves the buyer text and buyerId as they were.
                ArrayList<ComboItem> contacts = AppUtils.getAllContactsSorted(true);
                ChoiceDialog dialog = new ChoiceDialog("Käufer auswählen", contacts);
                Object o = dialog.getSelectedItem();
                if (o instanceof ComboItem) {
                    ComboItem item = (ComboItem) o;
                    // The item id is looked up again to get the full contact; its mailing label
                    // replaces the buyer text and its id is kept for getBuyerId.
                    Contact contact = AppUtils.findContactById(item.itemId);
                    buyerText.setText(contact.getMailingLabel());
                    buyerId = contact.itemId;
                }
            }
        });

        GroupLayout buyerPanelLayout = new GroupLayout(buyerPanel);
        buyerPanel.setLayout(buyerPanelLayout);
        // The buyer label is on the left, with the text area and the select button stacked in one
        // column to its right; the button prefers 329 pixels and can grow.
        buyerPanelLayout.setHorizontalGroup(
                buyerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, buyerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(buyerLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(buyerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(selectBuyerButton, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                                .addComponent(buyerScroll))
                        .addContainerGap())
        );
        // The 0 to 99 pixel stretch gap under the label lets the label stay at the top beside the
        // text area, with the button placed below both.
        buyerPanelLayout.setVerticalGroup(
                buyerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buyerPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(buyerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(buyerPanelLayout.createSequentialGroup()
                                        .addComponent(buyerLabel)
                                        .addGap(0, 99, Short.MAX_VALUE))
                                .addComponent(buyerScroll))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectBuyerButton))
        );

        priceLabel.setText(ba.getString("Kaufpreis"));

        priceField.setHorizontalAlignment(SwingConstants.LEFT);
        priceField.setBorder(BorderFactory.createEtchedBorder());

        downPaymentLabel.setText(ba.getString("Anzahlung"));

        downPaymentField.setHorizontalAlignment(SwingConstants.LEFT);
        downPaymentField.setBorder(BorderFactory.createEtchedBorder());

        dueLabel.setText(ba.getString("faellig"));

        handoverLabel.setText(ba.getString("Uebergabe"));

        medicalCertLabel.setText(ba.getString("Datum_aerztliches_Zeugnis"));

        notePanel.setBorder(BorderFactory.createTitledBorder(ba.getString("Hinweis")));

        // Read-only, word-wrapped and non-opaque, so the hint text from the bundle reads like a
        // wrapped label over the panel background.
        noteText.setEditable(false);
        noteText.setColumns(20);
        noteText.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        noteText.setLineWrap(true);
        noteText.setRows(3);
        noteText.setText(ba.getString("Hinweis.Text"));
        noteText.setWrapStyleWord(true);
        noteText.setOpaque(false);
        noteScroll.setViewportView(noteText);

        GroupLayout notePanelLayout = new GroupLayout(notePanel);
        notePanel.setLayout(notePanelLayout);
        notePanelLayout.setHorizontalGroup(
                notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(noteScroll, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE)
        );
        // A fixed 41 pixel gap sits above the hint text, which is held at 101 pixels high.
        notePanelLayout.setVerticalGroup(
                notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notePanelLayout.createSequentialGroup()
                        .addGap(41, 41, 41)
                        .addComponent(noteScroll, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bookSaleButton.setText("Verkauf in Kassenbuch aufnehmen");
        bookSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The panel's data is cast to Animal here; its itemId links the new cash entry to
                // the animal.
                Animal currentData = (Animal) getData();

                CashEntry e = new CashEntry();
                e.remarks = "Verkauf";
                // The booking date falls back from due date to handover date to the current time;
                // e.g. no due date but a handover date set books on the handover day.
                e.date = dueDatePicker.getDate();
                if (e.date == null) {
                    e.date = handoverDatePicker.getDate();
                }
                if (e.date == null) {
                    e.date = Calendar.getInstance();
                }
                // Only the price text becomes the amount; the down payment is not part of the
                // entry.
                e.amount = NumberParser.parse(priceField.getText());
                e.animalId = currentData.itemId;

                // The dialog gets the prefilled entry and this panel's editable state.
                BookingEntryDialog.show(e, isEditable());
            }
        });

        // Selected by default; callers read it through isTransferChecked to decide on taking over
        // the handover date and the buyer as owner.
        transferCheckBox.setSelected(true);
        transferCheckBox.setText("Abgabedatum und Käufer als neuen Besitzer übernehmen");

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Seller and buyer panels side by side, a 637 pixel separator, then a row of right-aligned
        // labels beside a column of fields, the title, the checkbox with the booking button, and
        // the hint panel, all in one leading column.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addComponent(sellerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buyerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE)
                                .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(mainPanelLayout.createSequentialGroup()
                                                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(priceLabel, GroupLayout.Alignment.TRAILING)
                                                                .addComponent(downPaymentLabel, GroupLayout.Alignment.TRAILING)
                                                                .addComponent(dueLabel, GroupLayout.Alignment.TRAILING)
                                                                .addComponent(handoverLabel, GroupLayout.Alignment.TRAILING)
                                                                .addComponent(medicalCertLabel, GroupLayout.Alignment.TRAILING))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(downPaymentField, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                                                                        .addComponent(priceField, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                                                                        .addComponent(dueDatePicker, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(handoverDatePicker, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addComponent(medicalCertPicker, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)))
                                                .addComponent(titleLabel)
                                                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                                .addComponent(transferCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGap(56, 56, 56)
                                                                .addComponent(bookSaleButton))
                                                        .addComponent(notePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Keeps the price and down payment fields at the same width whatever each one's preferred
        // size is.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{downPaymentField, priceField});

        // Top to bottom: title, 10 pixel separator, seller and buyer panels, price and down
        // payment rows on the text baseline, the three date rows centred, a 5 pixel gap, checkbox
        // and 33 pixel booking button, then the hint.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(buyerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(sellerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(priceLabel)
                                .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(downPaymentLabel)
                                .addComponent(downPaymentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(dueDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(dueLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(handoverDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(handoverLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(medicalCertPicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(medicalCertLabel))
                        .addGap(5, 5, 5)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(transferCheckBox)
                                .addComponent(bookSaleButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(notePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // The form keeps its preferred size inside this panel; extra height goes to a gap of at
        // least 13 pixels below it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(13, Short.MAX_VALUE))
        );
    }

    @Override
    protected final String getTitle() {
        return "Kaufvertrag";
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void buildView() {
        // Only mammals keep the down payment, due date and medical certificate rows; for other
        // animals they are hidden, but their getters still return whatever the fields hold.
        if (!AnimalRecords.isMammal()) {
            downPaymentLabel.setVisible(false);
            downPaymentField.setVisible(false);
            dueLabel.setVisible(false);
            dueDatePicker.setVisible(false);
            medicalCertLabel.setVisible(false);
            medicalCertPicker.setVisible(false);
        }
    }

    @Override
    protected final void loadData() {
        // The seller text is overwritten on each load, so edits to it do not survive a reload.
        sellerText.setText(AppUtils.getNameAndAddress());
    }

    /**
     * The getters return the field contents as they are, without parsing; price and down payment
     * come back as typed text and the dates as whatever the pickers hold.
     */
    public final String getSellerName() {
        return sellerText.getText();
    }

    public final String getBuyerName() {
        return buyerText.getText();
    }

    /**
     * Liefert nur die erste Zeile des Käufertextes.
     */
    public final String getBuyerFirstLine() {
        // Trimming first removes leading line breaks, so a newline can never be at index 0; e.g.
        // "Name\nStreet 1" has its newline at 4 and gives "Name", text without a newline is
        // returned whole, and empty text gives "".
        String s = buyerText.getText().trim();
        final String newLineChar = "\n";
        int newLinePos = s.indexOf(newLineChar);
        if (newLinePos > 0) {
            s = s.substring(0, newLinePos);
        }
        return s.trim();
    }

    public final String getDownPayment() {
        return downPaymentField.getText();
    }

    public final Calendar getDueDate() {
        return dueDatePicker.getDate();
    }

    public final Calendar getMedicalCertDate() {
        return medicalCertPicker.getDate();
    }

    public final String getPrice() {
        return priceField.getText();
    }

    public final Calendar getHandoverDate() {
        return handoverDatePicker.getDate();
    }

    /**
     * Returns 0 when no buyer has been picked through the chooser.
     */
    public final int getBuyerId() {
        return buyerId;
    }

    public final boolean isTransferChecked() {
        return transferCheckBox.isSelected();
    }
}
