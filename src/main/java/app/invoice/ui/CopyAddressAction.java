/*
 * Copies the recipient name of the panel's currently shown single document to the clipboard each
 * time its toolbar button fires.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.NumberParser;

final class CopyAddressAction
  implements ActionListener
{
  CopyAddressAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    String empfaengerName = owner.dokument.getRecipientName();
    NumberParser.copyToClipboard(empfaengerName);
  }
}
