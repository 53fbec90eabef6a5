/*
 * Every property change, whatever its property name, reaches the static handler along with the
 * owner, which is passed explicitly; nothing is filtered here.
 */
package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes property changes on to the owner's backgroundColorButtonPropertyChange.
 */
final class SelectionPropertyForwarder implements PropertyChangeListener {

    private TrainingSessionFrame owner;

    SelectionPropertyForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        TrainingSessionFrame.backgroundColorButtonPropertyChange(owner, evt);
    }
}
