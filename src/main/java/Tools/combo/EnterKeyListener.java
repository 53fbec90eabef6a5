/*
 * Enter in the dialog's text field clicks the save button, running the same save as a mouse click.
 */
package Tools.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnterKeyListener implements ActionListener {

	private EntryEditorDialog dialog;


	EnterKeyListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.saveButton.doClick();
	}

}
