/*
 * Opens a contact creation dialog prefilled with a name. A newly saved contact is then shown in
 * the group editor, and the dialog's result id becomes the task's value.
 */
package app.importer;

import Tools.ResultTask;
import Tools.dialogs2.EditDialog;

import app.contacts.AppUtils;
import app.contacts.ui.GroupEditor;
import app.contacts.ui.ContactInsertDialog;

import app.ui.MainFrame;

final class ContactSearchTask extends ResultTask {
	private String contactName;

	ContactSearchTask(String a_name) {
		super();
		contactName = a_name;
	}

	@Override
	public final void run() {
		ContactInsertDialog dlg;
		dlg = new ContactInsertDialog(contactName);
		int contact_id;
		contact_id = dlg.getSavedId();
		if (contact_id > 0) {
			// open the stored contact for further editing
			EditDialog.showDialog(MainFrame.getInstance(), GroupEditor.class,
					AppUtils.findContactById(contact_id), true, null, true);
		}
		// The value is set only when the dialog reports a save. Otherwise it keeps whatever it
		// held before.
		if (dlg.isSaved()) {
			value = dlg.getResultId();
		}
	}
}
