/*
 * Removes the serial shown in a SerialPanel from the serial table after the user confirms, then
 * runs the panel's search again.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Control.data.DbQuery;

import app.contacts.AppUtils;
import app.model2.Serial;

import database.DbConfig;
import database.MysqlDbConfig;

final class DeleteListener implements ActionListener
{
  private SerialPanel owner;

  DeleteListener(SerialPanel aOwner)
  {
    this.owner = aOwner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // If no serial is loaded, the click does nothing and shows no message.
    if (this.owner.currentSerial == null)
    {
      return;
    }
    boolean confirmed = AppUtils.askConfirmation(null, "Serial wirklich löschen?");
    if (confirmed)
    {
      Serial serial = this.owner.currentSerial;
      DbQuery db = DbConfig.getConnection(MysqlDbConfig.class);
      // The serial text is spliced into the SQL string, so it first goes through
      // AppUtils.escapeSqlValue.
      db.executeSqlLogged("DELETE FROM " + Serial.table + " WHERE SERIAL='" + AppUtils.escapeSqlValue(serial.serial) + "'");
      this.owner.search();
    }
  }
}
