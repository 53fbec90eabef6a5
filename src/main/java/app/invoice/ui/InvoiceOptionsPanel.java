/*
 * A four-tab Swing settings page for invoicing: tax rates and currency, net or gross totals,
 * default payment type, print and sort options, article checks and GiroCode recipient data. The
 * constructor only builds the widgets and gives them placeholder values. relayout reads the stored
 * values from InvoiceConfig, Settings, DocumentPrinter and PrinterInfo into the widgets.
 * isComplete checks the currency and writes the widgets back to the same keys. The copy-folder,
 * deactivate and text-order buttons act at click time instead, so their effect does not depend on
 * isComplete running.
 */
package app.invoice.ui;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.PrinterInfo;
import Tools.util.HtmlBuilder;
import Control.data.Settings;
import billing.invoice.DocumentPrinter;
import billing.invoice.InvoiceConfig;
import app.contacts.AppUtils;
import app.model.ComboItem;
import odt.template.OdtTemplate;

/**
 * Einstellungsseite fuer die Faktura-Optionen
 */
public final class InvoiceOptionsPanel extends FormPanel {

  @Override
  protected String getTitle () {
    return "Faktura-Optionen";
  }

  @Override
  protected boolean isComplete () {
    // The currency is validated before anything else. If setCurrency reports false, the error is
    // shown and the method returns at once, so none of the later settings are written on that
    // call.
    boolean ok = InvoiceConfig.setCurrency (currencyCodeField.getText());
    if (! ok) {
      AppUtils.showErrorMessage(null, "W\u00e4hrung ung\u00fcltig");
      return false;
    }
    // The vehicle-data flag is only written while invoicing is allowed and isRoleEight is false.
    // Otherwise the stored value is left as it was.
    if (InvoiceConfig.isInvoicingAllowed() && !InvoiceConfig.isRoleEight())
      InvoiceConfig.setKfzDataInTable(printVehicleDataBox.isSelected());
    // Both tax combos are stored by position, not by text, and relayout selects them by the same
    // index. The model order set in initComponents therefore defines the stored meaning. For
    // example, choosing "ermäßigt" stores 2 and choosing "keine MwSt." stores 0.
    InvoiceConfig.setStandardVatRate(vatRateComboBox.getSelectedIndex());
    InvoiceConfig.setShippingVatRate(shippingVatComboBox.getSelectedIndex());
    // Only the net flag is stored. Gross is implied by false, because both radios share
    // invoiceTypeGroup and exactly one of them is selected.
    InvoiceConfig.setNetInvoice(netInvoiceRadio.isSelected());
    // As with the invoice type, only the alphanumeric choice is saved; false means the numeric
    // radio in sortOrderGroup was selected.
    Settings.setValue(Settings.keySortAlphaNum, alphanumericRadio.isSelected());
    Settings.setValue("RechnungswesenStatusLeiste", statusBarSumsBox.isSelected());
    Settings.setValue("KostenlosePosPreiseDrucken", printZeroPriceBox.isSelected());
    Settings.setValue("TeilartikelDrucken", printPartArticlesBox.isSelected());
    Settings.setValue("TeilartikelDruckenInklPreis", printPartPricesBox.isSelected());
    Settings.setValue(Settings.keySchweizerRunden, roundTotalsBox.isSelected());
    // The width text is parsed into a BigDecimal and saved in its toString form. relayout reads it
    // back with Settings.getDecimal and falls back to 3 when the key is absent.
    BigDecimal width = NumberFormats.toBigDecimal(barcodeWidthField, -1, true);
    Settings.setValue(OdtTemplate.barcodeWidthKey, width.toString());
    Settings.setValue("ArtikelnrCheck", checkArticleNumberBox.isSelected());
    Settings.setValue("ebayBestandseinheit", ebayStockUnitBox.isSelected());
    Settings.setValue("GiroCodeName", girocodeNameField.getText());
    Settings.setValue("GiroCodeIBAN", girocodeIbanField.getText());
    Settings.setValue("GiroCodeBIC", girocodeBicField.getText());
    Settings.setValue("GiroCodeWaehrung", girocodeCurrencyField.getText());
    Settings.setValue("GiroCodeInfo", girocodeInfoArea.getText());
    // The selected payment method's id is saved as a decimal string. relayout turns it back into
    // an int with NumberFormats.toInt and selects the matching entry with ComboItem.selectById.
    Settings.setValue("StandardZahlungsart", String.valueOf(ComboItem.selectedId(paymentTypeComboBox)));
    // The printer model holds a plain String at index 0, meaning the system default printer,
    // followed by PrinterInfo entries. Picking the String entry stores null. Picking a PrinterInfo
    // stores its toString text, which relayout later matches with AppUtils.findMatching.
    Object sel = printerComboBox.getSelectedItem();
    if (sel instanceof PrinterInfo) {
      PrinterInfo pi = (PrinterInfo)sel;
      InvoiceConfig.setDefaultPrinter(pi.toString());
    }
    else {
      InvoiceConfig.setDefaultPrinter(null);
    }
    // Reached only after the currency check passed and every widget value has been written.
    return true;
  }

