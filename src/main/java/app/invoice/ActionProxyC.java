/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * selectionButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyC implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyC(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.selectionButton_actionPerformed(e);
  }
}
