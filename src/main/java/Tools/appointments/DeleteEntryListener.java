package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteEntryListener implements ActionListener {

  private EntryPanel or;

  DeleteEntryListener(EntryPanel or) {
    super();
    this.or = or;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Deletes only after confirmation, then reloads the whole list so the panel disappears.
    if (Tools.widget.Dialogs.confirm("Diesen Eintrag wirkich löschen?")) {
      or.entry.delete();
      or.parent.rebuildEntries(true);
    }
  }
}
