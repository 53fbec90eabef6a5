/*
 * Any property change, of any property name, is handed on unfiltered, with the owner given
 * explicitly to the static handler.
 */
package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes property changes on to the owner's penColorButtonPropertyChange.
 */
final class StatusPropertyForwarder implements PropertyChangeListener {

    private TrainingSessionFrame owner;

    StatusPropertyForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        TrainingSessionFrame.penColorButtonPropertyChange(owner, evt);
    }
}
