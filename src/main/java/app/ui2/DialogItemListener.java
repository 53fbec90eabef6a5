package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change unchanged to lineupComboItemStateChanged on the owning roster frame.
 */
final class DialogItemListener implements ItemListener {
	private RosterFrame owner;
	
	DialogItemListener(RosterFrame arg0){
		owner=arg0;
	}
	
	public final void itemStateChanged(ItemEvent arg0) {
		owner.lineupComboItemStateChanged(arg0);	
	}
}
