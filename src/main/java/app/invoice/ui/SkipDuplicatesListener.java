/*
 * Reloads ImportPanel's preview whenever the skip-duplicates checkbox is toggled, so the filter
 * takes effect at once.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SkipDuplicatesListener implements ActionListener {

	private ImportPanel panel;
	
	SkipDuplicatesListener(ImportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.loadPreview();
	}
}
