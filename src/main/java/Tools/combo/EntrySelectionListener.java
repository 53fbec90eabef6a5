/*
 * Loads the entry for the table's selected id and fills the form with it; when findById yields
 * null, the form resets to new-entry mode.
 */
package Tools.combo;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EntrySelectionListener implements ListSelectionListener {

	private EntryEditorDialog dialog;


	EntrySelectionListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		int id = dialog.tableController.getSelectedId();
		dialog.fillForm(ComboEntry.findById(id));
	}

}
