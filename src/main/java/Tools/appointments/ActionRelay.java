package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AppointmentDialog.addLinkClicked of the dialog it was built for.
 */
final class ActionRelay implements ActionListener {

  private AppointmentDialog or;

  ActionRelay(AppointmentDialog or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    or.addLinkClicked(e);
  }
}
