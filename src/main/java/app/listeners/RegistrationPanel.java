/*
 * Builds and runs a form that either signs a user up for the update club or books a service offer,
 * gathering contact data, payment choice, bank details, terms acceptance and notes. The updateClub
 * flag set at construction picks the mode, which changes the title, the OK text, the visible rows
 * and the submit path. The payment radio listeners call updateBankFields so the bank panel is
 * enabled only for SEPA, and the calculate listener reads and writes the package-visible bank
 * fields. On OK, isComplete copies the fields into an UpdateClubMember, validates it, then
 * registers it or submits an order and reports the outcome.
 */
package app.listeners;

import Control.Main;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import Tools.dialogs.FormPanel;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;

import app.contacts.AppUtils;
import app.model2.UpdateClubMember;
import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * Overrides the FormPanel hooks for title, size code, OK text, completion check and relayout. All
 * widgets are created and arranged in the constructor.
 */
public final class RegistrationPanel extends FormPanel {

    private JButton termsButton;
    private JButton calculateButton;
    private ButtonGroup paymentGroup;
    /**
     * Package-visible, like the BIC, IBAN, BLZ and account-number fields, so CalculateBankListener
     * in this package can read and fill them.
     */
    JComboBox countryBox;
    private JCheckBox acceptCheckBox;
    private JTextArea notesArea;
    JTextField bicField;
    JTextField ibanField;
    private JTextField phoneField;
    private JTextField availabilityField;
    private JTextField bankNameField;
    JTextField blzField;
    private JTextField emailField;
    private JTextField companyField;
    private JTextField accountHolderField;
    JTextField accountNumberField;
    private JTextField lastNameField;
    private JTextField cityField;
    private JTextField zipField;
    private JTextField streetField;
    private JTextField firstNameField;
    private JLabel creditorHintLabel;
    private JLabel creditorIdLabel;
    private JLabel bicSpacerLabel;
    private JXTitledPanel contactPanel;
    private JXTitledPanel bankPanel;
    private JLabel bicLabel;
    private JLabel accountHintLabel;
    private JLabel ibanLabel;
    private JLabel priceLabel;
    private JLabel holderSpacerLabel;
    private JLabel ibanSpacerLabel;
    private JLabel alternativeHintLabel;
    private JLabel callbackHintLabel;
    private JLabel phoneSpacerLabel;
    private JLabel phoneLabel;
    private JLabel availabilityLabel;
    private JLabel bankLabel;
    private JLabel blzLabel;
    private JLabel emailLabel;
    private JLabel companyLabel;
    private JLabel accountHolderLabel;
    private JLabel accountNumberLabel;
    private JLabel countryLabel;
    private JLabel nameLabel;
    private JLabel cityLabel;
    private JLabel zipLabel;
    private JLabel streetLabel;
    private JLabel firstNameLabel;
    private JPanel creditorPanel;
    private JPanel mainPanel;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JPanel bottomPanel;
    private JPanel termsPanel;
    private JXTitledPanel paymentPanel;
    private JRadioButton sepaRadio;
    private JRadioButton paypalRadio;
    private JRadioButton transferRadio;
    private JScrollPane notesScrollPane;

    /**
     * Amount that relayout writes into the price label, formatted with two fraction digits.
     */
    private final BigDecimal fee;
    /**
     * True for club sign-up and false for a service order. It is fixed at construction and
     * consulted by the title, OK text, relayout and completion check.
     */
    private final boolean updateClub;
    /**
     * Optional key/value pairs turned into the order's offer id. They are used only for orders,
     * and when this map is null an order is always reported as failed.
     */
    private final HashMap extraData;

