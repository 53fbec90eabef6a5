/*
 * Action for the chooser's open-folder button: each click passes the chooser's current
 * templateFolder to CommandRunner.openFolder, so a folder changed after construction is still
 * honoured.
 */
package Tools.print;

import Tools.util.CommandRunner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenFolderListener implements ActionListener {

	private PrintTemplateChooser owner;

	/**************************************************************/

	OpenFolderListener(PrintTemplateChooser owner) {
		this.owner = owner;
	}

	/**************************************************************/

	@Override
	public final void actionPerformed(ActionEvent ae) {
		CommandRunner.openFolder(owner.templateFolder);
	}

}