  @Override
  protected int getSizeCode () {
    return 6;
  }

  @Override
  protected void relayout () {
    // Mirrors isComplete key by key, so each widget shows the stored value, or the default given
    // here when a key has no value.
    currencyCodeField.setText(InvoiceConfig.getCurrency());
    // Uses the same condition as isComplete. When it fails, the whole vehicle panel is hidden and
    // the checkbox is neither filled nor saved. Nothing here makes the panel visible again once it
    // has been hidden.
    if (InvoiceConfig.isInvoicingAllowed() && !InvoiceConfig.isRoleEight())
      printVehicleDataBox.setSelected(InvoiceConfig.isKfzDataInTable());
    else {
      vehiclePanel.setVisible(false);
    }
    vatRateComboBox.setSelectedIndex(InvoiceConfig.getStandardVatRate());
    shippingVatComboBox.setSelectedIndex(InvoiceConfig.getShippingVatRate());
    // Selecting one radio of a ButtonGroup deselects the other, so setting only the matching radio
    // replaces the net default chosen in initComponents.
    if (InvoiceConfig.isNetInvoice())
      netInvoiceRadio.setSelected(true);
    else
      grossInvoiceRadio.setSelected(true);
    boolean as = Settings.getBoolean(Settings.keySortAlphaNum, false);
    if (as)
      alphanumericRadio.setSelected(true);
    else
      numericRadio.setSelected(true);
    // The payment model is rebuilt on each call, and it has to be in place before selectById can
    // find the stored id. With no stored value, toInt receives null, and the outcome depends on
    // how toInt and selectById handle that.
    ComboItem.setComboModel(AppUtils.getPaymentMethods(), paymentTypeComboBox);
    int paymentNo = NumberFormats.toInt(Settings.getString("StandardZahlungsart"));
    ComboItem.selectById(paymentNo, paymentTypeComboBox);
    // A null copy directory means the copy feature is off. The label then shows the same "nicht
    // aktiv" text that the deactivate button writes.
    File cd = DocumentPrinter.getCopyDir();
    if (cd == null)
      targetFolderLabel.setText("nicht aktiv");
    else
      targetFolderLabel.setText(cd.toString());
    // Defaults used when a key has no value: zero-price printing, part articles and status-bar
    // sums default to true; part-article prices and Swiss rounding default to false.
    printZeroPriceBox.setSelected(Settings.getBoolean("KostenlosePosPreiseDrucken", true));
    printPartArticlesBox.setSelected(Settings.getBoolean("TeilartikelDrucken", true));
    printPartPricesBox.setSelected(Settings.getBoolean("TeilartikelDruckenInklPreis", false));
    statusBarSumsBox.setSelected(Settings.getBoolean("RechnungswesenStatusLeiste", true));
    roundTotalsBox.setSelected(Settings.getBoolean(Settings.keySchweizerRunden, false));
    // With no stored width, the field shows the value 3, formatted by
    // NumberFormats.formatFractionRange.
    BigDecimal width = Settings.getDecimal(OdtTemplate.barcodeWidthKey, new BigDecimal(3));
    barcodeWidthField.setText(NumberFormats.formatFractionRange(width, -1, 2));
    // A fresh model is built on each call: the system-default String first, then one entry per
    // installed printer. For example, two printers give a model of three items, with the default
    // at index 0.
    ArrayList<PrinterInfo> ps = PrinterInfo.listPrinters();
    DefaultComboBoxModel<Object> pbm = new DefaultComboBoxModel<>();
    pbm.addElement("System-Standarddrucker");
    for (PrinterInfo pi : ps) pbm.addElement(pi);
    printerComboBox.setModel(pbm);
    // When nothing is stored, or the stored printer name matches none of the listed printers,
    // findMatching yields null and index 0 (system default) is selected. The cast expects
    // findMatching to return an element of ps.
    PrinterInfo pi = (PrinterInfo) AppUtils.findMatching(ps, InvoiceConfig.getDefaultPrinter());
    if (pi == null)
      printerComboBox.setSelectedIndex(0);
    else
      printerComboBox.setSelectedItem(pi);
    checkArticleNumberBox.setSelected(Settings.getBoolean("ArtikelnrCheck", true));
    ebayStockUnitBox.setSelected(Settings.getBoolean("ebayBestandseinheit", false));
    girocodeNameField.setText(Settings.getString("GiroCodeName"));
    girocodeIbanField.setText(Settings.getString("GiroCodeIBAN"));
    girocodeBicField.setText(Settings.getString("GiroCodeBIC"));
    // Only a missing value falls back to "EUR". A stored empty string is shown as it is.
    String wg = Settings.getString("GiroCodeWaehrung");
    if (wg == null)
      wg = "EUR";
    girocodeCurrencyField.setText(wg);
    String info = Settings.getString("GiroCodeInfo");
    // The German default hint text is used only when the key is null. An empty text the user saved
    // earlier stays empty.
    if (info == null)
      info = "Abtippen sparen durch den GiroCode:\n" +
             "Scannen Sie diesen Code mit einer Banking-App auf Ihrem Smartphone " +
             "oder Tablet, um alle Daten\nwie IBAN, Betrag und Verwendungszweck f\u00fcr " +
             "die \u00dcberweisung automatisch auszuf\u00fcllen.";
    girocodeInfoArea.setText(info);
  }

