/*
 * Shows the entry panel's settings menu, with its delete and follow-up items, right below the
 * settings button.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsListener implements ActionListener {

  private EntryPanel owner;

  SettingsListener(EntryPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.settingsMenu.show(owner.settingsButton, 0, owner.settingsButton.getHeight());
  }
}
