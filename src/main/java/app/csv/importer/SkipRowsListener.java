/*
 * Reloads the given page's CSV preview whenever the skip-rows field fires an action, such as on
 * Enter.
 */
package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SkipRowsListener implements ActionListener
{

  private CsvSettingsPage page;

  SkipRowsListener(CsvSettingsPage page)
  {
    this.page = page;
  }

  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    page.reloadPreview();
  }
}
