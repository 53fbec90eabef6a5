/*
 * Each action event goes unchanged to saveButtonClicked of the TierAchievementPanel passed to the
 * constructor, the panel that PlacementButtonClickedActionListener also serves.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonClickedActionListener implements ActionListener {
   private TierAchievementPanel owner;

   SaveButtonClickedActionListener(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.saveButtonClicked(event);
   }
}
