package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's printSheetButtonActionPerformed, so that handler
 * holds the behavior.
 */
final class PrintSheetButtonActionListener implements ActionListener {
	private RosterFrame owner;
	
	PrintSheetButtonActionListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Instance call on the roster frame, passing the event through unchanged.
		owner.printSheetButtonActionPerformed(arg0);	
	}
}
