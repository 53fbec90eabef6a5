package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-applies the category selection without loading the data again.
 */
final class ReminderRefreshListener implements ActionListener {

  private ReminderPanel or;

  ReminderRefreshListener(ReminderPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    or.rebuildEntries(false);
  }
}
