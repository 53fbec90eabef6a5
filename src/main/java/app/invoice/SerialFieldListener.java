package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes Enter in the serial field through the search button, so a field action behaves like a
 * click.
 */
final class SerialFieldListener implements ActionListener
{
  private SerialPanel owner;

  SerialFieldListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.searchButton.doClick();
  }
}
