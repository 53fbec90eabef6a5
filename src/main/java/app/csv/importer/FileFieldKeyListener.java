/*
 * Key listener that hands each key release to the import dialog's file field handler; other key
 * events are ignored.
 */
package app.csv.importer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FileFieldKeyListener extends KeyAdapter
{

  private ImportDialog dialog;

  FileFieldKeyListener(ImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void keyReleased(KeyEvent evt)
  {
    dialog.fileFieldKeyReleased(evt);
  }
}
