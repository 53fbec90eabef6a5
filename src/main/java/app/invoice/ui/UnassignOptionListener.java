/*
 * Removes the document's shipping option by applying id 0, which applyOption replaces with an
 * empty ShippingCost when findById finds no rate.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ereignis-Empfänger [Schalter [zuweisung aufheben]].
**/
final class UnassignOptionListener implements ActionListener {
	UnassignOptionListener(ShippingPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		this.owner.applyOption(0);
	}
	
	
	private ShippingPanel owner;
}
