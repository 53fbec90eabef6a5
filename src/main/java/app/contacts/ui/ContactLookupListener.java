/*
 * Reads the id that the customer number field has found, loads that contact through AppUtils and
 * passes it to the panel's dialog for editing.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contact.Contact;
import app.contacts.AppUtils;

final class ContactLookupListener implements ActionListener {

	private CustomerDataPanel form;

	ContactLookupListener(CustomerDataPanel form) {
		this.form = form;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		int id = form.customerNumberField.getFoundId();
		Contact c = AppUtils.findContactById(id);
		form.getDialog().edit(c);
	}
}
