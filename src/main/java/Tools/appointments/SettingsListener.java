package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsListener implements ActionListener {

  private EntryPanel or;

  SettingsListener(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Opens the menu just below the settings button.
    or.settingsMenu.show(or.settingsButton, 0, or.settingsButton.getHeight());
  }
}
