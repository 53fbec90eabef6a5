/*
 * Redraws the reminder panel when the category selection changes, reusing the entries already
 * loaded instead of querying again.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReminderRefreshListener implements ActionListener {

  private ReminderPanel owner;

  ReminderRefreshListener(ReminderPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.rebuildEntries(false);
  }
}
