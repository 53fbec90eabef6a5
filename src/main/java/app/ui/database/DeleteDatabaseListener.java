/*
 * Forwards the delete button's action to DatabaseChooserDialog.deleteSelectedDatabase, passing the
 * owning dialog and the event.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteDatabaseListener implements ActionListener {
   private DatabaseChooserDialog owner;

   DeleteDatabaseListener(DatabaseChooserDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DatabaseChooserDialog.deleteSelectedDatabase(this.owner, event);
   }
}
