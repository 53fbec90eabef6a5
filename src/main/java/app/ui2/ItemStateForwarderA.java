package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the frame through TeamEditorFrame.access$000.
 */
final class ItemStateForwarderA implements ItemListener {
    
    private TeamEditorFrame owner;
    
    ItemStateForwarderA(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        TeamEditorFrame.access$000(owner, e);
    }           
}
