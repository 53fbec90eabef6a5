/*
 * Shows either one billing document or a multi-selection of document ids: two HTML panes and a
 * position table fill the center, and a vertical toolbar on the east edge holds the actions that
 * fit the document's type and state. The constructor wires each plain button to a small listener
 * class that keeps a back-reference and reads the package-visible fields dokument and
 * selectedDokumente at click time. After setSelection at most one of those two fields is non-null.
 * initPanel has to run before setSelection, and single-document changes flow through setDokument
 * into refreshDetails and updateButtons, while actions report saved changes through notifyChanged.
 */
package app.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.pushingpixels.flamingo.api.common.JCommandButton;

import Control.AppPaths;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.print.PrintTemplateChooser;
import Tools.renderers.FormattingCellRenderer;
import Tools.table.ColumnTable;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;
import app.contact.Contact;
import app.contacts.AppUtils;
import estate.maintenance.Property;
import billing.invoice.InvoiceConfig;
import app.billing.documents.Document;
import app.vehicle2.Vehicle;

public final class InvoicePanel
extends JPanel
{
  /**
   * The plain buttons are created once and re-added to the toolbar as needed; updateButtons and
   * setSelection decide which are visible.
   */
  private JButton sendungsNrButton;
  private JButton versandButton;
  private JButton copyAddressButton;
  private JButton paidInFullButton;
  /**
   * Package-visible so MailButtonAction can anchor its menu at this button.
   */
  JButton mailButton;
  private JButton stornoButton;
  private JButton partialPaymentButton;
  private JButton copyShipmentNrButton;
  private JButton revokePaymentButton;
  private JPanel centerPanel;
  private JPanel htmlPanel;
  private JXTable positionTable;
  private JScrollPane addressScroll;
  private JScrollPane infoScroll;
  private JScrollPane tableScroll;
  private JToolBar toolBar;
  private JTextPane addressPane;
  private JTextPane infoPane;
  private ColumnTable formPanel;

  /**
   * The single shown document, or null when nothing or several documents are selected.
   */
  Document dokument;
  /**
   * Integer ids of a multi-selection exactly as handed to setSelection; null whenever a single
   * document or nothing is shown.
   */
  ArrayList selectedDokumente;

  /**
   * Created in initPanel; the print and e-mail buttons share templateChooser.
   */
  private JCommandButton generateButton;
  private JCommandButton printButton;
  private JCommandButton emailButton;

  private GenerateDocumentPanel selectionListener;
  /**
   * Package-visible so PrintAction and SendMailAction can read the chosen template file.
   */
  PrintTemplateChooser templateChooser;


  public InvoicePanel()
  {
    stornoButton = new JButton();
    paidInFullButton = new JButton();
    partialPaymentButton = new JButton();
    revokePaymentButton = new JButton();
    copyAddressButton = new JButton();
    versandButton = new JButton();
    sendungsNrButton = new JButton();
    mailButton = new JButton();
    copyShipmentNrButton = new JButton();
    toolBar = new JToolBar();
    centerPanel = new JPanel();
    htmlPanel = new JPanel();
    addressScroll = new JScrollPane();
    addressPane = new JTextPane();
    infoScroll = new JScrollPane();
    infoPane = new JTextPane();
    tableScroll = new JScrollPane();
    positionTable = new JXTable();

    // Every plain button gets the same 200 by 26 size, left-aligned text and no focus, so the
    // toolbar column has rows of equal size.
    stornoButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
    stornoButton.setText("Stornieren");
    stornoButton.setFocusable(false);
    stornoButton.setHorizontalAlignment(SwingConstants.LEFT);
    stornoButton.setMargin(new Insets(2, 3, 2, 3));
    stornoButton.setMaximumSize(new Dimension(200, 26));
    stornoButton.setMinimumSize(new Dimension(200, 26));
    stornoButton.setPreferredSize(new Dimension(200, 26));
    stornoButton.addActionListener(new StornoAction(this));

    paidInFullButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
    paidInFullButton.setText("komplett bezahlt");
    paidInFullButton.setFocusable(false);
    paidInFullButton.setHorizontalAlignment(SwingConstants.LEFT);
    paidInFullButton.setMargin(new Insets(2, 3, 2, 3));
    paidInFullButton.setMaximumSize(new Dimension(200, 26));
    paidInFullButton.setMinimumSize(new Dimension(200, 26));
    paidInFullButton.setPreferredSize(new Dimension(200, 26));
    paidInFullButton.addActionListener(new PaidInFullAction(this));

    partialPaymentButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
    partialPaymentButton.setText("Teilzahlung");
    partialPaymentButton.setFocusable(false);
    partialPaymentButton.setHorizontalAlignment(SwingConstants.LEFT);
    partialPaymentButton.setMargin(new Insets(2, 3, 2, 3));
    partialPaymentButton.setMaximumSize(new Dimension(200, 26));
    partialPaymentButton.setMinimumSize(new Dimension(200, 26));
    partialPaymentButton.setPreferredSize(new Dimension(200, 26));
    partialPaymentButton.addActionListener(new PartialPaymentAction(this));

    revokePaymentButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
    revokePaymentButton.setText("Zahlung zur\u00fccknehmen");
    revokePaymentButton.setFocusable(false);
    revokePaymentButton.setHorizontalAlignment(SwingConstants.LEFT);
    revokePaymentButton.setMargin(new Insets(2, 3, 2, 3));
    revokePaymentButton.setMaximumSize(new Dimension(200, 26));
    revokePaymentButton.setMinimumSize(new Dimension(200, 26));
    revokePaymentButton.setPreferredSize(new Dimension(200, 26));
    revokePaymentButton.addActionListener(new RevokePaymentAction(this));

    copyAddressButton.setIcon(new ImageIcon(getClass().getResource("/smp1/kopieren.png")));
    copyAddressButton.setText("Adresse kopieren");
    copyAddressButton.setFocusable(false);
    copyAddressButton.setHorizontalAlignment(SwingConstants.LEFT);
    copyAddressButton.setMargin(new Insets(2, 3, 2, 3));
    copyAddressButton.setMaximumSize(new Dimension(200, 26));
    copyAddressButton.setMinimumSize(new Dimension(200, 26));
    copyAddressButton.setPreferredSize(new Dimension(200, 26));
    copyAddressButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    copyAddressButton.addActionListener(new CopyAddressAction(this));

    versandButton.setIcon(new ImageIcon(getClass().getResource("/smp1/versand.png")));
    versandButton.setText("Versanddatum");
    versandButton.setToolTipText("Setzt das Versanddatum");
    versandButton.setFocusable(false);
    versandButton.setHorizontalAlignment(SwingConstants.LEFT);
    versandButton.setMargin(new Insets(2, 3, 2, 3));
    versandButton.setMaximumSize(new Dimension(200, 26));
    versandButton.setMinimumSize(new Dimension(200, 26));
    versandButton.setPreferredSize(new Dimension(200, 26));
    versandButton.addActionListener(new ShippingDateAction(this));

    sendungsNrButton.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png")));
    sendungsNrButton.setFocusable(false);
    sendungsNrButton.setHorizontalAlignment(SwingConstants.LEFT);
    sendungsNrButton.setLabel("Sendungs-Nr. eingeben");
    sendungsNrButton.setMargin(new Insets(2, 3, 2, 3));
    sendungsNrButton.setMaximumSize(new Dimension(200, 26));
    sendungsNrButton.setMinimumSize(new Dimension(200, 26));
    sendungsNrButton.setPreferredSize(new Dimension(200, 26));
    sendungsNrButton.addActionListener(new TrackingNumberAction(this));

    mailButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png")));
    mailButton.setText("Mail versenden");
    mailButton.setFocusable(false);
    mailButton.setHorizontalAlignment(SwingConstants.LEFT);
    mailButton.setMargin(new Insets(2, 3, 2, 3));
    mailButton.setMaximumSize(new Dimension(200, 26));
    mailButton.setMinimumSize(new Dimension(200, 26));
    mailButton.setPreferredSize(new Dimension(200, 26));
    mailButton.addActionListener(new MailButtonAction(this));

    copyShipmentNrButton.setIcon(new ImageIcon(getClass().getResource("/smp1/kopieren.png")));
    copyShipmentNrButton.setText("Sendungs-Nr. kopieren");
    copyShipmentNrButton.setFocusable(false);
    copyShipmentNrButton.setHorizontalAlignment(SwingConstants.LEFT);
    copyShipmentNrButton.setMargin(new Insets(2, 3, 2, 3));
    copyShipmentNrButton.setMaximumSize(new Dimension(200, 26));
    copyShipmentNrButton.setMinimumSize(new Dimension(200, 26));
    copyShipmentNrButton.setPreferredSize(new Dimension(200, 26));
    copyShipmentNrButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    copyShipmentNrButton.addActionListener(new CopyShipmentNrAction(this));

    setLayout(new BorderLayout());

    toolBar.setFloatable(false);
    // The vertical toolbar forms a column of buttons along the east edge.
    toolBar.setOrientation(SwingConstants.VERTICAL);
    toolBar.setRollover(true);
    toolBar.setPreferredSize(new Dimension(200, 100));
    toolBar.setRequestFocusEnabled(false);
    add(toolBar, "East");

    // Two equal-height rows: the HTML panes on top, the position table below.
    centerPanel.setLayout(new GridLayout(2, 1));

    // One row with as many columns as children, so the address and info panes split the width
    // equally.
    htmlPanel.setLayout(new GridLayout(1, 0));

    // Both panes render HTML from HtmlBuilder and cannot take keyboard focus.
    addressPane.setContentType("text/html");
    addressPane.setFocusable(false);
    addressScroll.setViewportView(addressPane);
    htmlPanel.add(addressScroll);

    infoPane.setContentType("text/html");
    infoPane.setFocusable(false);
    infoScroll.setViewportView(infoPane);
    htmlPanel.add(infoScroll);
    centerPanel.add(htmlPanel);

    positionTable.setModel(new DefaultTableModel(new Object[0][], new String[0]));
    positionTable.setEditable(false);
    tableScroll.setViewportView(positionTable);
    centerPanel.add(tableScroll);

    add(centerPanel, "Center");
  }

  /**
   * Creates the table binding, the command buttons, the template chooser and the selection
   * listener; paramBoolean then enables or disables five of the action buttons.
   */
  public final void initPanel(boolean paramBoolean)
  {
    System.out.println("info write " + paramBoolean);

    // The position table is filled from R_POSITIONEN_VIEW; setDokument later narrows it with a
    // where clause on ID_DOKUMENT.
    formPanel = new ColumnTable("FakturaInfoPanel");
    formPanel.setTable(positionTable);
    formPanel.setFromTable("R_POSITIONEN_VIEW", (String) null);
    formPanel.addColumn("ARTIKELNR", "Artikel-Nr.", true);
    formPanel.addColumn("MENGE", "Menge", true, new FormattingCellRenderer(3), null);
    formPanel.addColumn("BEZEICHNUNG", "Bezeichnung", true);
    formPanel.addColumn("ZUSATZTEXT", false);
    formPanel.addColumn("VARIANTE", "Variante", false);

    // FlowLayout(3) is FlowLayout.LEADING; with a toolbar 200 wide and buttons 200 wide, this
    // stacks one button per row.
    toolBar.setLayout(new java.awt.FlowLayout(3));

    selectionListener = new GenerateDocumentPanel();

    // The command buttons reuse the plain buttons' 200 by 26 maximum size so all toolbar entries
    // line up.
    generateButton = SwingUtils.createCommandButton("Generieren", "Kopieren", "/smp1/hinzufuegen.png", copyAddressButton.getMaximumSize(), selectionListener, false);
    generateButton.setHorizontalAlignment(SwingConstants.LEADING);

    // The chooser is rooted at the faktura template directory; setSelection later points it at a
    // Standard/<type> path.
    File localFile = new File(AppPaths.getTemplatesPath("faktura"));
    templateChooser = new PrintTemplateChooser(localFile, "Standard", null);

    // Print and e-mail share one chooser, so a template picked through either button is what both
    // PrintAction and SendMailAction read.
    printButton = SwingUtils.createCommandButton("Drucken", "Vorlage w\u00e4hlen", "/smp1/drucken.png", copyAddressButton.getMaximumSize(), templateChooser, true);
    printButton.setHorizontalAlignment(SwingConstants.LEADING);
    printButton.addActionListener(new PrintAction(this));

    emailButton = SwingUtils.createCommandButton("E-Mail senden", "Vorlage w\u00e4hlen", "/smp1/versenden.png", copyAddressButton.getMaximumSize(), templateChooser, true);
    emailButton.setHorizontalAlignment(SwingConstants.LEADING);
    emailButton.addActionListener(new SendMailAction(this));

    // Only these five buttons follow paramBoolean; the others keep their default enabled state.
    SwingUtils.setAllEnabled(paramBoolean, generateButton, paidInFullButton, partialPaymentButton, copyShipmentNrButton, stornoButton);
  }

  /**
   * Asks the frame to refresh the shown document's record; a multi-selection or an empty panel
   * sends id 0.
   */
  void notifyChanged()
  {
    int recordId = 0;
    if (dokument != null)
      recordId = dokument.itemId;
    InvoiceFrame.getInstance().refreshRecord(recordId);
  }

  /**
   * Routes a selection of Integer document ids to one of three views: null or empty clears
   * everything, two or more ids show a reduced batch toolbar, and exactly one id shows that
   * document in full.
   */
  public final void setSelection(ArrayList paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.isEmpty()))
    {
      setDokument(null);
      selectionListener.setSelection(null);
      return;
    }

    // For a multi-selection, dokument is cleared directly and setDokument is not called, so the
    // position table and toolbar are reset by hand here.
    if (paramArrayList.size() != 1)
    {
      dokument = null;
      selectedDokumente = paramArrayList;
      // With dokument null this blanks both panes; the selection count is then written into the
      // address pane below.
      refreshDetails();

      formPanel.clearRows();
      // The batch toolbar holds print, e-mail, generate, shipping date and paid in full, each of
      // which handles selectedDokumente or the records given to selectionListener.
      toolBar.removeAll();
      toolBar.add(printButton);
      toolBar.add(emailButton);
      toolBar.add(generateButton);
      toolBar.add(versandButton);
      toolBar.add(paidInFullButton);
      toolBar.updateUI();

      selectionListener.setRecords(paramArrayList);

      // The template path follows only the first id's type label; the types of the other selected
      // documents are not looked at.
      String type = null;
      Document localKunde = Document.findById(((Integer)paramArrayList.get(0)).intValue());
      if (localKunde != null)
        type = localKunde.getTypeLabel();

      templateChooser.setTemplate("Standard/" + type, null);

      HtmlBuilder html = new HtmlBuilder(3);
      html.appendField("Anzahl ausgew\u00e4hlt", Integer.valueOf(paramArrayList.size()));
      html.applyTo(addressPane);
      return;
    }

    // For exactly one id, an id without a document returns early and keeps whatever the panel
    // showed before.
    Document d2 = Document.findById(((Integer)paramArrayList.get(0)).intValue());
    if (d2 == null)
      return;

    setDokument(d2);
    selectionListener.setSelection(dokument);

    // Label and type name are joined when they differ; e.g. label "A" with name "B" gives
    // Standard/A/B, while equal values give Standard/A.
    String type = d2.getTypeLabel();
    String typeName = Document.getTypeName(d2.type);
    if (!type.equals(typeName))
      type = type + "/" + typeName;

    if (d2 != null)
      templateChooser.setTemplate("Standard" + "/" + type, dokument.getTypeLabel());
  }

  /**
   * Switches to single-document mode, or to empty mode for null; clearing selectedDokumente makes
   * the actions take their single-document path.
   */
  private void setDokument(Document d2)
  {
    dokument = d2;
    selectedDokumente = null;
    if (dokument == null)
      formPanel.clearRows();
    else
    {
      // For itemId 42 the clause is ID_DOKUMENT=42, and reload fetches that document's positions.
      formPanel.setWhereClause("ID_DOKUMENT=" + d2.itemId);
      formPanel.reload();
    }
    refreshDetails();
    updateButtons();
  }

  /**
   * Rebuilds both HTML panes from the current document: header, recipient, linked objects, number,
   * dates and origin go to the address pane; money, status, tracking number and custom fields go
   * to the info pane.
   */
  final void refreshDetails()
  {
    if (dokument == null)
    {
      addressPane.setText("");
      infoPane.setText("");
      return;
    }

    Contact localKontakt = AppUtils.findContactById(dokument.contactId);
    HtmlBuilder html = new HtmlBuilder(3);
    html.appendHeading(dokument.getTypeLabel());
    if (localKontakt != null)
      html.appendField("An", localKontakt.toString());

    // Vehicles are listed when invoicing is allowed, otherwise properties when the role check
    // passes; never both.
    if (InvoiceConfig.isInvoicingAllowed())
    {
      ArrayList localArrayList = Vehicle.listByInvoice(dokument.itemId);
      for (Vehicle localWagen : (ArrayList<Vehicle>) localArrayList)
      {
        html.appendTextWithBreak(localWagen.plateNumber);
        html.appendTextWithBreak(localWagen.getDisplayName());
        html.appendTextWithBreak(localWagen.licensePlate);
      }
    }
    else if (InvoiceConfig.isRoleFourToNine())
    {
      ArrayList localArrayList = Property.findByDocument(dokument.itemId);
      for (Property localImmobilie : (ArrayList<Property>) localArrayList)
        html.appendField("Objekt", localImmobilie.toString());
    }

    html.appendField("Nr.", dokument.number);

    html.appendField("Datum", AppUtils.formatDate(dokument.date));
    html.appendField("Versand", AppUtils.formatDate(dokument.shippingDate));
    html.appendField("Gedruckt", AppUtils.formatDate(dokument.printedDate));
    html.appendField("Mailversand", AppUtils.formatDate(dokument.mailDate));

    Document kunde;
    // A referenceId of 0 skips the lookup, and a reference that no longer resolves also leaves the
    // line out.
    if ((dokument.referenceId != 0) && ((kunde = Document.findById(dokument.referenceId)) != null))
      html.appendField("Generiert aus", AppUtils.replaceSubstring(kunde.getTypeLabel(), " ", kunde.number));

    html.applyTo(addressPane);
    // reset lets the same builder start the info pane without the address fields.
    html.reset();

    // Type 3 documents show no amount, and only type 1 shows the payment method.
    if (dokument.type != 3)
      html.appendField("Betrag", NumberFormats.formatFraction(dokument.totalAmount, 2));

    // Due date and partial amount only appear while the document is unpaid; signum()==1 hides a
    // zero or negative paid amount.
    if (!dokument.isPaid())
    {
      html.appendField("Zahlungsziel", AppUtils.formatDate(dokument.dueDate));
      if (dokument.paidAmount.signum() == 1)
        html.appendField("Bezahlt", NumberFormats.formatFraction(dokument.paidAmount, 2));
    }
    if (dokument.getStatus() != 0)
      html.appendField("Status", dokument.getStatusText());
    if (dokument.type == 1)
      html.appendField("Zahlungsart", AppUtils.getPaymentMethodName(dokument.paymentTypeId));

    html.appendField("Sendungs-Nr.", dokument.trackingNumber);

    // Custom variable fields are keyed by type name plus id and follow the fixed fields.
    ArrayList fieldArray = VariableStore.loadNonEmptyFields(Document.getTypeName(dokument.type), dokument.itemId);
    for (VariableField field : (ArrayList<VariableField>) fieldArray)
    {
      html.appendField(field.fieldName, field.value);
    }

    html.applyTo(infoPane);
  }

  /**
   * Rebuilds the toolbar from scratch on each call, using the document's type, status, shipping
   * date, tracking number and paid state; a null document or status 1 leaves it empty.
   */
  final void updateButtons()
  {
    toolBar.removeAll();

    int status = 0;
    if (dokument != null)
      status = dokument.getStatus();

    if ((dokument == null) || (status == 1))
    {
      toolBar.updateUI();
      return;
    }

    // Every other case starts with print, e-mail, copy address and generate; types not matched
    // below get only these.
    toolBar.add(printButton);
    toolBar.add(emailButton);
    toolBar.add(new JSeparator());
    toolBar.add(copyAddressButton);
    toolBar.add(generateButton);

    // The label is reset each time, so the credit-note wording from an earlier document with a
    // positive paid amount does not carry over.
    stornoButton.setText("Stornieren");
    if (dokument.type == 1)
    {
      if (dokument.paidAmount.signum() == 1)
        stornoButton.setText("Storn. (Gutschrift)");
      // Shipping goes in three steps: no shipping date shows the date button, a date with a null
      // or blank tracking number shows the entry button, and otherwise the copy button appears;
      // e.g. a number of "  " trims to empty and still shows the entry button.
      if (dokument.shippingDate == null)
        toolBar.add(versandButton);
      else if ((dokument.trackingNumber == null) || (dokument.trackingNumber.trim().isEmpty()))
        toolBar.add(sendungsNrButton);
      else
        toolBar.add(copyShipmentNrButton);
      toolBar.add(new JSeparator());
      // Unpaid documents get full and partial payment, paid ones only the revoke button.
      if (!dokument.isPaid())
      {
        toolBar.add(paidInFullButton);
        toolBar.add(partialPaymentButton);
      }
      else
      {
        toolBar.add(revokePaymentButton);
      }
      toolBar.add(new JSeparator());
      toolBar.add(stornoButton);
    }
    else if ((dokument.type == 7) || (dokument.type == 6))
    {
      // Types 6 and 7 get the cancel button alone, type 3 below gets only the shipping steps, and
      // type 2 gets only the payment buttons.
      toolBar.add(stornoButton);
    }
    else if (dokument.type == 3)
    {
      if (dokument.shippingDate == null)
        toolBar.add(versandButton);
      else if ((dokument.trackingNumber == null) || (dokument.trackingNumber.trim().isEmpty()))
        toolBar.add(sendungsNrButton);
      else
        toolBar.add(copyShipmentNrButton);
    }
    else if (dokument.type == 2)
    {
      if (!dokument.isPaid())
      {
        toolBar.add(paidInFullButton);
        toolBar.add(partialPaymentButton);
      }
      else
      {
        toolBar.add(revokePaymentButton);
      }
    }

    toolBar.updateUI();
  }

  // Asks for a shipping date and stores it on the shown document or on all selected documents
  static void setShippingDate(InvoicePanel panel, ActionEvent event)
  {
    String eingabe = AppUtils.askInput("Versanddatum setzen", "Versanddatum setzen", AppUtils.formatDate(Calendar.getInstance()));
    // null: the dialog was cancelled
    if (eingabe == null)
      return;
    // Text that parseDate cannot read shows a message and stores nothing.
    Calendar versandDatum = AppUtils.parseDate(eingabe);
    if (versandDatum == null)
    {
      AppUtils.showMessage((String) null, "Versanddatum ung\u00fcltig.");
      return;
    }

    if (panel.dokument != null)
    {
      // A single document is also asked for its tracking number, prefilled with the current one,
      // and both fields are saved together.
      panel.dokument.trackingNumber = AppUtils.askInput(null, "Sendungs-Nr.?", panel.dokument.trackingNumber);
      panel.dokument.shippingDate = versandDatum;
      panel.dokument.save();
    }
    else if (panel.selectedDokumente != null)
    {
      // A multi-selection gets the same date on every document findByIds returns, each saved on
      // its own; their tracking numbers are left alone.
      for (Iterator it = Document.findByIds(panel.selectedDokumente).iterator(); it.hasNext(); )
      {
        Document rechnung = (Document)it.next();
        rechnung.shippingDate = versandDatum;
        rechnung.save();
      }
    }
    // Notifies even when neither a document nor a selection was set and nothing was saved.
    panel.notifyChanged();
  }

  /**
   * Replaces the shown document's tracking number with the typed text, saves and notifies; its
   * button is only added while a single document is shown.
   */
  static void enterTrackingNumber(InvoicePanel panel, ActionEvent event)
  {
    panel.dokument.trackingNumber = AppUtils.askText(null, "Sendungs-Nr.?", null);
    panel.dokument.save();
    panel.notifyChanged();
  }
}
