/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * allPaidPartiallyButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyF implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyF(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.allPaidPartiallyButton_actionPerformed(e);
  }
}
