/*
 * Calls the static AnimalEditPanel.removeParent with the panel given at construction and the
 * event, once per action event.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu entry "Entfernen": clears the parent link.
 */
final class RemoveParentListener implements ActionListener {
	private AnimalEditPanel panel;

	RemoveParentListener(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AnimalEditPanel.removeParent(panel, e);
	}
}
