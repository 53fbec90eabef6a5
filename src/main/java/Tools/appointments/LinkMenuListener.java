/*
 * Opens the editor for the record that one appointment link points to, once its item in an entry
 * panel's link menu is chosen. Only contact links (type 1) and animal links (type 2) open an
 * editor, and any other type does nothing. A record that cannot be found is skipped without a
 * message.
 */
package Tools.appointments;

import Tools.dialogs2.EditDialog;
import app.contact.Contact;
import app.animal2.Animal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LinkMenuListener implements ActionListener {

  private AppointmentLink link;

  LinkMenuListener(EntryPanel owner, AppointmentLink link) {
    super();
    this.link = link;

  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Öffne den editor für diesen datensatz.
    if (link.objectType == 1) {
      Contact co = app.contacts.AppUtils.findContactById(link.objectId);
      if (co != null) {
        EditDialog.showDialog(null, null, app.contacts.ui.GroupEditor.class, co, false, null, true, false, true);
      }

    } else if (link.objectType == 2) {
      Animal ani = app.animal.AnimalRecords.findById(link.objectId);
      if (ani != null) {
        EditDialog.showDialog(null, null, app.breeding.ui.AnimalEditPage.class, ani, false, null, true, false, true);
      }
    }
  }
}
