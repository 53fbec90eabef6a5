/*
 * Calls the owning CityChart's render each time its checkbox fires, so the choice about empty
 * cities takes effect at once.
 */
package app.report.collection.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CityToggleListener implements ActionListener {
   private CityChart owner;

   CityToggleListener(CityChart owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent publisher) {
   this.owner.render();
   }
}
