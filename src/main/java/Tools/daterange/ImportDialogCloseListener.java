/*
 * When the import dialog is being closed, puts the main window back into the extended state the
 * dialog saved before minimizing it.
 */
package Tools.daterange;

import app.ui.MainFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ImportDialogCloseListener extends WindowAdapter {
	private ImageDirectoryScanner dialog;
	ImportDialogCloseListener (ImageDirectoryScanner dialog) {
		this.dialog =  dialog;
	}
	@Override
	public final void windowClosing(WindowEvent e) {
		MainFrame.getInstance().setExtendedState(dialog.savedExtendedState);
	}
}
