package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Auswahl umkehren" menu item's action events to the editor panel.
 */
final class InvertSelectionActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	InvertSelectionActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The owner is set once; every event goes to that same panel through its static handler.
		PositionEditorPanel.invertSelectionActionPerformed(owner, event);
	}
}
