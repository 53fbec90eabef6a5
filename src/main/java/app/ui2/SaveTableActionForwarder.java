/*
 * Adapts a Swing action registration to MatchSetupDialog's static handler, which receives the
 * dialog stored at construction as an explicit argument along with the untouched event.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the dialog through MatchSetupDialog.saveTableActionPerformed.
 */
final class SaveTableActionForwarder implements ActionListener {
    
    private MatchSetupDialog owner;
    
    SaveTableActionForwarder(MatchSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	MatchSetupDialog.saveTableActionPerformed(owner, e);
    }           
}
