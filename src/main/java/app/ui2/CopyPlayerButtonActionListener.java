package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's copyPlayerButtonActionPerformed, so that handler holds
 * the behavior.
 */
final class CopyPlayerButtonActionListener implements ActionListener {
	private RosterFrame owner;
	
	CopyPlayerButtonActionListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Calls the roster frame's instance handler; the event object is passed on as received.
		owner.copyPlayerButtonActionPerformed(arg0);	
	}
}
