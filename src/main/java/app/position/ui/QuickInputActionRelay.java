package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the quick input field's action events to the editor panel.
 */
final class QuickInputActionRelay implements ActionListener {

	private PositionEditorPanel owner;

	QuickInputActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The static handler receives the panel explicitly, since it is not an instance method.
		PositionEditorPanel.quickInputActionPerformed(owner, event);
	}

}
