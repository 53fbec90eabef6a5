package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's printImageButtonActionPerformed, so that handler
 * holds the behavior.
 */
final class PrintImageButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	PrintImageButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Printing is handled wholly by the static frame handler; this listener only supplies the
		// owner.
		TrainingSessionFrame.printImageButtonActionPerformed(owner, arg0);	
	}
}
