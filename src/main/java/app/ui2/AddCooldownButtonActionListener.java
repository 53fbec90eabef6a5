package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's addCooldownButtonActionPerformed, so that handler
 * holds the behavior.
 */
final class AddCooldownButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	AddCooldownButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The handler is static, so the owner travels as an argument; it is passed on without a
		// null check.
		TrainingSessionFrame.addCooldownButtonActionPerformed(owner, arg0);	
	}
}
