/*
 * Shows a search dialog over the given contacts. When one is picked, its itemId becomes the task's
 * value; cancelling leaves the value unchanged.
 */
package app.importer;

import Tools.ResultTask;
import Tools.dialogs.SearchDialog;

import app.contact.Contact;

import java.util.ArrayList;

final class ContactChoiceTask extends ResultTask {
	private String searchText;
	private ArrayList choices;

	ContactChoiceTask(String a_text, ArrayList the_choices) {
		super();
		searchText = a_text;
		choices = the_choices;
	}

	@Override
	public final void run() {
		Contact xx;
		xx = (Contact) SearchDialog.choose(searchText, choices);
		if (xx != null) {
			value = xx.itemId;
		}
	}

}
