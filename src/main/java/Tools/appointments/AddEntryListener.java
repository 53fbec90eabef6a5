package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddEntryListener implements ActionListener {

  private ReminderPanel or;

  AddEntryListener(ReminderPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    Appointment entry = new Appointment();
    // The new entry starts linked to the record this panel shows, using category as the object
    // type and filter as the object id.
    entry.addLink(or.category, or.filter);

    AppointmentDialog bc = new AppointmentDialog(entry, or.category);
    boolean ok = FormDialog.showForm(bc);

    if (ok) {
      // Reloads only after the dialog was confirmed; a cancelled dialog leaves the list unchanged.
      or.rebuildEntries(true);
    }
  }
}
