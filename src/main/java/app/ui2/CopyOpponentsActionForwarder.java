/*
 * Hands each action event to a static handler on MatchSetupDialog, together with the dialog stored
 * at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.copyOpponentsActionPerformed.
 */
final class CopyOpponentsActionForwarder implements ActionListener {
    
    private MatchSetupDialog owner;
    
    CopyOpponentsActionForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The dialog travels as the first argument rather than as the call's receiver.
    	MatchSetupDialog.copyOpponentsActionPerformed(owner, e);
    }           
}
