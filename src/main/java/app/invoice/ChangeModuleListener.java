/*
 * Lets the user edit the modules of the serial that a SerialPanel is showing. The serial's
 * compareModules map goes to a selection dialog. If the user confirms, the map is saved with
 * Serial.saveModules and the panel runs its search again to show the stored state.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import Tools.dialogs.SelectionDialog;

import app.contacts.AppUtils;
import app.model2.Serial;

final class ChangeModuleListener implements ActionListener
{
  private SerialPanel owner;

  ChangeModuleListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (this.owner.currentSerial == null)
    {
      AppUtils.showErrorMessage((String)null, "Keine gültige Serial.");
      return;
    }
    HashMap modules = this.owner.currentSerial.compareModules();
    SelectionDialog dialog = new SelectionDialog("Module für gewählte Serial", modules, true, null);
    if (dialog.isConfirmed())
    {
      Serial.saveModules(modules);

      this.owner.search();
    }
  }
}
