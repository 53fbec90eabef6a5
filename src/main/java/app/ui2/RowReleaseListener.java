/*
 * Mouse listener that acts only on button release and asks the match setup dialog to loadOpponent
 * for the index fixed at construction.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowReleaseListener extends MouseAdapter{
	private MatchSetupDialog owner;
	private int index;
	
	RowReleaseListener(MatchSetupDialog arg0,int arg1){
		owner=arg0;
		index=arg1;
	}
	
	public final void mouseReleased(MouseEvent arg0) {
		owner.loadOpponent(index);	
	}
}
