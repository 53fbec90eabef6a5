/*
 * Holds its MatchSetupDialog from construction. Because the dialog's handler is static, it hands
 * that owner over explicitly with every ChangeEvent, unfiltered.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to the dialog through MatchSetupDialog.gameTypeSliderStateChanged.
 */
final class ChangeForwarder implements ChangeListener {
    
    private MatchSetupDialog owner;
    
    ChangeForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
    	MatchSetupDialog.gameTypeSliderStateChanged(owner, e);
    }           
}
