package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the tracking number of the shown document.
 */
final class TrackingNumberAction
  implements ActionListener
{
  TrackingNumberAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Static panel handler, given the stored panel and the unchanged event each time.
    InvoicePanel.enterTrackingNumber(owner, event);
  }
}
