package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning dialog's removeEventActionPerformed, so that handler holds
 * the behavior.
 */
final class RemoveEventActionListener implements ActionListener {
	private MatchSetupDialog owner;
	
	RemoveEventActionListener(MatchSetupDialog arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Static call with the stored dialog; the event is forwarded without inspection.
		MatchSetupDialog.removeEventActionPerformed(owner, arg0);
	}
}
