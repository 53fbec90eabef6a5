package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the preview when this CSV setting changes.
 */
final class PreviewRowsListener implements ActionListener
{

  private CsvSettingsPage page;

  PreviewRowsListener(CsvSettingsPage page)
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
