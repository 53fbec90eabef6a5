package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's addMainButtonActionPerformed, so that handler holds
 * the behavior.
 */
final class AddMainButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	AddMainButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The owner is set only in the constructor, so each listener instance serves one frame for
		// its lifetime.
		TrainingSessionFrame.addMainButtonActionPerformed(owner, arg0);	
	}
}
