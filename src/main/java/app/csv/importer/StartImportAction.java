/*
 * Action listener that hands each event unchanged to the import dialog's start handler, set once
 * at construction.
 */
package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartImportAction implements ActionListener
{

  private ImportDialog dialog;

  StartImportAction(ImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    dialog.startButtonActionPerformed(evt);
  }
}
