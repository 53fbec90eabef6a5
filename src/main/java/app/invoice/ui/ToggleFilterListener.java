/*
 * Reloads ShippingPanel's rate table whenever the weight filter checkbox is toggled; reloadRates
 * reads the checkbox state itself.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ereignis-Empfänger [alle Liefermöglichkeiten ausblenden, ...]-Schalter.
**/
final class ToggleFilterListener implements ActionListener {
	ToggleFilterListener(ShippingPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.owner.reloadRates();
	}
	
	
	private ShippingPanel owner;
}
