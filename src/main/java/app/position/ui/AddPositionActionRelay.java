package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add position button's action events to the editor panel.
 */
final class AddPositionActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	AddPositionActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The panel's handler is static, so the panel itself is passed as the first argument.
		PositionEditorPanel.addPositionActionPerformed(owner, event);
	}
}
