package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning training session frame's newImageButtonActionPerformed
 * handler.
 */
final class NewImageButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	NewImageButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The stored frame is passed to the static handler; the event goes through unchanged.
		TrainingSessionFrame.newImageButtonActionPerformed(owner, arg0);	
	}
}
