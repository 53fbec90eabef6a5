package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Alle auswählen" menu item's action events to the editor panel.
 */
final class SelectAllActionRelay implements ActionListener {

	private PositionEditorPanel owner;

	SelectAllActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The static handler is given the panel from construction, never one looked up at event
		// time.
		PositionEditorPanel.selectAllActionPerformed(owner, event);
	}

}
