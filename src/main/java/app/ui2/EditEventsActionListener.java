package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning dialog's editEventsActionPerformed, so that handler
 * holds the behavior.
 */
final class EditEventsActionListener implements ActionListener{
	private MatchSetupDialog owner;
	
	EditEventsActionListener(MatchSetupDialog arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Static call with the stored dialog first; the event itself is passed on unchanged.
		MatchSetupDialog.editEventsActionPerformed(owner, arg0);	
	}
}
