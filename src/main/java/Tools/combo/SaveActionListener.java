/*
 * Builds a ComboEntry from the form text and the dialog's context, rejects empty text or a
 * duplicate found by exists(), and otherwise writes the COMBODATA row before resetting the form
 * and reloading the table.
 */
package Tools.combo;

import Control.data.InsertUpdateQuery;
import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {

	private EntryEditorDialog dialog;


	SaveActionListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {

		// read values from form
		ComboEntry entry = new ComboEntry();
		// The selected row's id is handed to InsertUpdateQuery as the target row; findOrInsert
		// passes 0 there for a new row.
		entry.id = dialog.tableController.getSelectedId();
		// Trimmed, so text made only of spaces counts as empty and is rejected below.
		entry.text = dialog.textField.getText().trim();

		// set context values
		entry.ident = dialog.ident;
		entry.extId = dialog.extId;
		entry.parentId = dialog.parentId;

		if (entry.text.isEmpty()) {
			Dialogs.showError("Kein gültiger Text.");

		} else if (entry.exists()) {
			Dialogs.showError("Ein gleichlautender Eintrag ist bereits vorhanden.");

		} else {
			// persist the changes
			InsertUpdateQuery iq = new InsertUpdateQuery(entry.id, "COMBODATA");
			iq.put("TEXT", entry.text);
			iq.put("IDENT", entry.ident);
			iq.put("TYP", entry.typ);
			iq.put("EXT_ID", entry.extId, true);
			iq.put("PARENT_ID", entry.parentId, true);
			entry.id = iq.getId();

			// reset form and reload table
			dialog.fillForm(null);
			dialog.reloadTable();

		}

	}

}
