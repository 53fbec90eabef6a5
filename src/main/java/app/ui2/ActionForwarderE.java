package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.access$700.
 */
final class ActionForwarderE implements ActionListener {
    
    private MatchSetupDialog owner;
    
    ActionForwarderE(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	MatchSetupDialog.access$700(owner, e);
    }           
}