    public RegistrationPanel(boolean updateClub, BigDecimal fee, HashMap extraData) {
        // Alias of this, handed to each listener so it can reach the package-visible fields and
        // updateBankFields.
        RegistrationPanel panel = this;
        this.paymentGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.leftPanel = new JPanel();
        this.contactPanel = new JXTitledPanel();
        this.companyLabel = new JLabel();
        this.companyField = new JTextField();
        this.firstNameLabel = new JLabel();
        this.firstNameField = new JTextField();
        this.nameLabel = new JLabel();
        this.lastNameField = new JTextField();
        this.emailLabel = new JLabel();
        this.emailField = new JTextField();
        this.streetLabel = new JLabel();
        this.streetField = new JTextField();
        this.zipLabel = new JLabel();
        this.zipField = new JTextField();
        this.cityLabel = new JLabel();
        this.cityField = new JTextField();
        this.countryLabel = new JLabel();
        this.countryBox = new JComboBox();
        this.phoneSpacerLabel = new JLabel();
        this.callbackHintLabel = new JLabel();
        this.phoneLabel = new JLabel();
        this.phoneField = new JTextField();
        this.availabilityLabel = new JLabel();
        this.availabilityField = new JTextField();
        this.paymentPanel = new JXTitledPanel();
        this.priceLabel = new JLabel();
        this.sepaRadio = new JRadioButton();
        this.transferRadio = new JRadioButton();
        this.paypalRadio = new JRadioButton();
        this.rightPanel = new JPanel();
        this.bankPanel = new JXTitledPanel();
        this.accountHolderLabel = new JLabel();
        this.accountHolderField = new JTextField();
        this.holderSpacerLabel = new JLabel();
        this.accountHintLabel = new JLabel();
        this.bankLabel = new JLabel();
        this.bankNameField = new JTextField();
        this.ibanLabel = new JLabel();
        this.ibanField = new JTextField();
        this.bicLabel = new JLabel();
        this.bicField = new JTextField();
        this.ibanSpacerLabel = new JLabel();
        this.alternativeHintLabel = new JLabel();
        this.accountNumberLabel = new JLabel();
        this.accountNumberField = new JTextField();
        this.blzLabel = new JLabel();
        this.blzField = new JTextField();
        this.bicSpacerLabel = new JLabel();
        this.calculateButton = new JButton();
        this.creditorPanel = new JPanel();
        this.creditorHintLabel = new JLabel();
        this.creditorIdLabel = new JLabel();
        this.bottomPanel = new JPanel();
        this.termsPanel = new JPanel();
        this.acceptCheckBox = new JCheckBox();
        this.termsButton = new JButton();
        this.notesScrollPane = new JScrollPane();
        this.notesArea = new JTextArea();
        // The top region holds the two-column main panel. The centre holds the terms row and the
        // notes area.
        this.setLayout(new BorderLayout());
        // One row of two equal columns: contact and payment on the left, bank details on the
        // right.
        this.mainPanel.setLayout(new GridLayout(1, 2));
        this.leftPanel.setLayout(new VerticalLayout());
        this.contactPanel.setTitle("Kontakt-Daten");
        this.contactPanel.setMaximumSize(new Dimension(200, 250));
        FormularLayout contactLayout;
        (contactLayout = new FormularLayout()).setLabelWidth(95);
        contactLayout.setRowHeight(22);
        contactLayout.setRowGap(8);
        this.contactPanel.getContentContainer().setLayout(contactLayout);
        // Alignment 4 is SwingConstants.RIGHT, so every label here sits flush against the field
        // beside it.
        this.companyLabel.setHorizontalAlignment(4);
        this.companyLabel.setText("Firma");
        // Components go into the layout in alternating label, field order, so every row needs
        // exactly two adds.
        this.contactPanel.getContentContainer().add(this.companyLabel);
        this.contactPanel.getContentContainer().add(this.companyField);
        this.firstNameLabel.setHorizontalAlignment(4);
        this.firstNameLabel.setText("Vorname");
        this.contactPanel.getContentContainer().add(this.firstNameLabel);
        this.contactPanel.getContentContainer().add(this.firstNameField);
        this.nameLabel.setHorizontalAlignment(4);
        this.nameLabel.setText("Name");
        this.contactPanel.getContentContainer().add(this.nameLabel);
        this.contactPanel.getContentContainer().add(this.lastNameField);
        this.emailLabel.setHorizontalAlignment(4);
        this.emailLabel.setText("E-Mail");
        this.contactPanel.getContentContainer().add(this.emailLabel);
        this.contactPanel.getContentContainer().add(this.emailField);
        this.streetLabel.setHorizontalAlignment(4);
        this.streetLabel.setText("Straße");
        this.contactPanel.getContentContainer().add(this.streetLabel);
        this.contactPanel.getContentContainer().add(this.streetField);
        this.zipLabel.setHorizontalAlignment(4);
        this.zipLabel.setText("PLZ ");
        this.contactPanel.getContentContainer().add(this.zipLabel);
        this.contactPanel.getContentContainer().add(this.zipField);
        this.cityLabel.setHorizontalAlignment(4);
        this.cityLabel.setText("Ort");
        this.contactPanel.getContentContainer().add(this.cityLabel);
        this.contactPanel.getContentContainer().add(this.cityField);
        this.countryLabel.setHorizontalAlignment(4);
        this.countryLabel.setText("Land");
        this.contactPanel.getContentContainer().add(this.countryLabel);
        this.countryBox.setMaximumRowCount(15);
        // Deutschland must stay at index 0, because CalculateBankListener treats selected index 0
        // as Germany and refuses every other index.
        this.countryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Deutschland", "Österreich", "Schweiz", "Niederlande", "Belgien", "Luxemburg", "Dänemark", "Spanien", "Anderes Land"}));
        this.countryBox.addActionListener(new CountryChangeListener(panel));
        this.contactPanel.getContentContainer().add(this.countryBox);
        // This empty label takes the label slot so the hint text below lands in the field column,
        // above the phone row.
        this.phoneSpacerLabel.setHorizontalAlignment(4);
        this.contactPanel.getContentContainer().add(this.phoneSpacerLabel);
        // Font style 2 is italic at size 11, the look shared by all small hint labels; alignment 2
        // is left.
        this.callbackHintLabel.setFont(new Font("Tahoma", 2, 11));
        this.callbackHintLabel.setHorizontalAlignment(2);
        this.callbackHintLabel.setText("für Rückfragen");
        this.contactPanel.getContentContainer().add(this.callbackHintLabel);
        this.phoneLabel.setHorizontalAlignment(4);
        this.phoneLabel.setText("Telefon");
        this.contactPanel.getContentContainer().add(this.phoneLabel);
        this.contactPanel.getContentContainer().add(this.phoneField);
        this.availabilityLabel.setHorizontalAlignment(4);
        this.availabilityLabel.setText("wann erreichbar");
        this.contactPanel.getContentContainer().add(this.availabilityLabel);
        this.contactPanel.getContentContainer().add(this.availabilityField);
        this.leftPanel.add(this.contactPanel);
        this.paymentPanel.setTitle("Zahlungsart");
        VerticalLayout paymentLayout;
        (paymentLayout = new VerticalLayout()).setGap(5);
        this.paymentPanel.getContentContainer().setLayout(paymentLayout);
        // Style 1 is bold and alignment 0 centres the text. relayout later replaces this text with
        // the formatted fee.
        this.priceLabel.setFont(new Font("Tahoma", 1, 14));
        this.priceLabel.setHorizontalAlignment(0);
        this.priceLabel.setText("Jahresbeitrag");
        this.paymentPanel.getContentContainer().add(this.priceLabel);
        // All three radios share one group, so selecting one clears the others. SEPA starts
        // selected, which matches the default paymentType 0 read in isComplete.
        this.paymentGroup.add(this.sepaRadio);
        this.sepaRadio.setSelected(true);
        this.sepaRadio.setText("SEPA-Lastschrift");
        this.sepaRadio.addActionListener(new SepaSelectListener(panel));
        this.paymentPanel.getContentContainer().add(this.sepaRadio);
        this.paymentGroup.add(this.transferRadio);
        this.transferRadio.setText("Überweisung");
        // The transfer and PayPal listeners call updateBankFields, which disables the whole bank
        // panel once SEPA is no longer selected.
        this.transferRadio.addActionListener(new TransferSelectListener(panel));
        this.paymentPanel.getContentContainer().add(this.transferRadio);
        this.paymentGroup.add(this.paypalRadio);
        this.paypalRadio.setText("PayPal");
        this.paypalRadio.addActionListener(new PayPalSelectListener(panel));
        this.paymentPanel.getContentContainer().add(this.paypalRadio);
        this.leftPanel.add(this.paymentPanel);
        this.mainPanel.add(this.leftPanel);
        this.rightPanel.setLayout(new BorderLayout());
        this.bankPanel.setTitle("Bankverbindung (für SEPA-Lastschrift)");
        this.bankPanel.setMaximumSize(new Dimension(200, 250));
        this.bankPanel.setPreferredSize(new Dimension(285, 230));
        FormularLayout bankLayout;
        (bankLayout = new FormularLayout()).setRowHeight(22);
        bankLayout.setRowGap(10);
        this.bankPanel.getContentContainer().setLayout(bankLayout);
        this.accountHolderLabel.setHorizontalAlignment(4);
        this.accountHolderLabel.setText("Konto-Inhaber");
        this.bankPanel.getContentContainer().add(this.accountHolderLabel);
        this.bankPanel.getContentContainer().add(this.accountHolderField);
        this.holderSpacerLabel.setHorizontalAlignment(4);
        this.bankPanel.getContentContainer().add(this.holderSpacerLabel);
        this.accountHintLabel.setFont(new Font("Tahoma", 2, 11));
        this.accountHintLabel.setText("(falls abweichend)");
        // Vertical alignment 1 is TOP, pulling the hint up against the account holder row above
        // it.
        this.accountHintLabel.setVerticalAlignment(1);
        this.bankPanel.getContentContainer().add(this.accountHintLabel);
        this.bankLabel.setHorizontalAlignment(4);
        this.bankLabel.setText("Bank");
        this.bankPanel.getContentContainer().add(this.bankLabel);
        this.bankPanel.getContentContainer().add(this.bankNameField);
        this.ibanLabel.setHorizontalAlignment(4);
        this.ibanLabel.setText("IBAN");
        this.bankPanel.getContentContainer().add(this.ibanLabel);
        this.bankPanel.getContentContainer().add(this.ibanField);
        this.bicLabel.setHorizontalAlignment(4);
        this.bicLabel.setText("BIC");
        this.bankPanel.getContentContainer().add(this.bicLabel);
        this.bankPanel.getContentContainer().add(this.bicField);
        // This spacer takes the label slot so the alternative hint sits in the field column.
        this.bankPanel.getContentContainer().add(this.ibanSpacerLabel);
        this.alternativeHintLabel.setFont(new Font("Tahoma", 2, 11));
        this.alternativeHintLabel.setText("oder alternativ (nur für Deutschland)");
        // Vertical alignment 3 is BOTTOM, placing the hint just above the account number row.
        this.alternativeHintLabel.setVerticalAlignment(3);
        this.bankPanel.getContentContainer().add(this.alternativeHintLabel);
        this.accountNumberLabel.setHorizontalAlignment(4);
        this.accountNumberLabel.setText("Konto-Nr.");
        this.bankPanel.getContentContainer().add(this.accountNumberLabel);
        this.bankPanel.getContentContainer().add(this.accountNumberField);
        this.blzLabel.setHorizontalAlignment(4);
        this.blzLabel.setText("BLZ");
        this.bankPanel.getContentContainer().add(this.blzLabel);
        this.bankPanel.getContentContainer().add(this.blzField);
        // This spacer keeps the label, field pairing, so the calculate button appears in the field
        // column.
        this.bankPanel.getContentContainer().add(this.bicSpacerLabel);
        this.calculateButton.setText("IBAN / BIC berechnen");
        // Pressing the button computes BIC and IBAN from the BLZ and account number and writes
        // them back into this panel.
        this.calculateButton.addActionListener(new CalculateBankListener(panel));
        this.bankPanel.getContentContainer().add(this.calculateButton);
        this.rightPanel.add(this.bankPanel, "Center");
        this.creditorPanel.setPreferredSize(new Dimension(353, 80));
        VerticalLayout creditorLayout;
        (creditorLayout = new VerticalLayout()).setGap(8);
        this.creditorPanel.setLayout(creditorLayout);
        this.creditorHintLabel.setFont(new Font("Tahoma", 2, 11));
        this.creditorHintLabel.setHorizontalAlignment(0);
        this.creditorHintLabel.setText("Unsere SEPA-Gläubiger-Identifikationsnummer lautet");
        this.creditorPanel.add(this.creditorHintLabel);
        this.creditorIdLabel.setFont(new Font("Tahoma", 1, 12));
        this.creditorIdLabel.setHorizontalAlignment(0);
        this.creditorIdLabel.setText("DE00ZZZ00000000000");
        this.creditorPanel.add(this.creditorIdLabel);
        this.rightPanel.add(this.creditorPanel, "South");
        this.mainPanel.add(this.rightPanel);
        // The "First" constraint places the main panel at the top of the BorderLayout, above the
        // terms and notes.
        this.add(this.mainPanel, "First");
        this.acceptCheckBox.setFont(new Font("Tahoma", 1, 14));
        this.acceptCheckBox.setText("Ich akzeptiere die");
        this.acceptCheckBox.setBorder(BorderFactory.createEtchedBorder());
        // Zero insets plus an etched border make the checkbox fit tightly beside the terms button.
        this.acceptCheckBox.setMargin(new Insets(0, 0, 0, 0));
        this.acceptCheckBox.addActionListener(new AcceptTermsListener(panel));
        this.termsButton.setFont(new Font("Tahoma", 1, 14));
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and building the icon throws, so the panel cannot be created.
        this.termsButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/suchen.png")));
        this.termsButton.setText("Vertragsbedingungen");
        this.termsButton.addActionListener(new TermsLinkListener(panel));
        GroupLayout termsLayout = new GroupLayout(this.termsPanel);
        this.termsPanel.setLayout(termsLayout);
        // Horizontally: a gap of 42, the checkbox, a gap of 18, the button, then a trailing gap of
        // at least 89 that can stretch up to Short.MAX_VALUE.
        termsLayout.setHorizontalGroup(termsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(termsLayout.createSequentialGroup().addGap(42, 42, 42).addComponent(this.acceptCheckBox).addGap(18, 18, 18).addComponent(this.termsButton).addContainerGap(89, 32767)));
        // Vertically, the checkbox and the button share a baseline, with a default top gap and a
        // bottom gap of at least 24 that can grow.
        termsLayout.setVerticalGroup(termsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(termsLayout.createSequentialGroup().addContainerGap().addGroup(termsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.acceptCheckBox).addComponent(this.termsButton)).addContainerGap(24, 32767)));
        this.bottomPanel.add(this.termsPanel);
        this.notesScrollPane.setBorder(BorderFactory.createTitledBorder("Termin-Wünsche und Anmerkungen"));
        this.notesScrollPane.setPreferredSize(new Dimension(500, 121));
        this.notesArea.setColumns(20);
        this.notesArea.setLineWrap(true);
        this.notesArea.setRows(5);
        // Long remarks wrap at word boundaries rather than mid-word, so they stay readable without
        // horizontal scrolling.
        this.notesArea.setWrapStyleWord(true);
        this.notesScrollPane.setViewportView(this.notesArea);
        this.bottomPanel.add(this.notesScrollPane);
        this.add(this.bottomPanel, "Center");
        // These values are stored only after every widget exists, because updateBankFields below
        // needs sepaRadio and bankPanel already built.
        this.fee = fee;
        this.updateClub = updateClub;
        this.extraData = extraData;
        // Orders cannot use SEPA, so the radio is disabled and transfer is chosen. setSelected
        // fires no action event, so updateBankFields is called directly to disable the bank panel.
        if (!updateClub) {
            this.sepaRadio.setEnabled(false);
            this.transferRadio.setSelected(true);
            this.updateBankFields();
        }

    }

    @Override
    protected final String getTitle() {
        // The dialog title depends on the mode. isComplete also reuses it for its message boxes.
        return this.updateClub ? "Anmeldung Updateclub" : "Service-Angebot buchen";
    }

    @Override
    protected final int getSizeCode() {
        return 8;
    }

    /**
     * Called when the user confirms. Returns true only when the data is valid and the registration
     * or order succeeded, and shows a message box on every exit path.
     */
    @Override
    protected final boolean isComplete() {
        boolean success = false;
        // Acceptance is required only for club sign-up. For orders, relayout removes the terms row
        // entirely.
        if (this.updateClub && !this.acceptCheckBox.isSelected()) {
            AppUtils.showInfoMessage(this.getTitle(), "Bitte bestätigen Sie, dass Sie mit den Bedingungen einverstanden sind,\nindem Sie den Haken setzen.");
            return false;
        } else {
            UpdateClubMember member;
            (member = new UpdateClubMember()).serialNumber = AppUtils.getStoredSerial();
            // 0 = SEPA direct debit (default), 1 = bank transfer, 2 = PayPal
            if (this.transferRadio.isSelected()) {
                member.paymentType = 1;
            } else if (this.paypalRadio.isSelected()) {
                member.paymentType = 2;
            }

            // Bank data is copied only for SEPA. With transfer or PayPal, the member's bank fields
            // keep their defaults even if text was typed before switching.
            if (member.paymentType == 0) {
                member.accountHolder = this.accountHolderField.getText();
                member.bankName = this.bankNameField.getText();
                member.iban = this.ibanField.getText();
                member.bic = this.bicField.getText();
                member.bankCode = this.blzField.getText();
                member.accountNumber = this.accountNumberField.getText();
            }

            member.email = this.emailField.getText();
            member.company = this.companyField.getText();
            // The country is stored as its display string, for example "Deutschland", not as the
            // index.
            member.country = (String)this.countryBox.getSelectedItem();
            member.lastName = this.lastNameField.getText();
            member.city = this.cityField.getText();
            member.postalCode = this.zipField.getText();
            member.street = this.streetField.getText();
            member.firstName = this.firstNameField.getText();
            member.phone = this.phoneField.getText();
            member.reachableTime = this.availabilityField.getText();
            MessageCollector messages;
            // Validation depends on the mode. Any messages are joined and shown below the request
            // to complete the form, and the dialog stays open.
            if ((messages = member.validate(this.updateClub)).hasMessages()) {
                AppUtils.showErrorMessage(this.getTitle(), "Bitte füllen Sie die Anmeldedaten vollständig aus.\n\n" + messages.joinMessages());
                return false;
            } else {
                if (this.updateClub) {
                    // The busy indicator is on only while register runs. Success means the
                    // returned collector is empty, and the same collector feeds the failure text
                    // below.
                    MainFrame.setBusyOn(this.host, true);
                    messages = member.register();
                    MainFrame.setBusyOn(this.host, false);
                    success = messages.isEmpty();
                } else if (this.extraData != null) {
                    member.remarks = this.notesArea.getText();
                    String offer = null;

                    // Each pair becomes key:value and is passed to joinNonEmpty with ", " as the
                    // separator, starting from null. Pairs come in HashMap iteration order, not
                    // insertion order.
                    for (Map.Entry entry : (Set<Map.Entry>) this.extraData.entrySet()) {
                        offer = TextUtil.joinNonEmpty(offer, ", ", entry.getKey() + ":" + entry.getValue(), null);
                    }

                    member.offerId = offer;
                    MainFrame.setBusyOn(this.host, true);
                    success = member.submitOrder();
                    MainFrame.setBusyOn(this.host, false);
                }

                // The action word is reused in both the success and the failure sentence.
                String action = "Anmeldung";
                if (!this.updateClub) {
                    action = "Bestellung";
                }

                StringBuilder message;
                if (!success) {
                    (message = new StringBuilder("Die " + action + " ist fehlgeschlagen.")).append(this.updateClub ? "\n\n" + messages.joinMessages() : "");
                    AppUtils.showErrorMessage(this.getTitle(), message.toString());
                    return false;
                } else {
                    (message = new StringBuilder("Die " + action + " war erfolgreich.")).append(this.updateClub ? "" : "\nSie erhalten in Kürze eine Bestätigung und Rechnung per E-Mail (spätestens am nächsten Werktag).");
                    // Orders append a hint about using the demo version whenever checkLicense on
                    // the secondary connection returns false.
                    if (!this.updateClub && !AppUtils.checkLicense(Main.getSecondaryConnection())) {
                        message.append("\n\nBis zum Erhalt Ihrer Serien-Nr. zur Freischaltung können Sie mit der Demoversion arbeiten.\nAlle Daten können automatisch in die Vollversion übernommen werden.");
                    }

                    // Shown with a null title, unlike the other message boxes, which pass
                    // getTitle.
                    AppUtils.showInfoMessage(null, message.toString());
                    return true;
                }
            }
        }
    }

    @Override
    protected final void relayout() {
        // Phone, availability and notes rows are visible only for orders; club sign-up hides them.
        SwingUtils.setAllVisible(!this.updateClub, this.notesScrollPane, this.phoneSpacerLabel, this.callbackHintLabel, this.phoneLabel, this.phoneField, this.availabilityLabel, this.availabilityField);
        // The fee is formatted with two fraction digits and followed by " Euro". For example, 49.5
        // appears as a two-decimal amount such as 49.50 before the unit.
        String price = NumberFormats.formatFraction((Object) this.fee, 2) + " Euro";
        if (this.updateClub) {
            // The club label states a 12-month yearly fee. The order label below adds that VAT is
            // included.
            this.priceLabel.setText("Jahresbeitrag (12 Monate): " + price);
            this.bottomPanel.remove(this.notesArea);
        } else {
            this.priceLabel.setText("Kosten: " + price + " inkl. MwSt.");
            // The order form drops the terms row, which matches isComplete skipping the acceptance
            // check for orders.
            this.bottomPanel.remove(this.termsPanel);
        }

    }

    /**
     * Enables or disables every component inside the bank panel, recursively, according to whether
     * SEPA is selected. The constructor and the payment listeners call it.
     */
    final void updateBankFields() {
        SwingUtils.setEnabledRecursively(this.bankPanel, this.sepaRadio.isSelected());
    }

    @Override
    protected final String getOkText() {
        // The OK button text states that confirming leads to a payment, worded for sign-up or for
        // ordering.
        return this.updateClub ? "Zahlungspflichtig anmelden" : "Zahlungspflichtig bestellen";
    }

}
