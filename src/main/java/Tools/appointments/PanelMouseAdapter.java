/*
 * Opens the edit form when the entry panel's background is double-clicked. Entries that are not
 * stored are skipped, and a confirmed form only redraws this one row.
 */
package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMouseAdapter extends MouseAdapter {

  private EntryPanel owner;

  PanelMouseAdapter(EntryPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 2 && owner.entry.id > 0) {
      AppointmentDialog bc = new AppointmentDialog(owner.entry, owner.parent.category);
      boolean ok = FormDialog.showForm(bc);
      if (ok) {
        owner.refreshDisplay();
      }
    }
  }
}
