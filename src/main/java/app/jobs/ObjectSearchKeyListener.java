package app.jobs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Reloads the objects with the current search terms when a key is released */
final class ObjectSearchKeyListener extends KeyAdapter {
	private ObjectManagementPanel objectPanel;

	/**
	 * Creates a new ObjectSearchKeyListener object
	 * 
	 * @param objectPanel
	 *            the panel whose objects are searched
	 */
	ObjectSearchKeyListener(ObjectManagementPanel objectPanel) {
		this.objectPanel = objectPanel;
    }

    /** @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent) */
    @Override
    public final void keyReleased(KeyEvent me) {
		// Every key release runs a full database query with the current search terms.
		objectPanel.searchObjects();
    }
}
