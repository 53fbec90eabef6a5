package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's deletePlayerButtonActionPerformed, so that handler
 * holds the behavior.
 */
final class DeletePlayerButtonActionListener implements ActionListener {
	private RosterFrame owner;
	
	DeletePlayerButtonActionListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Instance call on the roster frame; a null owner would throw NullPointerException on each
		// event.
		owner.deletePlayerButtonActionPerformed(arg0);	
	}
}
