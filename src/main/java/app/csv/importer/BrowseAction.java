/*
 * Action listener that hands each event unchanged to the import dialog's browse handler, set once
 * at construction.
 */
package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseAction implements ActionListener
{

  private ImportDialog dialog;

  BrowseAction(ImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    dialog.browseButtonActionPerformed(evt);
  }
}
