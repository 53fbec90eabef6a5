package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's savePlayerButtonActionPerformed, so that handler
 * holds the behavior.
 */
final class SavePlayerButtonActionListener implements ActionListener{
	private RosterFrame owner;
	
	SavePlayerButtonActionListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Instance call on the owner; with a null owner every click throws NullPointerException.
		owner.savePlayerButtonActionPerformed(arg0);
	}
}
