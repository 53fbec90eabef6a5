/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * guidedCommitFreeYearButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyP implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyP(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.guidedCommitFreeYearButton_actionPerformed(e);
  }
}
