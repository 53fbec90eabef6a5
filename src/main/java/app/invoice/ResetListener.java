/*
 * After the user confirms, returns the shown serial to an unassigned state. Date and name are
 * cleared, status and use count are set to zero, the serial is saved, its license modules are
 * deleted, and the panel searches again.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.Serial;
import app.model.LicenseModule;

final class ResetListener implements ActionListener
{
  private SerialPanel owner;

  ResetListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (this.owner.currentSerial != null)
    {
      boolean reset = AppUtils.askConfirmation(null, "Serial zurücksetzen?");
      if (reset)
      {
        Serial serial = this.owner.currentSerial;
        serial.assignedDate = null;
        serial.status = 0;
        serial.name = null;
        serial.usedTimes = 0;
        serial.save();
        LicenseModule.deleteBySerial(serial.serial);

        this.owner.search();
      }
    }
  }
}
