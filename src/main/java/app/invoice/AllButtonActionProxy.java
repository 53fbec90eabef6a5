/*
 * Hands every action event it receives to the InvoicePanel given at construction, whose method
 * does all the work.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllButtonActionProxy implements ActionListener
{
  private InvoicePanel owner;

  AllButtonActionProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.allButton_actionPerformed(e);
  }
}
