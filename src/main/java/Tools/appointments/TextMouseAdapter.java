package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TextMouseAdapter extends MouseAdapter {

  private EntryPanel or;

  TextMouseAdapter(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    // Same rule as the panel handler, since the text pane gets its own mouse events.
    if (e.getClickCount() == 2 && or.entry.id > 0) {
      AppointmentDialog bc = new AppointmentDialog(or.entry, or.parent.category);
      boolean ok = FormDialog.showForm(bc);
      if (ok) {
        or.refreshDisplay();
      }
    }
  }
}
