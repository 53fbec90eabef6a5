/*
 * Item callbacks for both SELECTED and DESELECTED state changes reach the frame's handler
 * unfiltered, so any state check belongs in shirtComboItemStateChanged.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the frame through TeamEditorFrame.shirtComboItemStateChanged.
 */
final class TopShirtComboItemForwarder implements ItemListener {
    
    private TeamEditorFrame owner;
    
    TopShirtComboItemForwarder(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        owner.shirtComboItemStateChanged(e);
    }           
}
