/*
 * Opens the animal under a double click in the offspring table for editing, and reloads the
 * offspring list when the edit dialog returns true.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs2.EditDialog;
import app.animal.AnimalRecords;
import app.animal2.Animal;

final class RowClickAdapter extends MouseAdapter {

	private OffspringPanel panel;

	RowClickAdapter(OffspringPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		// Only the release that completes a double click acts; single clicks just select the row.
		if (event.getClickCount() != 2)
			return;
		int id = this.panel.offspringList.getSelectedId();
		Animal animal = AnimalRecords.findById(id);
		// If findById cannot resolve the id, no dialog opens.
		if (animal == null)
			return;
		if (EditDialog.showDialog(panel, AnimalEditPage.class, animal, false, null, panel.isEditable()))
			this.panel.searchOffspring();
	}

}
