/*
 * Shows one UpdateClubMember record in a Swing form split into two equal columns: contact and bank
 * fields on the left, contract and invoice fields above a remarks box on the right. relayout fills
 * the invoice-status choices and then calls loadFields to copy the record into the widgets.
 * readFields copies the widgets back into the same record. isComplete saves the record, and
 * isCancellable repairs its encoding and redisplays it. The buttons work on that shared customer
 * record: they copy the address, open an ODT file or the invoice PDF, copy the invoice link, or
 * open the newest Invoice in an InvoiceEditPanel.
 */
package app.invoice;

import Control.Main;

import Layouts.FormularLayout;

import Tools.NumberParser;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.model2.Invoice;
import app.model2.UpdateClubMember;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Overrides the FormPanel hooks getTitle, isComplete, getSizeCode, isCancellable and relayout. The
 * widgets built in the constructor stay empty until relayout calls loadFields.
 */
public final class CustomerEditor extends FormPanel {

  /**
   * Erzeugt das Formular der Komponente für den Anwender.
   */
  public CustomerEditor( UpdateClubMember customer ) {
    // Every widget is created before any is configured, because the setup blocks, layouts and
    // listeners below refer to these fields.
    customerPanel = new JPanel();
    this.idLabel = new JLabel();
    this.customerId = new JTextField();
    this.companyLabel = new JLabel();
    this.company = new JTextField();
    this.nameLabel = new JLabel();
    this.lastName = new JTextField();
    this.firstNameLabel = new JLabel();
    this.firstName = new JTextField();
    this.streetLabel = new JLabel();
    this.street = new JTextField();
    this.zipLabel = new JLabel();
    this.zipCode = new JTextField();
    this.cityLabel = new JLabel();
    this.city = new JTextField();
    this.countryLabel = new JLabel();
    this.country = new JTextField();
    this.openOdtButton = new JButton();
    this.copyAddressButton = new JButton();
    this.emailLabel = new JLabel();
    this.email = new JTextField();
    this.spacerLabel = new JLabel();
    this.bankHeaderLabel = new JLabel();
    this.accountHolderLabel = new JLabel();
    this.accountHolder = new JTextField();
    this.bankNameLabel = new JLabel();
    this.bankName = new JTextField();
    this.ibanLabel = new JLabel();
    this.iban = new JTextField();
    this.bicLabel = new JLabel();
    this.bic = new JTextField();
    this.accountNumberLabel = new JLabel();
    this.accountNumber = new JTextField();
    this.bankCodeLabel = new JLabel();
    this.bankCode = new JTextField();
    contentPanel = new JPanel();
    contractPanel = new JPanel();
    this.registrationLabel = new JLabel();
    this.registrationDate = new DatePickerField();
    this.expiryLabel = new JLabel();
    this.expiryDate = new DatePickerField();
    this.serialNumberLabel = new JLabel();
    this.serialNumber = new JTextField();
    this.programLabel = new JLabel();
    this.program = new JTextField();
    this.statusLabel = new JLabel();
    this.statusBox = new JComboBox<>();
    this.paymentMethodLabel = new JLabel();
    this.paymentMethodBox = new JComboBox<>();
    this.amountLabel = new JLabel();
    this.amount = new JTextField();
    this.taxRateLabel = new JLabel();
    this.taxRate = new JTextField();
    this.lastInvoiceLabel = new JLabel();
    this.lastInvoiceDate = new DatePickerField();
    this.invoiceNumberLabel = new JLabel();
    this.invoiceNumber = new JTextField();
    this.lastDebitLabel = new JLabel();
    this.lastDebitDate = new DatePickerField();
    this.invoiceStatusLabel = new JLabel();
    this.invoiceStatusBox = new JComboBox<>();
    this.invoiceFetchLabel = new JLabel();
    this.invoiceFetchDate = new DatePickerField();
    this.latestInvoiceLabel = new JLabel();
    this.pdfButton = new JButton();
    this.invoiceLinkLabel = new JLabel();
    this.copyLinkButton = new JButton();
    this.invoiceDataLabel = new JLabel();
    this.openNewSystemButton = new JButton();
    remarksPanel = new JPanel();
    this.remarksScrollPane = new JScrollPane();
    this.remarks = new JTextArea();

    // ======== this ========
    setLayout( new GridLayout( 1, 0 ) );

    // ======== customerPanel ========
    {
      // An empty title gives the panel a titled frame with no caption text.
      customerPanel.setBorder( BorderFactory.createTitledBorder( "" ) );

      // ---- idLabel ----
      this.idLabel.setText( "ID" );

      // ---- customerId ----
      this.customerId.setEditable( false );

      // ---- companyLabel ----
      this.companyLabel.setText( "Firma" );

      // ---- nameLabel ----
      this.nameLabel.setText( "Name" );

      // ---- firstNameLabel ----
      this.firstNameLabel.setText( "Vorname" );

      // ---- streetLabel ----
      this.streetLabel.setText( "Stra\u00dfe" );

      // ---- zipLabel ----
      this.zipLabel.setText( "PLZ" );

      // ---- cityLabel ----
      this.cityLabel.setText( "Ort" );

      // ---- countryLabel ----
      this.countryLabel.setText( "Land" );

      // ---- openOdtButton ----
      this.openOdtButton.setText( "ODT \u00f6ffnen" );
      // Opens a document named after the record's invoice number in a fixed folder, or reports
      // that it is missing.
      this.openOdtButton.addActionListener( new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent e ) {
          // Uses customer.invoiceNumber as last loaded or read, without calling readFields, so an
          // unapplied edit in the invoice number field is not used here; for example, number R123
          // gives the file R123.odt in that folder.
          String path = "E:/develop/Misc/Rechnungen Updateclub/" + CustomerEditor.this.customer.invoiceNumber + ".odt";
          final File odtFile = new File( path );
          // isFile is false both for a missing path and for a directory, so both cases show the
          // error instead of opening.
          if( !odtFile.isFile() ) {
            AppUtils.showErrorMessage( getTitle(), "ODT nicht gefunden:\n" + odtFile );
          } else {
            CommandRunner.openFile( odtFile );
          }
        }
      } );

