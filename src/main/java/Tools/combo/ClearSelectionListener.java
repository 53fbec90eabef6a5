/*
 * Clears the editor dialog's table selection; the dialog wires this listener to its Neu button.
 */
package Tools.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSelectionListener implements ActionListener {

	private EntryEditorDialog dialog;

	ClearSelectionListener(EntryEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.table.clearSelection();
	}

}
