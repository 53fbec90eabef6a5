package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button's clicks to the panel, which inserts or updates the row.
 */
final class SaveButtonListener2 implements ActionListener {
   private TierAchievementPanel owner;

   SaveButtonListener2(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.saveButtonClicked(event);
   }
}
