/*
 * Runs the owning SerialPanel's search each time the search button fires.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchListener implements ActionListener
{
  private SerialPanel owner;

  SearchListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.search();
  }
}
