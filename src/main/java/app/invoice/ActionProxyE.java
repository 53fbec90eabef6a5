/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * allPaidButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyE implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyE(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.allPaidButton_actionPerformed(e);
  }
}
