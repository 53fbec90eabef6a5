/*
 * Mouse listener that acts only on button release, passing the event and a row index fixed at
 * construction to the roster frame's selectPlayer.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogRowMouseListener extends MouseAdapter{
	private RosterFrame owner;
	private int index;
	
	DialogRowMouseListener(RosterFrame arg0,int arg1){
		owner=arg0;
		index=arg1;
	}
	
	public final void mouseReleased(MouseEvent arg0) {
		owner.selectPlayer(arg0,index);	
	}
}
