/*
 * Lets the reminder panel's add button create an entry: it builds a new appointment linked to the
 * panel's current category and filter, and edits it in a form dialog.
 */
package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddEntryListener implements ActionListener {

  private ReminderPanel owner;

  AddEntryListener(ReminderPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    Appointment entry = new Appointment();
    entry.addLink(owner.category, owner.filter);

    AppointmentDialog bc = new AppointmentDialog(entry, owner.category);
    boolean ok = FormDialog.showForm(bc);

    // The list is rebuilt only when the form was confirmed, so a cancelled form leaves the display
    // as it was.
    if (ok) {
      owner.rebuildEntries(true);
    }
  }
}
