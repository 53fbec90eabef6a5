/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * setFreeButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyH implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyH(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.setFreeButton_actionPerformed(e);
  }
}
