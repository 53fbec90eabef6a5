package app.breeding.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Stores the form into the animal when the tab is hidden.
 */
final class HiddenAdapter extends ComponentAdapter {
	/**
	 * The panel whose form is written back when its tab is hidden.
	 */
	private AnimalEditPanel panel;

	HiddenAdapter(AnimalEditPanel owner) {
		panel = owner;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		// Every hide event is passed on with the original event unchanged.
		AnimalEditPanel.panelHidden(panel, e);
	}
}
