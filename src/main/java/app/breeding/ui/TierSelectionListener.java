/*
 * Forwards every list selection change to the owning achievement panel's selectionChanged, which
 * loads the selected achievement into its form.
 */
package app.breeding.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TierSelectionListener implements ListSelectionListener {
   private TierAchievementPanel owner;

   TierSelectionListener(TierAchievementPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void valueChanged(ListSelectionEvent event) {
      this.owner.selectionChanged();
   }
}
