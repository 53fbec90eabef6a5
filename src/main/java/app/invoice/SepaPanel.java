/*
 * A tab for entering any number of direct-debit payments, each in its own PaymentFormPanel, which
 * are written to the desktop as one SEPA XML file. The entries list and entryPanel hold the same
 * forms in the same order; AddPaymentListener appends to both and clearFields empties both.
 * initialize creates the list and then clicks the add button, so it must run before any payment is
 * added.
 */
package app.invoice;

import Control.AppPaths;

import Layouts.VerticalLayout;

import Tools.tabs.TabPage;
import Tools.util.MessageCollector;
import Tools.util.SepaDebitExporter;

import app.contacts.AppUtils;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public final class SepaPanel extends TabPage
{
  /**
   * This panel is visible to the package so AddPaymentListener can add forms to it, and its
   * vertical layout stacks them.
   */
  JPanel entryPanel;
  private JPanel buttonPanel;
  JButton addPaymentButton;
  private JButton createSepaButton;
  private JButton clearFieldsButton;
  /**
   * This list of PaymentFormPanel objects stays null until initialize creates it.
   */
  ArrayList entries;

  public SepaPanel()
  {
    initComponents();
  }

  private void initComponents()
  {
    this.entryPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.addPaymentButton = new JButton();
    this.createSepaButton = new JButton();
    this.clearFieldsButton = new JButton();

    setLayout(new BorderLayout());

    this.entryPanel.setLayout(new VerticalLayout());
    add(this.entryPanel, "Center");

    this.addPaymentButton.setText("Weitere Zahlung hinzufügen");
    this.addPaymentButton.addActionListener(new AddPaymentListener(this));

    this.createSepaButton.setText("SEPA-Datei erstellen");
    this.createSepaButton.addActionListener(new CreateSepaButtonActionListener(this));

    this.clearFieldsButton.setText("Felder leeren");
    this.clearFieldsButton.addActionListener(new ClearFieldsButtonActionListener(this));

    GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
    this.buttonPanel.setLayout(buttonPanelLayout);
    // In each addComponent call, -2 is GroupLayout.PREFERRED_SIZE, which fixes the width at the
    // middle value, and 32767 lets the trailing gap grow. Two rows overlap in one area: the create
    // button starts 20 px from the left edge, and the add and clear buttons start 331 px in.
    buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(331, 331, 331).addComponent(this.addPaymentButton, -2, 220, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.clearFieldsButton, -2, 181, -2).addContainerGap(287, 32767)).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(20, 20, 20).addComponent(this.createSepaButton, -2, 172, -2).addContainerGap(837, 32767))));

    // The add and clear buttons share a baseline 19 px from the top, the create button starts at
    // 21 px, and all three are 44 px high.
    buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(19, 19, 19).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addPaymentButton, -2, 44, -2).addComponent(this.clearFieldsButton, -2, 44, -2)).addContainerGap(37, 32767)).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(this.createSepaButton, -2, 44, -2).addContainerGap(35, 32767))));

    // "First" is BorderLayout's page-start position, so the buttons sit above the forms, which
    // fill the centre.
    add(this.buttonPanel, "First");
  }

  @Override
  protected final String getTitle()
  {
    return "SEPA erstellen";
  }

  @Override
  protected final void initialize()
  {
    this.entries = new ArrayList();

    // The programmatic click runs AddPaymentListener, so the tab opens with one blank form.
    this.addPaymentButton.doClick();
  }

  @Override
  protected final void render()
  {
  }

  /**
   * The creditor data is fixed in code and is the same as in SepaExporter. Each form, in list
   * order, adds its data to one shared exporter. Problems are collected in the exporter's
   * MessageCollector rather than thrown.
   */
  final void createSepaFile()
  {
    SepaDebitExporter exporter = new SepaDebitExporter();
    exporter.creditorName = "Beispielfirma";
    exporter.creditorBic = "PBNKDEFF200";
    exporter.creditorIban = "IBAN_PLACEHOLDER";
    exporter.creditorId = "CREDITOR_ID_PLACEHOLDER";
    exporter.paymentInfoId = "Lastschrift";
    for (Iterator localIterator = this.entries.iterator(); localIterator.hasNext(); )
    {
      PaymentFormPanel panel = (PaymentFormPanel)localIterator.next();
      panel.fillTransfer(exporter);
    }
    MessageCollector result = exporter.getResult();
    // A message from any form cancels the whole file: nothing is written and all messages are
    // shown together.
    if (result.hasMessages())
    {
      AppUtils.showErrorMessage((String)null, "Fehler:\n\n" + result.joinMessages());
      return;
    }
    Calendar cal = Calendar.getInstance();
    // colons of the time are not allowed in file names
    String fileName = ("SEPA " + AppUtils.toSqlDateString(cal) + " - " + AppUtils.formatTime(cal) + ".xml").replace(":", "-");
    // The sum and count are read before writing but shown only after a successful write.
    String total = exporter.computeControlSum();
    int count = exporter.getTransactionCount();
    boolean createSuccess = exporter.writeXml(AppPaths.getDesktopFile(fileName));
    if (!(createSuccess))
    {
      AppUtils.showErrorMessage((String)null, "SEPA-Datei konnte nicht erstellt werden.");
      return;
    }
    AppUtils.showInfoMessage(null, "SEPA-Datei wurde auf dem Desktop erstellt.\nDateiname: " + fileName + "\nAnzahl Zahlungen: " + count + "\nSumme: " + total);
  }

  /**
   * After confirmation, the list and the panel are emptied together so they stay in step, and one
   * blank form is added again. If the user cancels, every form is kept.
   */
  final void clearFields()
  {
    if (AppUtils.askConfirmation(null, "Alle Felder leeren?"))
    {
      this.entries.clear();
      this.entryPanel.removeAll();
      this.entryPanel.updateUI();
      this.addPaymentButton.doClick();
    }
  }
}
