/*
 * Action listener that hands each event unchanged to the import dialog's help handler, set once at
 * construction.
 */
package app.csv.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpAction implements ActionListener
{

  private ImportDialog dialog;

  HelpAction(ImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    dialog.helpButtonActionPerformed(evt);
  }
}
