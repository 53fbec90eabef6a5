package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning frame's onToolbarSelect, so that handler
 * holds the behavior.
 */
final class ToolbarSelectListener implements ActionListener {
	private TrainingSessionFrame owner;
	
	ToolbarSelectListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.onToolbarSelect(arg0);	
	}
}
