/*
 * Calls reloadMatchday for every ItemEvent. A combo selection change fires both a deselect and a
 * select event, so the match day is reloaded twice.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectionForwarder implements ItemListener {
    
    private MatchSetupDialog owner;
    
    ItemSelectionForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
    	owner.reloadMatchday();
    }           
}
