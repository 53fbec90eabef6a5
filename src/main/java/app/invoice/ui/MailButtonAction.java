/*
 * Opens DocumentPrinter's template menu anchored at the panel's mail button for the shown
 * document, passing true as the flag.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import billing.invoice.DocumentPrinter;

final class MailButtonAction
  implements ActionListener
{
  MailButtonAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    DocumentPrinter.showTemplateMenu(owner.mailButton, owner.dokument, true);
  }
}
