/*
 * Action listener that ignores its event and makes the roster frame run showAttendance.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogRefreshListener implements ActionListener{
	private RosterFrame owner;
	
	DialogRefreshListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void actionPerformed(ActionEvent arg0) {
		owner.showAttendance();
	}
}
