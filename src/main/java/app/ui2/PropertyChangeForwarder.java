/*
 * Passes each PropertyChangeEvent straight to the TeamEditorFrame given at construction, whatever
 * property changed; no filtering by property name happens here.
 */
package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards property changes to the frame through TeamEditorFrame.shirtColorButtonPropertyChange.
 */
final class PropertyChangeForwarder implements PropertyChangeListener {
    
    private TeamEditorFrame owner;
    
    PropertyChangeForwarder(TeamEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.shirtColorButtonPropertyChange(evt);
    }           
}
