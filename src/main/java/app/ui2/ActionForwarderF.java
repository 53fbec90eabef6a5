package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.access$800.
 */
final class ActionForwarderF implements ActionListener {
    
    private MatchSetupDialog owner;
    
    ActionForwarderF(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	MatchSetupDialog.access$800(owner, e);
    }           
}
