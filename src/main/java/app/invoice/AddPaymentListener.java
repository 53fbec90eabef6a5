/*
 * Adds a new empty payment form to a SEPA panel and refreshes the display.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddPaymentListener implements ActionListener
{
  private SepaPanel owner;

  AddPaymentListener(SepaPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    PaymentFormPanel panel = new PaymentFormPanel();
    // The form goes into both the entries list and entryPanel, because createSepaFile reads the
    // list.
    this.owner.entries.add(panel);
    this.owner.entryPanel.add(panel);

    this.owner.entryPanel.updateUI();
  }
}
