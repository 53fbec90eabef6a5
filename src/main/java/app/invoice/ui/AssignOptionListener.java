/*
 * Handles ShippingPanel's assign button. It reads the id of the selected rate row and, unless no
 * row is chosen, applies that shipping option to the document.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;

/**
 * Ereignis-Empfänger [Schalter [zuweisen]].
**/
final class AssignOptionListener implements ActionListener {
	AssignOptionListener(ShippingPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		int id;
		
		id = this.owner.rateTable.getSelectedId();
		// An id of zero or below means no row is selected, so an error dialog is shown and nothing
		// is assigned.
		if (id <= 0) {
			Dialogs.showError(
				this.owner
				,"Keine Liefermöglichkeit gewählt"
			);
			return;
		}
		
		this.owner.applyOption(id);
	}
	
	
	private ShippingPanel owner;
}
