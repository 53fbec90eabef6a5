package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the invoice panel's search handler.
 */
final class ActionProxyJ implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyJ(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.searchButton_actionPerformed(e);
  }
}
