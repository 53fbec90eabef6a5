/*
 * Hides the editor dialog for the Schließen button, which ends the modal block of the code that
 * showed it.
 */
package Tools.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {

	private EntryEditorDialog dialog;


	CloseActionListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.setVisible(false);
	}

}
