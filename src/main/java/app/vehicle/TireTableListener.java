package app.vehicle;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the tyre table to the tyre storage panel.
 */
final class TireTableListener extends MouseAdapter {
	private TireStoragePanel owner;

	TireTableListener(TireStoragePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Every click is passed on; the panel decides what a click does.
		owner.tableMouseClicked(event);
	}
}
