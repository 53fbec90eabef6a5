package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the preview when this CSV setting changes.
 */
final class HeaderRowListener implements ActionListener
{

  private CsvSettingsPage page;

  HeaderRowListener(CsvSettingsPage page)
  {
    this.page = page;
  }

  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    // The event itself is ignored; any change triggers a full preview reload.
    page.reloadPreview();
  }
}
