/*
 * Forwards each action event from the button it listens on to the owning achievement panel's
 * clearButtonClicked handler.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearButtonListener implements ActionListener {
   private TierAchievementPanel owner;

   ClearButtonListener(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.clearButtonClicked(event);
   }
}
