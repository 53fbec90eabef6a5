/*
 * Action listener that ignores its event and asks the roster frame to show the match chart for the
 * index fixed at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogIndexTextListener implements ActionListener{
	private int index;
	private String text;
	private RosterFrame owner;
	
	DialogIndexTextListener(RosterFrame arg0,String arg1,int arg2){
		owner=arg0;
		text=arg1;
		index=arg2;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.showMatchChart(index);
	}
}
