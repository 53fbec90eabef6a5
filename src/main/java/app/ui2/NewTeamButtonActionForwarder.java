/*
 * Relays each action event unchanged to the TeamEditorFrame given at construction, which holds all
 * the handling.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame through TeamEditorFrame.newTeamButtonActionPerformed.
 */
final class NewTeamButtonActionForwarder implements ActionListener {
    
    private TeamEditorFrame owner;
    
    NewTeamButtonActionForwarder(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null owner would throw NullPointerException here, only once an event arrives.
        owner.newTeamButtonActionPerformed(e);
    }           
}
