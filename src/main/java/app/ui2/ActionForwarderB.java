package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame through TeamEditorFrame.access$400.
 */
final class ActionForwarderB implements ActionListener {
    
    private TeamEditorFrame owner;
    
    ActionForwarderB(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TeamEditorFrame.access$400(owner, e);
    }           
}
