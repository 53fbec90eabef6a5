package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame through TeamEditorFrame.access$300.
 */
final class ActionForwarderA implements ActionListener {
    
    private TeamEditorFrame owner;
    
    ActionForwarderA(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TeamEditorFrame.access$300(owner, e);
    }           
}
