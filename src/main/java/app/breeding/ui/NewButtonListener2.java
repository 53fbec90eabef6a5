package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the placement button's clicks to the panel's placement lookup.
 */
final class NewButtonListener2 implements ActionListener {
   private TierAchievementPanel owner;

   NewButtonListener2(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.placementButtonClicked(event);
   }
}
