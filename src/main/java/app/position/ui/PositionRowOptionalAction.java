/*
 * Switches a position between the optional type and type 0 to match the row's check box, then
 * saves it and reloads the owning editor, which rebuilds the rows.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.DocumentPosition;

final class PositionRowOptionalAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowOptionalAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		if (panel.optionalBox.isSelected()) {
			panel.position.type = DocumentPosition.optionalType;
		}
		else {
			panel.position.type = 0;
		}
		panel.position.save();
		panel.owner.loadData();
	}
}
