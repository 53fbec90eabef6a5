package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AppointmentDialog.addLinkClicked of the dialog it was built for.
 */
final class ActionRelay implements ActionListener {

  private AppointmentDialog owner;

  ActionRelay(AppointmentDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.addLinkClicked(e);
  }
}
