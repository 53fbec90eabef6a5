package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the static link handler on AppointmentDialog for the dialog it was
 * built for.
 */
final class ActionRelay implements ActionListener {

  private AppointmentDialog or;

  ActionRelay(AppointmentDialog or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    AppointmentDialog.eh_linkClicked(or, e);
  }
}
