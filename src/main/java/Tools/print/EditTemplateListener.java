package Tools.print;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Acts on the file that getSelectedFile resolves, which may be built from the fallback name when
 * nothing is selected.
 */
final class EditTemplateListener implements ActionListener {

	private PrintTemplateChooser owner;

	/**************************************************************/

	EditTemplateListener(PrintTemplateChooser owner) {
		this.owner = owner;
	}

	/**************************************************************/

	@Override
	public final void actionPerformed(ActionEvent ae) {
		File odtFile = owner.getSelectedFile();
		// Opens the selected template file for editing; FileUtil.openFile opens it with the
		// system's program.
		FileUtil.openFile(odtFile);
	}

}
