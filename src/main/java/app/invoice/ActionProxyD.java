/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * sequenceButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyD implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyD(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.sequenceButton_actionPerformed(e);
  }
}
