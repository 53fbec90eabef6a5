/*
 * Handles the delete button: it deletes the selected rows of the panel's offspring list, then
 * clears per-id data and reloads the list.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Tools.collector.VariableField;
import app.animal.AnimalRecords;

final class DeleteOffspringListener implements ActionListener {

	private OffspringPanel panel;

	DeleteOffspringListener(OffspringPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The ids are read before deleteSelected runs, so the cleanup loop uses the selection as
		// it was when the button was pressed.
		ArrayList<Integer> ids = this.panel.offspringList.getSelectedIds();
		boolean result = this.panel.offspringList.deleteSelected(this.panel);
		// A false result skips both the cleanup and the reload.
		if (!result)
			return;
		for (int id : ids) {
			VariableField.deleteAllData(AnimalRecords.species, id);
		}
		this.panel.searchOffspring();
	}

}
