package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the credit note menu item's action events to the editor panel.
 */
final class CreditNoteActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	CreditNoteActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Static handler on the panel class; the owner fixed at construction is passed in.
		PositionEditorPanel.creditNoteActionPerformed(owner, event);
	}
}
