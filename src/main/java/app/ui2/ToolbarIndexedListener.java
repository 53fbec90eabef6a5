/*
 * Action listener that, on any action, asks the training-session frame to addDrawing with the
 * index fixed at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarIndexedListener implements ActionListener {
	private TrainingSessionFrame owner;
	private int index;
	
	ToolbarIndexedListener(TrainingSessionFrame arg0,int arg1){
		owner=arg0;
		index=arg1;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.addDrawing(index);
	}
}
