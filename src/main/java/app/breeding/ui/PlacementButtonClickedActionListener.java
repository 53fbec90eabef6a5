/*
 * An ActionListener that passes each action event unchanged to placementButtonClicked of the
 * TierAchievementPanel it was constructed with.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlacementButtonClickedActionListener implements ActionListener {
   private TierAchievementPanel owner;

   PlacementButtonClickedActionListener(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.placementButtonClicked(event);
   }
}
