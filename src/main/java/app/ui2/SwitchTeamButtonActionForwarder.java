/*
 * Lets TeamEditorFrame receive button actions without implementing ActionListener itself, because
 * the frame instance kept at construction gets each event unchanged through an ordinary instance
 * call.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame through TeamEditorFrame.switchTeamButtonActionPerformed.
 */
final class SwitchTeamButtonActionForwarder implements ActionListener {
    
    private TeamEditorFrame owner;
    
    SwitchTeamButtonActionForwarder(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.switchTeamButtonActionPerformed(e);
    }           
}
