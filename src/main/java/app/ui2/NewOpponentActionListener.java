package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning dialog's newOpponentActionPerformed, so that handler
 * holds the behavior.
 */
final class NewOpponentActionListener implements ActionListener{
	private MatchSetupDialog owner;
	
	NewOpponentActionListener(MatchSetupDialog arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Static call with the stored dialog; the event is passed on without inspection.
		MatchSetupDialog.newOpponentActionPerformed(owner, arg0);	
	}
}
