package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the invoice panel's all handler.
 */
final class ActionProxyA implements ActionListener
{
  private InvoicePanel owner;

  ActionProxyA(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.allButton_actionPerformed(e);
  }
}
