/*
 * Forwards each action event, unchanged, to deleteButtonClicked of the TierAchievementPanel given
 * at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonClickedActionListener implements ActionListener {
   /**
    * Set once in the constructor.
    */
   private TierAchievementPanel owner;

   DeleteButtonClickedActionListener(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.deleteButtonClicked(event);
   }
}
