package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change unchanged to the owning dialog's lineupComboItemStateChanged, so that handler
 * holds the behavior.
 */
final class PanelItemListener implements ItemListener {
	private MatchSetupDialog owner;
	
	PanelItemListener(MatchSetupDialog arg0){
		owner=arg0;
	}
	
	public final void itemStateChanged(ItemEvent arg0) {
		MatchSetupDialog.lineupComboItemStateChanged(owner, arg0);	
	}
}
