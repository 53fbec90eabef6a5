/*
 * Relays each item event unchanged to the TeamEditorFrame given at construction.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the frame through TeamEditorFrame.shirtComboItemStateChanged.
 */
final class GoalkeeperShirtComboItemForwarder implements ItemListener {
    
    private TeamEditorFrame owner;
    
    GoalkeeperShirtComboItemForwarder(TeamEditorFrame owner) {
        this.owner = owner;
    }

    /**
     * Item listeners fire on both selection and deselection, so the handler receives both kinds of
     * event.
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        owner.shirtComboItemStateChanged(e);
    }           
}
