package app.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export button's action events to the history panel.
 */
final class ExportCsvListener implements ActionListener {
	private KfzHistoryPanel panel;

	ExportCsvListener(KfzHistoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Instance call; a null panel makes each click throw NullPointerException.
		panel.exportButtonActionPerformed(event);
	}
}
