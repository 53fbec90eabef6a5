/*
 * Opens the edit form when an entry's text area is double-clicked, which a click on the panel
 * itself cannot reach. Entries that are not stored are skipped, and a confirmed form redraws only
 * this row.
 */
package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TextMouseAdapter extends MouseAdapter {

  private EntryPanel owner;

  TextMouseAdapter(EntryPanel owner) {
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
