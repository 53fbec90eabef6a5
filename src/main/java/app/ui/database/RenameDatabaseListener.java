/*
 * Forwards the rename button's action to DatabaseChooserDialog.renameSelectedDatabase, passing the
 * owning dialog and the event.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameDatabaseListener implements ActionListener {
   private DatabaseChooserDialog owner;

   RenameDatabaseListener(DatabaseChooserDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DatabaseChooserDialog.renameSelectedDatabase(this.owner, event);
   }
}
