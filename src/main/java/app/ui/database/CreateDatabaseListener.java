/*
 * Forwards the create button's action to DatabaseChooserDialog.createNewDatabase, passing the
 * owning dialog and the event.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateDatabaseListener implements ActionListener {
   private DatabaseChooserDialog owner;

   CreateDatabaseListener(DatabaseChooserDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DatabaseChooserDialog.createNewDatabase(this.owner, event);
   }
}
