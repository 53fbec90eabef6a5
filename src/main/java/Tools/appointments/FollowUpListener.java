package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FollowUpListener implements ActionListener {

  private EntryPanel or;

  FollowUpListener(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The copy is opened in the dialog and the list is reloaded only when the user confirms it.
    Appointment newEntry = or.entry.copy();

    AppointmentDialog bc = new AppointmentDialog(newEntry, or.parent.category);
    boolean ok = FormDialog.showForm(bc);
    if (ok) {
      or.parent.rebuildEntries(true);
    }
  }
}
