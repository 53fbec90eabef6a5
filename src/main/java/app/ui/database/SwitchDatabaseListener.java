/*
 * Forwards the switch button's action to DatabaseChooserDialog.switchSelectedDatabase, passing the
 * owning dialog and the event.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchDatabaseListener implements ActionListener {
   private DatabaseChooserDialog owner;

   SwitchDatabaseListener(DatabaseChooserDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DatabaseChooserDialog.switchSelectedDatabase(this.owner, event);
   }
}
