package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the shipping date of the shown or selected documents.
 */
final class ShippingDateAction
  implements ActionListener
{
  ShippingDateAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Static panel handler; the panel stored at construction is passed with each event.
    InvoicePanel.setShippingDate(owner, event);
  }
}
