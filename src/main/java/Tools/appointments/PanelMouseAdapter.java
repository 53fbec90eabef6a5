package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMouseAdapter extends MouseAdapter {

  private EntryPanel or;

  PanelMouseAdapter(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    // Double-clicks are ignored on unsaved entries because they have nothing to edit.
    if (e.getClickCount() == 2 && or.entry.id > 0) {
      AppointmentDialog bc = new AppointmentDialog(or.entry, or.parent.category);
      boolean ok = FormDialog.showForm(bc);
      if (ok) {
        // Only this entry is redrawn, so the list is not sorted or filtered again after an edit.
        or.refreshDisplay();
      }
    }
  }
}
