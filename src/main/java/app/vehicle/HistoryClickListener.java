package app.vehicle;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the history table to the panel, which opens the document on a double click.
 */
final class HistoryClickListener extends MouseAdapter {
	private KfzHistoryPanel panel;

	HistoryClickListener(KfzHistoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Single and double clicks both go through; the click count is checked by the panel.
		panel.tableMouseClicked(event);
	}
}
