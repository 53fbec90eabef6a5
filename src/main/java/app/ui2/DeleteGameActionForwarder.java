/*
 * Hands each action event to a static handler on MatchSetupDialog, together with the dialog stored
 * at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.deleteGameActionPerformed.
 */
final class DeleteGameActionForwarder implements ActionListener {
    
    private MatchSetupDialog owner;
    
    DeleteGameActionForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The dialog goes in as the first argument, not as the receiver.
    	MatchSetupDialog.deleteGameActionPerformed(owner, e);
    }           
}
