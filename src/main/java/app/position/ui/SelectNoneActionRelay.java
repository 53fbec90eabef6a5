package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Keine auswählen" menu item's action events to the editor panel.
 */
final class SelectNoneActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	SelectNoneActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Forwarded unchanged; the static handler receives this relay's fixed owner as first
		// argument.
		PositionEditorPanel.selectNoneActionPerformed(owner, event);
	}
}
