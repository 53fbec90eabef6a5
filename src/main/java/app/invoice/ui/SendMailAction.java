/*
 * Mails with the template picked in the panel's shared chooser: a single shown document goes to
 * mailInvoice, otherwise the selected id list goes to mailDocuments.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import billing.invoice.DocumentPrinter;

final class SendMailAction
  implements ActionListener
{
  SendMailAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if(owner.dokument != null)
      DocumentPrinter.mailInvoice(owner.dokument, owner.templateChooser.getSelectedFile());
    else
      DocumentPrinter.mailDocuments(owner.selectedDokumente, owner.templateChooser.getSelectedFile());
  }
}
