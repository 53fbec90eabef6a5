package Tools.appointments;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AppointmentDialog.linksTreeClicked of the dialog it was built for.
 */
final class MouseClickRelay extends MouseAdapter {

  private AppointmentDialog or;

  MouseClickRelay(AppointmentDialog or) {
    super();
    this.or = or;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    or.linksTreeClicked(e);
  }
}
