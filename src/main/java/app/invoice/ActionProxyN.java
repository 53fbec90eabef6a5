/*
 * Forwards every action event, unchanged, to the owning InvoicePanel's
 * guidedCommitFreeYearButton_actionPerformed handler and keeps no state except that panel.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionProxyN implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyN(InvoicePanel aOwner)
  {
    owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.guidedCommitFreeYearButton_actionPerformed(e);
  }
}
