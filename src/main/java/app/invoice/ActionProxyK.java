/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * guidedButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyK implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyK(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.guidedButton_actionPerformed(e);
  }
}
