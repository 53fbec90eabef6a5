/*
 * Prints the license of the serial shown in a SerialPanel. The serial is wrapped in a one-element
 * list for Serial.printLicenses, and the main frame is marked busy while it runs.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import app.model2.Serial;
import app.ui.MainFrame;

final class PrintListener implements ActionListener
{
  private SerialPanel owner;

  PrintListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // If no serial is loaded, nothing happens.
    if (this.owner.currentSerial != null)
    {
      MainFrame.setBusy(true);
      ArrayList serials = new ArrayList();
      serials.add(this.owner.currentSerial);
      Serial.printLicenses(serials, false, true);
      MainFrame.setBusy(false);
    }
  }
}
