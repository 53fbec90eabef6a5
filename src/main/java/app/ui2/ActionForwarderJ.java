package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.printGameActionPerformed.
 */
final class ActionForwarderJ implements ActionListener {
    
    private MatchSetupDialog owner;
    
    ActionForwarderJ(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	MatchSetupDialog.printGameActionPerformed(owner, e);
    }           
}
