package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning training session frame's deleteSessionButtonActionPerformed
 * handler.
 */
final class DeleteSessionButtonActionListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	DeleteSessionButtonActionListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		// The frame stored at construction is passed to the static handler together with each
		// event.
		TrainingSessionFrame.deleteSessionButtonActionPerformed(owner, arg0);	
	}
}
