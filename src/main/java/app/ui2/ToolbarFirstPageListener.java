/*
 * Action listener that ignores its event and tells the training-session frame to show pitch 0.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarFirstPageListener implements ActionListener{
	private TrainingSessionFrame owner;
	
	ToolbarFirstPageListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.showPitch(0);
	}
}