      // ---- copyAddressButton ----
      this.copyAddressButton.setText( "Anschrift in Zwischenablage kopieren" );
      // Builds a postal address block from the current field contents and puts it on the
      // clipboard.
      this.copyAddressButton.addActionListener( new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent e ) {
          // Runs readFields first so that unsaved typing is included; this writes the edits into
          // the customer record but does not save it.
          readFields();
          final UpdateClubMember member = CustomerEditor.this.customer;
          final TextUtil builder = new TextUtil();
          builder.appendLine( member.company );
          builder.appendLine( member.firstName + " " + member.lastName );
          builder.appendLine( member.street );
          // Joining before trim removes the stray space when one part is empty: an empty postal
          // code with city Berlin gives " Berlin", trimmed to "Berlin".
          builder.appendLine( (member.postalCode + " " + member.city).trim() );
          // The country line is left out only when it equals "Anderes Land", ignoring case; any
          // other value, including an empty one, is appended.
          if( !"Anderes Land".equalsIgnoreCase( member.country ) ) {
            builder.appendLine( member.country );
          }
          NumberParser.copyToClipboard( builder.toString() );
        }
      } );

      // ---- emailLabel ----
      this.emailLabel.setText( "E-Mail" );

      // ---- bankHeaderLabel ----
      this.bankHeaderLabel.setFont( new Font( "Tahoma", Font.BOLD, 11 ) );
      this.bankHeaderLabel.setText( "Bankverbindung f\u00fcr Lastschrift" );
      this.bankHeaderLabel.setVerticalAlignment( SwingConstants.BOTTOM );

      // ---- accountHolderLabel ----
      this.accountHolderLabel.setHorizontalAlignment( SwingConstants.RIGHT );
      this.accountHolderLabel.setText( "Kontoinhaber" );

      // ---- bankNameLabel ----
      this.bankNameLabel.setHorizontalAlignment( SwingConstants.RIGHT );
      this.bankNameLabel.setText( "Name der Bank" );

      // ---- ibanLabel ----
      this.ibanLabel.setText( "IBAN" );

      // ---- bicLabel ----
      this.bicLabel.setText( "BIC" );

      // ---- accountNumberLabel ----
      this.accountNumberLabel.setHorizontalAlignment( SwingConstants.RIGHT );
      this.accountNumberLabel.setText( "Kontonummer" );

      // ---- bankCodeLabel ----
      this.bankCodeLabel.setHorizontalAlignment( SwingConstants.RIGHT );
      this.bankCodeLabel.setText( "Bankleitzahl" );

      // The row gap of 8 sets the vertical spacing between rows of this panel.
      final FormularLayout customerPanelLayout;
      (customerPanelLayout = new FormularLayout()).setRowGap( 8 );
      customerPanel.setLayout( customerPanelLayout );

      // Components are added as label and control pairs in display order, so a new field needs its
      // label and its control inserted together at the matching position.
      customerPanel.add( this.idLabel );
      customerPanel.add( this.customerId );
      customerPanel.add( this.companyLabel );
      customerPanel.add( this.company );
      customerPanel.add( this.nameLabel );
      customerPanel.add( this.lastName );
      customerPanel.add( this.firstNameLabel );
      customerPanel.add( this.firstName );
      customerPanel.add( this.streetLabel );
      customerPanel.add( this.street );
      customerPanel.add( this.zipLabel );
      customerPanel.add( this.zipCode );
      customerPanel.add( this.cityLabel );
      customerPanel.add( this.city );
      customerPanel.add( this.countryLabel );
      customerPanel.add( this.country );
      // These two buttons take the place of one label and control pair.
      customerPanel.add( this.openOdtButton );
      customerPanel.add( this.copyAddressButton );
      customerPanel.add( this.emailLabel );
      customerPanel.add( this.email );
      // spacerLabel never gets text; it fills the label position in front of the bank header.
      customerPanel.add( this.spacerLabel );
      customerPanel.add( this.bankHeaderLabel );
      customerPanel.add( this.accountHolderLabel );
      customerPanel.add( this.accountHolder );
      customerPanel.add( this.bankNameLabel );
      customerPanel.add( this.bankName );
      customerPanel.add( this.ibanLabel );
      customerPanel.add( this.iban );
      customerPanel.add( this.bicLabel );
      customerPanel.add( this.bic );
      customerPanel.add( this.accountNumberLabel );
      customerPanel.add( this.accountNumber );
      customerPanel.add( this.bankCodeLabel );
      customerPanel.add( this.bankCode );
    }
    // With GridLayout(1, 0) this panel and contentPanel become the two cells of one row and share
    // the width equally.
    add( customerPanel );

    // ======== contentPanel ========
    {
      // The contract fields take the centre and fill the remaining space; the remarks box sits
      // below them.
      contentPanel.setLayout( new BorderLayout() );

      // ======== contractPanel ========
      {
        contractPanel.setBorder( BorderFactory.createTitledBorder( "" ) );

        // ---- registrationLabel ----
        this.registrationLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.registrationLabel.setText( "Registriert am" );

        // ---- expiryLabel ----
        this.expiryLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.expiryLabel.setText( "Ablaufdatum" );

        // ---- serialNumberLabel ----
        this.serialNumberLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.serialNumberLabel.setText( "Seriennummer" );

        // ---- programLabel ----
        this.programLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.programLabel.setText( "Programm" );

        // ---- program ----
        this.program.setEditable( false );

        // ---- statusLabel ----
        this.statusLabel.setText( "Status" );

        // ---- statusBox ----
        this.statusBox.setModel( new DefaultComboBoxModel<>( new String[] {
          "aktiv",
          "inaktiv / gesperrt",
          "hat gek\u00fcndigt"
        } ) );

        // ---- paymentMethodLabel ----
        this.paymentMethodLabel.setText( "Zahlungsart" );

        // ---- paymentMethodBox ----
        this.paymentMethodBox.setModel( new DefaultComboBoxModel<>( new String[] {
          "SEPA-Lastschrift",
          "\u00dcberweisung",
          "Paypal"
        } ) );

        // ---- amountLabel ----
        this.amountLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.amountLabel.setText( "Betrag" );

        // ---- taxRateLabel ----
        this.taxRateLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.taxRateLabel.setText( "Steuersatz" );

        // ---- lastInvoiceLabel ----
        this.lastInvoiceLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.lastInvoiceLabel.setText( "Letzte Rechnung" );

        // ---- invoiceNumberLabel ----
        this.invoiceNumberLabel.setText( "Rechnungs-Nr." );

        // ---- lastDebitLabel ----
        this.lastDebitLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.lastDebitLabel.setText( "Letzte Lastschrift" );

        // ---- invoiceStatusLabel ----
        this.invoiceStatusLabel.setText( "Rechnungs-Status" );

        // ---- invoiceFetchLabel ----
        this.invoiceFetchLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.invoiceFetchLabel.setText( "Datum R. abgerufen" );

        // ---- latestInvoiceLabel ----
        this.latestInvoiceLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.latestInvoiceLabel.setText( "Letzte Rechnung" );

        // ---- pdfButton ----
        this.pdfButton.setText( "PDF einsehen" );
        // Opens the invoice PDF through the record; a false result from openInvoicePdf shows an
        // error with this form's title.
        this.pdfButton.addActionListener( new ActionListener() {
          @Override
          public void actionPerformed( ActionEvent e ) {
            final boolean opened;
            if( !(opened = CustomerEditor.this.customer.openInvoicePdf()) ) {
              AppUtils.showErrorMessage( getTitle(), "Rechnung kann nicht abgerufen werden." );
            }
          }
        } );

        // ---- invoiceLinkLabel ----
        this.invoiceLinkLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.invoiceLinkLabel.setText( "Rechnungs-Link" );

        // ---- copyLinkButton ----
        this.copyLinkButton.setText( "Link in Zwischenablage kopieren" );
        // Copies the invoice URL from getInvoiceUrl(true) to the clipboard and shows it in a
        // message, or reports that no invoice is available when the URL is null.
        this.copyLinkButton.addActionListener( new ActionListener() {
          @Override
          public void actionPerformed( ActionEvent e ) {
            final String url;
            if( (url = CustomerEditor.this.customer.getInvoiceUrl( true )) == null ) {
              AppUtils.showErrorMessage( getTitle(), "Keine Rechnung verf\u00fcgbar." );
            } else {
              NumberParser.copyToClipboard( url );
              AppUtils.showInfoMessage( getTitle(), "Rechnungs-Link wurde in Zwischenablage kopiert:\n" + url );
            }
          }
        } );

        // ---- invoiceDataLabel ----
        this.invoiceDataLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.invoiceDataLabel.setText( "Rechnungsdaten" );

        // ---- openNewSystemButton ----
        this.openNewSystemButton.setText( "im neuen System \u00f6ffnen (ab April 2015)" );
        // Looks up the newest Invoice by the record's databaseId and edits it in its own dialog.
        this.openNewSystemButton.addActionListener( new ActionListener() {
          @Override
          public void actionPerformed( ActionEvent e ) {
            final Invoice item;
            // A null result means no invoice exists for this id, and the message tells the user
            // that the lookup covers only invoices from April 2015 on.
            if( (item = Invoice.findLatestByCustomerId( CustomerEditor.this.customer.databaseId )) == null ) {
              AppUtils.showErrorMessage( null, "Keine Rechnung gefunden.\nHINWEIS: Das System ist erst f\u00fcr Rechnungen ab April 2015 verf\u00fcgbar." );
            } else {
              final InvoiceEditPanel aform;
              // The invoice opens in a separate FormDialog, so changes made there do not pass
              // through this form's readFields or save.
              FormDialog.showForm( aform = new InvoiceEditPanel( item ) );
            }
          }
        } );

        // Label width 120 is set for this panel's layout and differs from the customer panel's,
        // which sets only a row gap.
        final FormularLayout contractPanelLayout;
        (contractPanelLayout = new FormularLayout()).setLabelWidth( 120 );
        contractPanel.setLayout( contractPanelLayout );

        // The same label-then-control pairing as in the customer panel applies here; the three
        // buttons each act as the control of a pair.
        contractPanel.add( this.registrationLabel );
        contractPanel.add( this.registrationDate );
        contractPanel.add( this.expiryLabel );
        contractPanel.add( this.expiryDate );
        contractPanel.add( this.serialNumberLabel );
        contractPanel.add( this.serialNumber );
        contractPanel.add( this.programLabel );
        contractPanel.add( this.program );
        contractPanel.add( this.statusLabel );
        contractPanel.add( this.statusBox );
        contractPanel.add( this.paymentMethodLabel );
        contractPanel.add( this.paymentMethodBox );
        contractPanel.add( this.amountLabel );
        contractPanel.add( this.amount );
        contractPanel.add( this.taxRateLabel );
        contractPanel.add( this.taxRate );
        contractPanel.add( this.lastInvoiceLabel );
        contractPanel.add( this.lastInvoiceDate );
        contractPanel.add( this.invoiceNumberLabel );
        contractPanel.add( this.invoiceNumber );
        contractPanel.add( this.lastDebitLabel );
        contractPanel.add( this.lastDebitDate );
        contractPanel.add( this.invoiceStatusLabel );
        contractPanel.add( this.invoiceStatusBox );
        contractPanel.add( this.invoiceFetchLabel );
        contractPanel.add( this.invoiceFetchDate );
        contractPanel.add( this.latestInvoiceLabel );
        contractPanel.add( this.pdfButton );
        contractPanel.add( this.invoiceLinkLabel );
        contractPanel.add( this.copyLinkButton );
        contractPanel.add( this.invoiceDataLabel );
        contractPanel.add( this.openNewSystemButton );
      }
      contentPanel.add( contractPanel, BorderLayout.CENTER );

      // ======== remarksPanel ========
      {
        remarksPanel.setBorder( BorderFactory.createTitledBorder( "Bemerkungen" ) );
        // In the SOUTH slot BorderLayout keeps the preferred height of 90 and stretches the width,
        // so the width of 100 has no effect.
        remarksPanel.setPreferredSize( new Dimension( 100, 90 ) );
        remarksPanel.setLayout( new BorderLayout() );

        // ======== remarksScrollPane ========
        {

          // ---- remarks ----
          this.remarks.setColumns( 20 );
          // Word-wrapped lines let long remarks grow downward inside the scroll pane instead of
          // widening the form.
          this.remarks.setLineWrap( true );
          this.remarks.setRows( 1 );
          this.remarks.setWrapStyleWord( true );
          this.remarksScrollPane.setViewportView( this.remarks );
        }
        remarksPanel.add( this.remarksScrollPane, BorderLayout.CENTER );
      }
      contentPanel.add( remarksPanel, BorderLayout.SOUTH );
    }
    // Second grid cell, to the right of customerPanel.
    add( contentPanel );

    // A null argument is replaced by a blank record, so the listeners, loadFields and readFields
    // never have to handle a null customer.
    if( customer == null ) {
      customer = new UpdateClubMember();
    }

    // The customer is assigned last, but the listeners read it only when a button is clicked,
    // which happens after construction.
    this.customer = customer;
  }

  /**
   * Also used as the title of the error and info messages shown by the button listeners.
   */
  @Override
  protected final String getTitle() {
    return "Updateclub Kundendaten bearbeiten";
  }

  /**
   * Copies the fields into the record and saves it, then returns true without checking any field.
   */
  @Override
  protected final boolean isComplete() {
    readFields();
    customer.save();
    return true;
  }

  @Override
  protected final int getSizeCode() {
    return 8;
  }

  /**
   * Reads the fields, lets repairEncoding change the record's text, then reloads the widgets so
   * the user sees the repaired values. It always returns false.
   */
  @Override
  protected final boolean isCancellable() {
    readFields();
    customer.repairEncoding();
    loadFields();
    return false;
  }

  @Override
  protected final void relayout() {
    // Only non-release builds pass the extra "Prüfen" entry and its icon path to the host.
    if( !Main.isReleaseBuild() ) {
      notifyHost( "Pr\u00fcfen", "/smp1/neu.png" );
    }
    // The invoice-status choices come from UpdateClubMember.getPaymentOptions() and are set before
    // loadFields, whose selectById looks for the record's status among these items.
    ComboItem.setComboModel( UpdateClubMember.getPaymentOptions(), invoiceStatusBox );
    loadFields();
  }

  /**
   * Copies every displayed record value into its widget. Combo boxes are set by index or by id,
   * dates through DatePickerField, and numbers are formatted.
   */
  private void loadFields() {
    // The id is only shown: customerId is read-only and readFields never writes databaseId back.
    customerId.setText( Integer.toString( customer.databaseId ) );
    company.setText( customer.company );
    lastName.setText( customer.lastName );
    firstName.setText( customer.firstName );
    street.setText( customer.street );
    zipCode.setText( customer.postalCode );
    country.setText( customer.country );
    city.setText( customer.city );
    email.setText( customer.email );
    remarks.setText( customer.remarks );
    accountHolder.setText( customer.accountHolder );
    accountNumber.setText( customer.accountNumber );
    bankCode.setText( customer.bankCode );
    bankName.setText( customer.bankName );
    iban.setText( customer.iban );
    bic.setText( customer.bic );
    amount.setText( NumberFormats.formatFraction( Double.valueOf( customer.amount ), 2 ) );
    // paymentType and blockedStatus are indices into the fixed three-entry models. Values 0 to 2
    // select an entry, -1 clears the selection, and any other value makes
    // JComboBox.setSelectedIndex throw IllegalArgumentException.
    paymentMethodBox.setSelectedIndex( customer.paymentType );
    statusBox.setSelectedIndex( customer.blockedStatus );
    registrationDate.setDate( customer.registeredDate );
    expiryDate.setDate( customer.expiryDate );
    lastDebitDate.setDate( customer.debitDate );
    serialNumber.setText( customer.serialNumber );
    // program is read-only here and readFields never writes it back, so it stays as stored.
    program.setText( customer.program );
    // taxRate is formatted with -1 as the second argument, the same value readFields passes to
    // toBigDecimal.
    taxRate.setText( NumberFormats.formatFraction( (Object) customer.taxRate, -1 ) );
    invoiceNumber.setText( customer.invoiceNumber );
    lastInvoiceDate.setDate( customer.invoiceDate );
    ComboItem.selectById( customer.invoiceStatus, invoiceStatusBox );
    invoiceFetchDate.setDate( customer.invoiceDownloadDate );
  }

  /**
   * Copies widget contents into the customer record without saving. It is called by the
   * copy-address listener, isComplete and isCancellable, and it is package-private for callers in
   * app.invoice.
   */
  final void readFields() {
    customer.company = company.getText();
    customer.lastName = lastName.getText();
    customer.firstName = firstName.getText();
    customer.street = street.getText();
    customer.postalCode = zipCode.getText();
    customer.country = country.getText();
    customer.city = city.getText();
    customer.email = email.getText();
    customer.remarks = remarks.getText();
    customer.accountHolder = accountHolder.getText();
    customer.accountNumber = accountNumber.getText();
    customer.bankCode = bankCode.getText();
    customer.bankName = bankName.getText();
    customer.iban = iban.getText();
    customer.bic = bic.getText();
    customer.amount = NumberFormats.toDouble( (Object) amount.getText() );
    // getSelectedIndex returns -1 when nothing is selected, and that -1 is stored as the payment
    // type; the status line below works the same way.
    customer.paymentType = paymentMethodBox.getSelectedIndex();
    customer.blockedStatus = statusBox.getSelectedIndex();
    customer.registeredDate = registrationDate.getDate();
    customer.expiryDate = expiryDate.getDate();
    // Dashes and spaces are stripped and letters upper-cased, so "ab-12 cd" is stored as "AB12CD";
    // toUpperCase uses the default locale.
    customer.serialNumber = serialNumber.getText().replace( "-", "" ).replace( " ", "" ).toUpperCase();
    customer.debitDate = lastDebitDate.getDate();
    // toBigDecimal is given the text field itself rather than its text, with -1 and true as
    // further arguments.
    customer.taxRate = NumberFormats.toBigDecimal( taxRate, -1, true );
    customer.invoiceNumber = invoiceNumber.getText();
    customer.invoiceDate = lastInvoiceDate.getDate();
    // The invoice status is stored as the id of the selected ComboItem, the counterpart of
    // selectById in loadFields.
    customer.invoiceStatus = ComboItem.selectedId( invoiceStatusBox );
    customer.invoiceDownloadDate = invoiceFetchDate.getDate();
  }

  /**
   * Widget references, all created in the constructor and kept only so loadFields, readFields and
   * the listeners can reach them.
   */
  private JPanel customerPanel;
  private JLabel idLabel;
  private JTextField customerId;
  private JLabel companyLabel;
  private JTextField company;
  private JLabel nameLabel;
  private JTextField lastName;
  private JLabel firstNameLabel;
  private JTextField firstName;
  private JLabel streetLabel;
  private JTextField street;
  private JLabel zipLabel;
  private JTextField zipCode;
  private JLabel cityLabel;
  private JTextField city;
  private JLabel countryLabel;
  private JTextField country;
  private JButton openOdtButton;
  private JButton copyAddressButton;
  private JLabel emailLabel;
  private JTextField email;
  private JLabel spacerLabel;
  private JLabel bankHeaderLabel;
  private JLabel accountHolderLabel;
  private JTextField accountHolder;
  private JLabel bankNameLabel;
  private JTextField bankName;
  private JLabel ibanLabel;
  private JTextField iban;
  private JLabel bicLabel;
  private JTextField bic;
  private JLabel accountNumberLabel;
  private JTextField accountNumber;
  private JLabel bankCodeLabel;
  private JTextField bankCode;
  private JPanel contentPanel;
  private JPanel contractPanel;
  private JLabel registrationLabel;
  private DatePickerField registrationDate;
  private JLabel expiryLabel;
  private DatePickerField expiryDate;
  private JLabel serialNumberLabel;
  private JTextField serialNumber;
  private JLabel programLabel;
  private JTextField program;
  private JLabel statusLabel;
  private JComboBox<String> statusBox;
  private JLabel paymentMethodLabel;
  private JComboBox<String> paymentMethodBox;
  private JLabel amountLabel;
  private JTextField amount;
  private JLabel taxRateLabel;
  private JTextField taxRate;
  private JLabel lastInvoiceLabel;
  private DatePickerField lastInvoiceDate;
  private JLabel invoiceNumberLabel;
  private JTextField invoiceNumber;
  private JLabel lastDebitLabel;
  private DatePickerField lastDebitDate;
  private JLabel invoiceStatusLabel;
  /**
   * Declared without a type argument. Its model is replaced in relayout with ComboItem entries and
   * not with the strings the other boxes use.
   */
  private JComboBox invoiceStatusBox;
  private JLabel invoiceFetchLabel;
  private DatePickerField invoiceFetchDate;
  private JLabel latestInvoiceLabel;
  private JButton pdfButton;
  private JLabel invoiceLinkLabel;
  private JButton copyLinkButton;
  private JLabel invoiceDataLabel;
  private JButton openNewSystemButton;
  private JPanel remarksPanel;
  private JScrollPane remarksScrollPane;
  private JTextArea remarks;

  /**
   * The single record this form edits. It is never null after construction, and readFields writes
   * straight into it, so the object passed to the constructor is the one that is changed and
   * saved.
   */
  final UpdateClubMember customer;
}
