package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the article search button's action events to the position dialog.
 */
final class SearchButtonActionRelay implements ActionListener {
	private PositionEditDialog owner;
	
	SearchButtonActionRelay(PositionEditDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// One relay per dialog; the event is forwarded without filtering or copying.
		owner.searchButtonActionPerformed(event);
	}
}
