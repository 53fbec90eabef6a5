/*
 * Calls the owning RegionChart's render on each checkbox action, so empty regions are shown or
 * hidden straight away.
 */
package app.report.collection.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegionToggleListener implements ActionListener {
   private RegionChart owner;

   RegionToggleListener(RegionChart owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent publisher) {
   this.owner.render();
   }
}
