package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the invoice type box's action events to the editor panel.
 */
final class ActionRelay1200 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay1200(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.invoiceTypeActionPerformed(owner, event);
	}
}
