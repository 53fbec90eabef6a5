/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * allFreeButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyB implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyB(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.allFreeButton_actionPerformed(e);
  }
}
