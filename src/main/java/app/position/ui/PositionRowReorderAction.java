/*
 * Lets the user reorder the positions of the row's document that share its vehicle and object ids,
 * and stores the new order.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import Tools.dialogs.SortDialog;
import app.billing.DocumentPosition;

final class PositionRowReorderAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowReorderAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		ArrayList list = DocumentPosition.findByDocumentAndTarget(
				panel.context.itemId, 
				panel.position.vehicleId,
				panel.position.objectId); 
		SortDialog dialog = new SortDialog("Positionen sortieren", list, null);
		Vector positions = dialog.getResult();
		// A null result leaves everything untouched. Otherwise sortOrder is rewritten from 0 in
		// dialog order, so three positions get 0, 1 and 2, and each is saved before the editor
		// reloads.
		if (positions != null) {
			int i = 0;
			Iterator it = positions.iterator();
			while (it.hasNext()) {
				DocumentPosition position = (DocumentPosition)it.next();
				position.sortOrder = i++;
				position.save();
			}
			panel.owner.loadData();
		}
	}
}
