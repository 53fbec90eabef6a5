package Tools.appointments;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AppointmentDialog.linksTreeClicked of the dialog it was built for.
 */
final class MouseClickRelay extends MouseAdapter {

  private AppointmentDialog owner;

  MouseClickRelay(AppointmentDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    owner.linksTreeClicked(e);
  }
}
