package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the update button's action events to the editor panel.
 */
final class UpdateActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	UpdateActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Static handler on the panel class, called with the owner this relay was built for.
		PositionEditorPanel.updateActionPerformed(owner, event);
	}
}
