package Tools.appointments;

import Control.AppPaths;
import Tools.util.FileUtils2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {

  private ReminderPanel or;

  HelpListener(ReminderPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The file is looked up through AppPaths and opened by FileUtils2.openFile.
    String helpname = "Hilfe Termine und Notizen.pdf";
    String path = AppPaths.getHelpFile(helpname);
    FileUtils2.openFile(path);
  }
}
