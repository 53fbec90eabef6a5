/*
 * Creates a follow-up entry by copying the panel's appointment and editing the copy in the form
 * dialog under the reminder panel's category.
 */
package Tools.appointments;

import Tools.dialogs.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FollowUpListener implements ActionListener {

  private EntryPanel owner;

  FollowUpListener(EntryPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    Appointment newEntry = owner.entry.copy();

    AppointmentDialog bc = new AppointmentDialog(newEntry, owner.parent.category);
    boolean ok = FormDialog.showForm(bc);
    // Only a confirmed form rebuilds the reminder list; the original entry is left unchanged.
    if (ok) {
      owner.parent.rebuildEntries(true);
    }
  }
}
