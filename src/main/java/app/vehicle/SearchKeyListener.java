/*
 * Reruns the search on every key release while Settings.isTypeSearchEnabled() is true; otherwise
 * only releasing Enter in the search field triggers it.
 */
package app.vehicle;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import Control.data.Settings;

final class SearchKeyListener extends KeyAdapter {

	//Data
	private VehicleListFrame frame;
	
	//Constructor
	SearchKeyListener(VehicleListFrame frame) {
		super();
		this.frame = frame;
	}
	
	//Event
	@Override
	public final void keyReleased(KeyEvent e) {
		if (Settings.isTypeSearchEnabled() || e.getKeyCode() == KeyEvent.VK_ENTER) {
			frame.runSearch();
		}
	}
}
