/*
 * Lists all contacts in a choice dialog and applies the chosen one to the receipt. The contact's
 * id goes into the receipt, and its description plus its formatted address go into the dialog's
 * from pane.
 */
package app.receipt;

import Tools.dialogs.ChoiceDialog;

import app.contacts.AppUtils;
import app.contact.Address;
import app.contact.Contact;
import app.model.ComboItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ContactPickListener implements ActionListener {
	private ReceiptDialog dialog;

	ContactPickListener(ReceiptDialog dialog) {
		this.dialog= dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Alle Kontakte auflisten:
		ArrayList<ComboItem> values= AppUtils.getAllContactsSorted(true);
		// Without a contact list there is nothing to offer, so the dialog stays unchanged.
		if(values == null) return;

		ChoiceDialog chooser= new ChoiceDialog("Kontakt wählen...", values);
		Object selected= chooser.getSelection();
		// A selection that is not a ComboItem, including no selection at all (null), leaves the
		// dialog unchanged.
		if(selected instanceof ComboItem) {
			// Name und Adresse des Kontakts => Von
			ComboItem item= (ComboItem) selected;
			Contact contact= AppUtils.findContactById(item.itemId);
			if(contact == null) return;
			// The id is stored before the text is built. A contact without an address still gets
			// linked, and its pane shows only the description line.
			dialog.receipt.contactId= contact.itemId;
			Address address= contact.getAddress();

			StringBuilder fromText= new StringBuilder();
			if(contact != null) fromText.append(contact.describe(false, false));
			if(address != null) fromText.append('\n' + address.format((String) null));
			dialog.fromPane.setText(fromText.toString());
		}
	}
}
