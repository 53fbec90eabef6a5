/*
 * Hands every action event it receives to the InvoicePanel given at construction; the proxy itself
 * keeps no other state.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllNotPaidButtonActionProxy implements ActionListener
{
  private InvoicePanel owner;

  AllNotPaidButtonActionProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.allNotPaidButton_actionPerformed(e);
  }
}
