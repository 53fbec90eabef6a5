/*
 * Copies the shown document's tracking number to the clipboard; its button is only added once that
 * number is non-null and non-blank.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.NumberParser;

final class CopyShipmentNrAction
  implements ActionListener
{
  CopyShipmentNrAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    NumberParser.copyToClipboard(owner.dokument.trackingNumber);
  }
}
