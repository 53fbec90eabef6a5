/*
 * Property-change listener for a training-session frame whose propertyChange has an empty body, so
 * every event it receives has no effect.
 */
package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ToolbarPropertyListener implements PropertyChangeListener {
	private TrainingSessionFrame owner;
	
	ToolbarPropertyListener(TrainingSessionFrame arg0){
		owner=arg0;
	}
	
	public void propertyChange(PropertyChangeEvent arg0) {
		
	}
}
