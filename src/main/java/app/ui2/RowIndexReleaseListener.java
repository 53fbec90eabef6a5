/*
 * Mouse listener that acts only on button release, passing the event and a fixed row index to the
 * match setup dialog's selectGame.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowIndexReleaseListener extends MouseAdapter{
	private MatchSetupDialog owner;
	private int index;
	
	RowIndexReleaseListener(MatchSetupDialog arg0,int arg1){
		owner=arg0;
		index=arg1;
	}
	
	public final void mouseReleased(MouseEvent arg0) {
		owner.selectGame(arg0,index);	
	}
}
