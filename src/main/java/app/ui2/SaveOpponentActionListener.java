package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning dialog's saveOpponentActionPerformed, so that handler
 * holds the behavior.
 */
final class SaveOpponentActionListener implements ActionListener{
	private MatchSetupDialog owner;
	
	SaveOpponentActionListener(MatchSetupDialog arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The handler is static on MatchSetupDialog, so the owner goes in as the first argument.
		MatchSetupDialog.saveOpponentActionPerformed(owner, arg0);	
	}
}
