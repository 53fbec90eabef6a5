/*
 * Asks the table controller to delete the selection and reloads the table only when it reports
 * that something was deleted.
 */
package Tools.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteActionListener implements ActionListener {

	private EntryEditorDialog dialog;

	DeleteActionListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		boolean deleted = dialog.tableController.deleteSelected(dialog);
		if (deleted) {
			dialog.reloadTable();
		}

	}

}
