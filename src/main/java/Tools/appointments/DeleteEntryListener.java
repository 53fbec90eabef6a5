/*
 * Deletes the entry of an entry panel once the user confirms, then has the owning reminder panel
 * rebuild its list with queryData set.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteEntryListener implements ActionListener {

  private EntryPanel owner;

  DeleteEntryListener(EntryPanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    if (Tools.widget.Dialogs.confirm("Diesen Eintrag wirkich löschen?")) {
      owner.entry.delete();
      owner.parent.rebuildEntries(true);
    }
  }
}
