/*
 * Lets the user reassign a position row to another vehicle or property through a search dialog,
 * then saves the position and reloads the owning editor.
 */
package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import Tools.dialogs.SearchDialog;
import app.model.ComboItem;
import app.vehicle2.Vehicle;
import billing.invoice.InvoiceConfig;
import estate.maintenance.Property;

final class PositionRowChangeAction implements ActionListener {
	private PositionRowPanel owner;
	
	PositionRowChangeAction(PositionRowPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionRowPanel panel = owner;
		String objectLabel = InvoiceConfig.getObjectLabel();
		ArrayList list = null;
		// The choices depend on the InvoiceConfig flags: the contact's vehicles plus an entry with
		// id 2 for picking from the general vehicle list, or the contact's properties. The entry
		// with id 0, which clears both ids, is appended after either branch.
		if (InvoiceConfig.isInvoicingAllowed()) {
			list = Vehicle.listByContact(panel.context.contactId, true);
		    list.add(new ComboItem(2, "Aus eigenem Bestand wählen..."));
		}
		else if (InvoiceConfig.isRoleFourToNine()) {
			list = Property.findByOwner(panel.context.contactId);
		}
		list.add(new ComboItem(0, "Nichts auswählen"));
		Object obj = SearchDialog.choose(objectLabel + " wählen", list);
		// Any non-null pick saves and reloads, even when the second chooser for id 2 returns
		// nothing. Choosing a vehicle sets only vehicleId and leaves objectId as it was, and the
		// reverse holds for a property.
		if (obj != null) {
			if (obj instanceof Vehicle) {
				panel.position.vehicleId = ((Vehicle)obj).itemId;
			}
			else if (obj instanceof Property) {
				panel.position.objectId = ((Property)obj).itemId;
			}
			else if (obj instanceof ComboItem) {
				int action = ((ComboItem)obj).itemId;
				if (action == 0) {
					panel.position.vehicleId = 0;
					panel.position.objectId = 0;
				}
				else if (action == 2) {
					Object result = SearchDialog.choose(objectLabel, Vehicle.listByContact(0, true));
					if (result instanceof Vehicle) {
						panel.position.vehicleId = ((Vehicle)result).itemId;
					}
				}
			}
			panel.position.save();
			panel.owner.loadData();
		}
	}
}
