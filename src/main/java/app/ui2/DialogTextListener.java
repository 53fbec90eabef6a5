/*
 * Action listener that, on any action, passes the string given at construction to the roster
 * frame's showTrainingChart.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogTextListener implements ActionListener{
	private String text;
	private RosterFrame owner;
	
	DialogTextListener(RosterFrame arg0,String arg1){
		owner=arg0;
		text=arg1;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.showTrainingChart(text);
	}
}
