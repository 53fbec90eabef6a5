/*
 * Runs FileUtil.doCopyFile off the event thread as a SwingWorker; copyFileWithProgress hands it to
 * the ProgressDialog, shows the dialog, then casts get() to Boolean.
 */
package Tools.util;

import java.io.File;

import javax.swing.SwingWorker;

import Tools.dialogs.ProgressDialog;

/**
 * Background task for copying a file
 */
final class CopyTask extends SwingWorker {
  private File from;
  private File to;
  private boolean override;
  private ProgressDialog pd;
  private String progressTitle;




  CopyTask( File from, File to, boolean override, ProgressDialog pd, String progressTitle ) {
    this.from = from;
    this.to = to;
    this.override = override;
    this.pd = pd;
    this.progressTitle = progressTitle;
  }




  @Override
  protected final Object doInBackground() {

    // The boolean result is autoboxed here, which the Boolean cast in copyFileWithProgress relies
    // on.
    final Object o = FileUtil.doCopyFile( from, to, override, pd, progressTitle );

    return o;
  }



}  // CopyTask
