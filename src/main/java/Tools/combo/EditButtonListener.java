/*
 * Opens the entry editor for the panel's filter context, then reloads the combo box and reselects
 * the prior id.
 */
package Tools.combo;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditButtonListener implements ActionListener {

	private ComboEntryPanel panel;

	EditButtonListener(ComboEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (!panel.initialized) {
			Dialogs.showError("Auswahlbox wurde nicht initialisiert");
			return;
		}

		int id = panel.getSelectedId();
		// The dialog's constructor shows it modally and blocks, so the reload below waits until it
		// is hidden.
		new EntryEditorDialog(panel.title, panel.ident, panel.parentId, panel.extId);

		// reload combobox
		panel.reloadEntries();
		panel.selectById(id);

	}

}
