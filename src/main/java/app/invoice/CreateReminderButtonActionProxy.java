/*
 * Hands every action event to the InvoicePanel given at construction; a null panel makes each
 * event throw NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateReminderButtonActionProxy implements ActionListener
{
  private InvoicePanel owner;

  CreateReminderButtonActionProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.createReminderButton_actionPerformed(e);
  }
}
