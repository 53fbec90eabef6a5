package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's addWarmupButtonActionPerformed, so that handler holds
 * the behavior.
 */
final class AddWarmupButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	AddWarmupButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// Static call with the stored frame; a listener built with null reaches the handler with
		// null on each event.
		TrainingSessionFrame.addWarmupButtonActionPerformed(owner, arg0);	
	}
}
