package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.saveGameActionPerformed.
 */
final class ActionForwarderG implements ActionListener {
    
    private MatchSetupDialog owner;
    
    ActionForwarderG(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	MatchSetupDialog.saveGameActionPerformed(owner, e);
    }           
}
