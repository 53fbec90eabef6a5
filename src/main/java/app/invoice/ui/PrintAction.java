/*
 * Prints with the template picked in the panel's shared chooser: a single shown document goes
 * through DocumentPrinter.hasTemplate, otherwise the selected id list goes to printDocuments.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import billing.invoice.DocumentPrinter;

final class PrintAction
  implements ActionListener
{
  PrintAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if(owner.dokument != null)
      DocumentPrinter.hasTemplate(owner.dokument, owner.templateChooser.getSelectedFile());
    else
      DocumentPrinter.printDocuments(owner.selectedDokumente, owner.templateChooser.getSelectedFile());
  }
}
