package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes only mouse release events to the invoice panel's table handler; other mouse events are ignored.
 */
final class MouseProxy extends MouseAdapter
{
  private InvoicePanel owner;

  MouseProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    this.owner.tableMouseClicked(e);
  }
}
