/*
 * Hands every action event it receives, unchanged, to the InvoicePanel given at construction,
 * which does all the work.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteInvoicesButtonActionProxy implements ActionListener
{
  private InvoicePanel owner;

  DeleteInvoicesButtonActionProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.deleteInvoicesButton_actionPerformed(e);
  }
}
