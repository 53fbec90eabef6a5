/*
 * Turns a double click on a rate row into a click of the assign button, reusing its selection
 * check.
 */
package app.invoice.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ereignis-Empfänger [Doppelklick auf Zeile in Tabelle].
**/
final class TableClickListener extends MouseAdapter {
	TableClickListener(ShippingPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Only a click count of exactly 2 triggers; single and triple clicks do not.
		if (e.getClickCount() == 2) {
			this.owner.assignButton.doClick();
		}
	}
	
	
	private ShippingPanel owner;
}