  /**
   * Creates new form InvoiceOptionsPanel.
   */
  public InvoiceOptionsPanel () {
    // Only creates and arranges the widgets. Their stored values arrive later through relayout.
    initComponents();
  }

  /**
   * Initializes the components of the form.
   */
  @SuppressWarnings ("unchecked")
  private void initComponents () {
    // Every widget is created before any of them is configured or added, so the layout code below
    // can reference any field in any order.
    invoiceTypeGroup = new ButtonGroup();
    sortOrderGroup = new ButtonGroup();
    tabbedPane = new JTabbedPane();
    taxPanel = new JPanel();
    standardVatLabel = new JLabel();
    adjustVatRatesButton = new JButton();
    textOrderLabel = new JLabel();
    adjustTextOrderButton = new JButton();
    invoiceTypeLabel = new JLabel();
    currencyCodeField = new JTextField();
    vatRatesLabel = new JLabel();
    vatRateComboBox = new JComboBox<>();
    currencyNameLabel = new JLabel();
    grossInvoiceRadio = new JRadioButton();
    netInvoiceRadio = new JRadioButton();
    invoiceTypeHelpButton = new JButton();
    shippingVatLabel = new JLabel();
    shippingVatComboBox = new JComboBox<>();
    setupWizardButton = new JButton();
    roundTotalsBox = new JCheckBox();
    perInvoiceHintLabel = new JLabel();
    defaultPaymentLabel = new JLabel();
    paymentTypeComboBox = new JComboBox<>();
    displayPanel = new JPanel();
    statusBarSumsBox = new JCheckBox();
    sortPanel = new JPanel();
    numericRadio = new JRadioButton();
    alphanumericRadio = new JRadioButton();
    sortHintLabel = new JLabel();
    printPanel = new JPanel();
    copyLabel = new JLabel();
    targetFolderButton = new JButton();
    targetFolderLabel = new JLabel();
    deactivateButton = new JButton();
    printZeroPriceBox = new JCheckBox();
    printPartArticlesBox = new JCheckBox();
    printPartPricesBox = new JCheckBox();
    vehiclePanel = new JPanel();
    printVehicleDataBox = new JCheckBox();
    barcodePanel = new JPanel();
    barcodeWidthLabel = new JLabel();
    barcodeWidthField = new JTextField();
    barcodeHeightHintLabel = new JLabel();
    printerPanel = new JPanel();
    defaultPrinterLabel = new JLabel();
    printerComboBox = new JComboBox<>();
    articlePanel = new JPanel();
    checkArticleNumberBox = new JCheckBox();
    ebayImportLabel = new JLabel();
    ebayStockUnitBox = new JCheckBox();
    girocodePanel = new JPanel();
    girocodeInfoLabel = new JLabel();
    girocodeDataLabel = new JLabel();
    girocodeFormPanel = new JPanel();
    ownNameLabel = new JLabel();
    girocodeNameField = new JTextField();
    ownIbanLabel = new JLabel();
    girocodeIbanField = new JTextField();
    ownBicLabel = new JLabel();
    girocodeBicField = new JTextField();
    girocodeCurrencyLabel = new JLabel();
    girocodeCurrencyField = new JTextField();
    girocodeNoteLabel = new JLabel();
    infoScrollPane = new JScrollPane();
    girocodeInfoArea = new JTextArea();

    // The tabbed pane is later added in CENTER, so it fills the whole panel.
    setLayout(new java.awt.BorderLayout());

    tabbedPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N

    // AbsoluteConstraints take x, y, width and height in pixels, where -1 means preferred size.
    // Every component on this tab is placed at fixed coordinates.
    taxPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    standardVatLabel.setText("Standard-MwSt.-Satz");
    taxPanel.add(standardVatLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, -1, 20));

    adjustVatRatesButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
    adjustVatRatesButton.setText("Anpassen");
    adjustVatRatesButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        adjustVatRatesButtonActionPerformed(evt);
      }
    });
    taxPanel.add(adjustVatRatesButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 70, -1, 30));

    textOrderLabel.setText("Auswahl und Reihenfolge der Positionstexte im Druck");
    taxPanel.add(textOrderLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

    adjustTextOrderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
    adjustTextOrderButton.setText("Anpassen");
    adjustTextOrderButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        adjustTextOrderButtonActionPerformed(evt);
      }
    });
    taxPanel.add(adjustTextOrderButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 10, -1, 30));

    invoiceTypeLabel.setText("Rechnungstyp (Berechnung der Summen)");
    taxPanel.add(invoiceTypeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, -1, 20));
    taxPanel.add(currencyCodeField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 160, 100, -1));

    vatRatesLabel.setText("H\u00f6he der MwSt.-S\u00e4tze");
    taxPanel.add(vatRatesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, -1, -1));

    // This index order (none, normal, reduced, additional) is the stored encoding used by
    // isComplete and relayout via getSelectedIndex and setSelectedIndex.
    vatRateComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "keine MwSt.", "normal", "erm\u00e4\u00dfigt", "zus\u00e4tzlich" }));
    taxPanel.add(vatRateComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 120, 100, -1));

    currencyNameLabel.setText("W\u00e4hrungs-Bezeichnung");
    taxPanel.add(currencyNameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, -1, 20));

    // Grouping makes the two radios mutually exclusive. The net preselection below is only the
    // state before relayout.
    invoiceTypeGroup.add(grossInvoiceRadio);
    grossInvoiceRadio.setText("Bruttorechnung");
    taxPanel.add(grossInvoiceRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 240, -1, -1));

    invoiceTypeGroup.add(netInvoiceRadio);
    netInvoiceRadio.setSelected(true);
    netInvoiceRadio.setText("Nettorechnung");
    taxPanel.add(netInvoiceRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 210, -1, -1));

    invoiceTypeHelpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/fragezeichen.png"))); // NOI18N
    invoiceTypeHelpButton.setText("Was bewirkt der Rechnungstyp?");
    invoiceTypeHelpButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        invoiceTypeHelpButtonActionPerformed(evt);
      }
    });
    taxPanel.add(invoiceTypeHelpButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, 220, 30));

    shippingVatLabel.setText("f\u00fcr Versandkosten");
    taxPanel.add(shippingVatLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 120, -1, 20));

    // Holds the same four entries in the same order as vatRateComboBox, so both combos share one
    // index meaning.
    shippingVatComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "keine MwSt.", "normal", "erm\u00e4\u00dfigt", "zus\u00e4tzlich" }));
    shippingVatComboBox.setToolTipText("Dieser MwSt.-Satz wird f\u00fcr Versandkosten voreingestellt und beim Import von ebay- und amazon-Verk\u00e4ufen verwendet.");
    taxPanel.add(shippingVatComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 120, 100, -1));

    setupWizardButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
    setupWizardButton.setText("Einrichtungs-Assistent");
    setupWizardButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        setupWizardButtonActionPerformed(evt);
      }
    });
    taxPanel.add(setupWizardButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 330, 40));

    roundTotalsBox.setText("Endbetr\u00e4ge auf 0,05 runden (f\u00fcr die Schweiz)");
    taxPanel.add(roundTotalsBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, -1, 30));

    perInvoiceHintLabel.setText("(kann auch pro Rechnung eingestellt werden)");
    taxPanel.add(perInvoiceHintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 230, -1, -1));

    defaultPaymentLabel.setText("voreingestellte Zahlungsart f\u00fcr neue Rechnungen");
    taxPanel.add(defaultPaymentLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 290, -1, -1));
    // The payment combo is left without a model here; relayout fills it from
    // AppUtils.getPaymentMethods.
    taxPanel.add(paymentTypeComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 290, 180, -1));

    tabbedPane.addTab("Steuers\u00e4tze, Berechnung, W\u00e4hrung", taxPanel);

    // Each titled subpanel below asks for a width of 600. In this left-aligned FlowLayout they
    // wrap onto their own rows unless the tab is wide enough for two, with a 10-pixel vertical gap
    // between rows.
    displayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 10));

    statusBarSumsBox.setText("Statusleiste mit Summen anzeigen (erfordert Neustart)");
    displayPanel.add(statusBarSumsBox);

    sortPanel.setBorder(BorderFactory.createTitledBorder(null, "Sortierung der Rechnungs-Nr.", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
    sortPanel.setPreferredSize(new java.awt.Dimension(600, 84));
    sortPanel.setLayout(new VerticalLayout());

    // Numeric is preselected only until relayout applies the stored sort choice.
    sortOrderGroup.add(numericRadio);
    numericRadio.setSelected(true);
    numericRadio.setText("numerisch (enthaltene Buchstaben / Sonderzeichen werden bei der Sortierung nicht ber\u00fccksichtigt)");
    sortPanel.add(numericRadio);

    sortOrderGroup.add(alphanumericRadio);
    alphanumericRadio.setText("alphanumerisch");
    sortPanel.add(alphanumericRadio);

    sortHintLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
    sortHintLabel.setText("(Tabelle muss aktualisiert werden, damit die ge\u00e4nderte Sortierreihenfolge angewendet wird)");
    sortPanel.add(sortHintLabel);

    displayPanel.add(sortPanel);

    printPanel.setBorder(BorderFactory.createTitledBorder(null, "Druck Rechnungswesen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
    printPanel.setPreferredSize(new java.awt.Dimension(600, 170));
    printPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    copyLabel.setText("Bei Druck / E-Mailversand eine Kopie des Dokuments anlegen");
    printPanel.add(copyLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));

    // Choosing a folder stores it at once through DocumentPrinter.setCopyDir, not in isComplete.
    targetFolderButton.setText("Ziel-Ordner w\u00e4hlen");
    targetFolderButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        targetFolderButtonActionPerformed(evt);
      }
    });
    printPanel.add(targetFolderButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 150, 30));

    targetFolderLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
    // Placeholder until relayout shows the current copy folder.
    targetFolderLabel.setText("nicht aktiv");
    printPanel.add(targetFolderLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 530, -1));

    deactivateButton.setText("Deaktivieren");
    // Clears the copy folder immediately, independent of isComplete.
    deactivateButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        deactivateButtonActionPerformed(evt);
      }
    });
    printPanel.add(deactivateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 90, 110, 30));

    printZeroPriceBox.setText("bei Positionen mit Verkaufspreis 0,00 die Preisangabe drucken");
    printPanel.add(printZeroPriceBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

    printPartArticlesBox.setText("bei Artikelgruppierungen auch die einzelnen Teil-Artikel drucken");
    printPanel.add(printPartArticlesBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));

    printPartPricesBox.setText("zu den Teil-Artikeln die hinterlegten Preise drucken");
    printPanel.add(printPartPricesBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, -1, -1));

    displayPanel.add(printPanel);

    // relayout may hide this whole panel, which removes the checkbox from view together with its
    // border.
    vehiclePanel.setBorder(BorderFactory.createTitledBorder(null, "Druck der Kfz-Daten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
    vehiclePanel.setPreferredSize(new java.awt.Dimension(600, 67));
    vehiclePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    // The text is HTML, so the angle brackets of the placeholder are written as &lt; and &gt; to
    // show up literally as <<Kfz-Daten>>.
    printVehicleDataBox.setText("<html>Druck: Kfz-Daten in Rechnungstabelle einf\u00fcgen<br>(alternativ kann der frei platzierbare Platzhalter &lt;&lt;Kfz-Daten&gt;&gt; verwendet werden)</html>");
    printVehicleDataBox.setFocusable(false);
    vehiclePanel.add(printVehicleDataBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

    displayPanel.add(vehiclePanel);

    barcodePanel.setBorder(BorderFactory.createTitledBorder(null, "Druck Barcode-Gr\u00f6\u00dfe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
    barcodePanel.setPreferredSize(new java.awt.Dimension(600, 54));
    barcodePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

    barcodeWidthLabel.setText("Breite (cm)");
    barcodePanel.add(barcodeWidthLabel);

    // A fixed 60×20 preferred size keeps the width field small in the FlowLayout row.
    barcodeWidthField.setPreferredSize(new java.awt.Dimension(60, 20));
    barcodePanel.add(barcodeWidthField);

    barcodeHeightHintLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
    barcodeHeightHintLabel.setText("(H\u00f6he wird automatisch angepasst)");
    barcodePanel.add(barcodeHeightHintLabel);

    displayPanel.add(barcodePanel);

    printerPanel.setBorder(BorderFactory.createTitledBorder(null, "Standard-Drucker", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
    printerPanel.setPreferredSize(new java.awt.Dimension(600, 54));
    printerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

    defaultPrinterLabel.setText("beim Direktdruck (ohne Vorschau) diesen Drucker verwenden");
    printerPanel.add(defaultPrinterLabel);

    // Empty until relayout installs a model of the system default plus the installed printers.
    printerComboBox.setPreferredSize(new java.awt.Dimension(210, 24));
    printerPanel.add(printerComboBox);

    displayPanel.add(printerPanel);

    tabbedPane.addTab("Darstellung, Druck", displayPanel);

    VerticalLayout articleLayout = new VerticalLayout();
    // Rows on the article tab are separated by a 10-pixel gap.
    articleLayout.setGap(10);
    articlePanel.setLayout(articleLayout);

    checkArticleNumberBox.setText("beim Speichern pr\u00fcfen, ob die Artikel-Nr. bereits vergeben ist");
    articlePanel.add(checkArticleNumberBox);

    ebayImportLabel.setText("ebay-Import:");
    articlePanel.add(ebayImportLabel);

    // Escaped quotes put literal quotation marks around Bestandseinheit in the checkbox text.
    ebayStockUnitBox.setText("beim Import von neuen Artikeln von ebay das Feld \"Bestandseinheit\" statt der ebay-Artikelnr. verwenden");
    articlePanel.add(ebayStockUnitBox);

    tabbedPane.addTab("Artikel / Leistungen", articlePanel);

    VerticalLayout girocodeLayout = new VerticalLayout();
    girocodeLayout.setGap(10);
    girocodePanel.setLayout(girocodeLayout);

    // HTML label with manual <br> breaks. The payment types it names are text only; nothing on
    // this page checks them.
    girocodeInfoLabel.setText("<html><b>Was ist GiroCode:</b><br> <i>Mit GiroCode kann ein QR-Code auf die Rechnung gedruckt werden, den der Rechnungsempf\u00e4nger<br> mit einer Banking-App auf seinem Smartphone oder Tablet einscannen kann.<br> Dabei werden Ihre Empf\u00e4ngerdaten (Name, BIC, IBAN), der Rechnungsbetrag und der Verwendungszweck<br> automatisch f\u00fcr eine \u00dcberweisung \u00fcbernommen. Der Rechnungsempf\u00e4nger spart sich somit das manuelle<br> Abtippen der Daten.<br> <br> Wird ber\u00fccksichtigt bei Rechnungen, die noch nicht bezahlt sind und eine dieser Zahlungsarten haben:<br> \"\u00dcberweisung\", \"Vorkasse\" oder \"auf Rechnung\" </i></html>");
    girocodePanel.add(girocodeInfoLabel);

    girocodeDataLabel.setHorizontalAlignment(SwingConstants.LEFT);
    girocodeDataLabel.setText("folgende Daten in den GiroCode integrieren");
    girocodePanel.add(girocodeDataLabel);

    // The form panel asks for a height of 150. Its children are added as alternating label and
    // field pairs, with labels 200 pixels wide.
    girocodeFormPanel.setPreferredSize(new java.awt.Dimension(100, 150));
    FormularLayout girocodeFormLayout = new FormularLayout();
    girocodeFormLayout.setLabelWidth(200);
    girocodeFormPanel.setLayout(girocodeFormLayout);

    ownNameLabel.setText("eigener Name");
    girocodeFormPanel.add(ownNameLabel);
    girocodeFormPanel.add(girocodeNameField);

    ownIbanLabel.setText("eigene IBAN");
    girocodeFormPanel.add(ownIbanLabel);
    girocodeFormPanel.add(girocodeIbanField);

    ownBicLabel.setText("eigene BIC");
    girocodeFormPanel.add(ownBicLabel);
    girocodeFormPanel.add(girocodeBicField);

    girocodeCurrencyLabel.setText("W\u00e4hrung (3-stelliger ISO-Code)");
    girocodeFormPanel.add(girocodeCurrencyLabel);
    girocodeFormPanel.add(girocodeCurrencyField);

    girocodePanel.add(girocodeFormPanel);

    // A plain, non-HTML label, so <<GiroCodeInfo>> is shown literally without escaping.
    girocodeNoteLabel.setText("folgenden Hinweis-Text f\u00fcr den Rechnungsempf\u00e4nger hinzuf\u00fcgen (Platzhalter <<GiroCodeInfo>>)");
    girocodePanel.add(girocodeNoteLabel);

    // Five rows of 20 columns set the preferred size. Wrapping breaks long hint lines at word
    // boundaries, and the scroll pane handles text that still does not fit.
    girocodeInfoArea.setColumns(20);
    girocodeInfoArea.setLineWrap(true);
    girocodeInfoArea.setRows(5);
    girocodeInfoArea.setWrapStyleWord(true);
    infoScrollPane.setViewportView(girocodeInfoArea);

    girocodePanel.add(infoScrollPane);

    tabbedPane.addTab("GiroCode", girocodePanel);

    add(tabbedPane, java.awt.BorderLayout.CENTER);

  }

  private void adjustVatRatesButtonActionPerformed (ActionEvent evt) {
    // Opens the tax-rate editor as its own form. Its result is ignored, and the rate combos here
    // are not refreshed.
    FormDialog.showForm(new VatRatesDialog());
  }

  private void adjustTextOrderButtonActionPerformed (ActionEvent evt) {
    // Runs at click time and fully delegates to InvoiceConfig, independent of isComplete.
    InvoiceConfig.savePositionTextOrder();
  }

  private void invoiceTypeHelpButtonActionPerformed (ActionEvent evt) {
    // Builds an HTML help text that contrasts the two calculation orders. Net totals add the net
    // positions and then add VAT; gross totals add the gross positions and then take out the VAT
    // share. Rounding to two decimals can make the two results differ slightly.
    HtmlBuilder text = new HtmlBuilder(3);
    text.appendHeading("Nettorechnung (Nettopreise als Berechnungsgrundlage)");
    text.appendTextWithBreak("Bei der Berechnung der Summe auf einer Rechnung, einem Angebot etc. werden die Nettobetr\u00e4ge\njeder Position auf der Rechnung addiert. Zu dieser Summe wird die MwSt. addiert und so\nder Bruttobetrag ermittelt.");
    text.appendHeading("Bruttorechnung (Bruttopreise als Berechnungsgrundlage)");
    text.appendTextWithBreak("Bei der Berechnung der Summe werden zun\u00e4chst die Bruttobetr\u00e4ge jeder Position addiert.\nVon der Brutto-Summe wird dann der MwSt.-Anteil abgezogen, um den Nettobetrag zu erhalten.");
    text.appendTextWithBreak("(Infolge der Rundung auf 2 Nachkommastellen k\u00f6nnen die Summen der beiden\nRechnungstypen geringf\u00fcgig voneinander abweichen.)");
    AppUtils.showInfoMessage("Rechnungstyp", text.toHtml());
  }

  private void setupWizardButtonActionPerformed (ActionEvent evt) {
    // nach abgeschlossenem Assistenten den Optionen-Dialog ausblenden
    if (FormDialog.showForm(new TaxSettingsPanel()))
      host.setVisible(false);
  }

  private void targetFolderButtonActionPerformed (ActionEvent evt) {
    // The chooser starts in the current copy folder, which may be null when the feature is off.
    File dir = FileUtil.chooseFileInDir("Ziel-Ordner f\u00fcr Dokumenten-Kopie w\u00e4hlen", DocumentPrinter.getCopyDir(), true);
    // A cancelled chooser (null) or a choice that is not an existing directory leaves both the
    // stored folder and the label unchanged.
    if (dir != null && dir.isDirectory()) {
      DocumentPrinter.setCopyDir(dir);
      targetFolderLabel.setText(String.valueOf(dir));
    }
  }

  private void deactivateButtonActionPerformed (ActionEvent evt) {
    // Matches relayout, which shows the same text whenever getCopyDir returns null.
    targetFolderLabel.setText("nicht aktiv");
    DocumentPrinter.setCopyDir(null);
  }

  private JButton deactivateButton;
  private JButton targetFolderButton;
  private JButton setupWizardButton;
  private JButton invoiceTypeHelpButton;
  private JButton adjustVatRatesButton;
  private JButton adjustTextOrderButton;
  // Variablendeklaration
  private ButtonGroup invoiceTypeGroup;
  private ButtonGroup sortOrderGroup;
  private JComboBox vatRateComboBox;
  private JComboBox shippingVatComboBox;
  private JCheckBox checkArticleNumberBox;
  private JCheckBox ebayStockUnitBox;
  private JCheckBox printPartArticlesBox;
  private JCheckBox printZeroPriceBox;
  /**
   * Holds one String entry (system default) followed by PrinterInfo entries, which is why
   * isComplete checks instanceof.
   */
  private JComboBox printerComboBox;
  private JCheckBox roundTotalsBox;
  private JCheckBox statusBarSumsBox;
  private JCheckBox printPartPricesBox;
  /**
   * Filled with payment methods in relayout and read back through ComboItem.selectedId.
   */
  private JComboBox paymentTypeComboBox;
  /**
   * Read and written only while invoicing is allowed and isRoleEight is false.
   */
  private JCheckBox printVehicleDataBox;
  /**
   * Holds the barcode width text, parsed in isComplete and formatted in relayout.
   */
  private JTextField barcodeWidthField;
  private JTextField girocodeBicField;
  private JTextField girocodeIbanField;
  private JTextArea girocodeInfoArea;
  private JTextField girocodeNameField;
  private JTextField girocodeCurrencyField;
  /**
   * Holds the invoice currency text, checked by InvoiceConfig.setCurrency before any other value
   * is saved.
   */
  private JTextField currencyCodeField;
  private JLabel sortHintLabel;
  private JLabel ebayImportLabel;
  private JLabel defaultPaymentLabel;
  private JLabel ownNameLabel;
  private JLabel ownIbanLabel;
  private JLabel ownBicLabel;
  private JLabel girocodeDataLabel;
  private JLabel girocodeCurrencyLabel;
  private JLabel defaultPrinterLabel;
  private JLabel textOrderLabel;
  private JLabel invoiceTypeLabel;
  private JLabel vatRatesLabel;
  private JLabel currencyNameLabel;
  private JLabel copyLabel;
  private JLabel barcodeWidthLabel;
  private JLabel barcodeHeightHintLabel;
  private JLabel perInvoiceHintLabel;
  private JLabel girocodeInfoLabel;
  private JLabel girocodeNoteLabel;
  /**
   * Unlike the other widgets, this label is package-private, so other classes in app.invoice.ui
   * can set its text.
   */
  JLabel targetFolderLabel;
  private JLabel standardVatLabel;
  private JLabel shippingVatLabel;
  private JPanel articlePanel;
  private JPanel barcodePanel;
  private JPanel printerPanel;
  private JPanel printPanel;
  private JPanel displayPanel;
  private JPanel girocodeFormPanel;
  private JPanel girocodePanel;
  private JPanel sortPanel;
  private JPanel taxPanel;
  /**
   * The container that relayout hides when the vehicle-data option does not apply.
   */
  private JPanel vehiclePanel;
  private JRadioButton grossInvoiceRadio;
  private JRadioButton netInvoiceRadio;
  private JRadioButton alphanumericRadio;
  private JRadioButton numericRadio;
  private JScrollPane infoScrollPane;
  private JTabbedPane tabbedPane;
  // Ende Variablendeklaration
}
