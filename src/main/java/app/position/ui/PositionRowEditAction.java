/*
 * Opens PositionEditDialog for the row's position and document in a form dialog. The owning editor
 * reloads only when the form reports a change, so a cancelled edit causes no reload.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.FormDialog;

final class PositionRowEditAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowEditAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		PositionEditDialog dialog = new PositionEditDialog(panel.context, panel.position);
		boolean hasChanged = FormDialog.showForm(dialog);
		if (hasChanged) {
			panel.owner.loadData();
		}
	}
}
