/*
 * Hands every action event it receives, unchanged, to the InvoicePanel given at construction; it
 * keeps no other state.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchButtonActionProxy implements ActionListener
{
  private InvoicePanel owner;

  SearchButtonActionProxy(InvoicePanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.searchButton_actionPerformed(e);
  }
}
