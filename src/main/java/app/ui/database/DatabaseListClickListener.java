/*
 * Passes every mouse click on the database list to DatabaseChooserDialog.handleListClick, which
 * acts only on double clicks.
 */
package app.ui.database;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DatabaseListClickListener extends MouseAdapter {
   private DatabaseChooserDialog owner;

   DatabaseListClickListener(DatabaseChooserDialog owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      DatabaseChooserDialog.handleListClick(this.owner, event);
   }
}
