/*
 * Answers the reminder panel's help button by opening a help document that a constant file name
 * selects; neither the event nor the panel affects which file is opened.
 */
package Tools.appointments;

import Control.AppPaths;
import Tools.util.CommandRunner;

import java.io.File;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {

  private ReminderPanel owner;

  HelpListener(ReminderPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The file is looked up through AppPaths and opened by CommandRunner.openFile.
    String helpname = "Hilfe Termine und Notizen.pdf";
    File path = AppPaths.getHelpFile(helpname);
    CommandRunner.openFile(path);
  }
}
