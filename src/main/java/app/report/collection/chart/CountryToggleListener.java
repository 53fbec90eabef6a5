/*
 * Calls the owning CountryChart's render on each checkbox action, so the chart is redrawn with or
 * without the addresses that have no country.
 */
package app.report.collection.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountryToggleListener implements ActionListener {
   private CountryChart owner;

   CountryToggleListener(CountryChart owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent publisher) {
   this.owner.render();
   }
}
