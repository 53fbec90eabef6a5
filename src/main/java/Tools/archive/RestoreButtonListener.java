/*
 * Saves archived files back to disk from the current table selection: one file goes through a save
 * dialog, several go into one chosen folder, and nothing happens when no row is selected.
 */
package Tools.archive;

import Tools.util.FileUtil;
import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

final class RestoreButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	RestoreButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		final ArrayList<Integer> selectedIds = panel.archiveHelper.getSelectedIds();
		final int size;
		if ((size = selectedIds.size()) == 1)
		{
			final int id = selectedIds.get(0);
			final File file;
			final String fileName = FileArchive.getFileName(id);
			if ((file = FileUtil.showSaveFileDialog("Datei speichern", panel.currentDirectory, fileName)) != null)
			{
				// The folder of the saved file becomes the start folder for later dialogs.
				panel.currentDirectory = file.getParentFile();
				FileArchive.downloadFile(file, id);
			}
		}
		else if (size > 1)
		{
			final String msg = "Ordner auswählen, in dem die Dateien gespeichert werden sollen";
			final File dir;
			// A null result or a choice that is not a folder cancels the whole restore.
			if ((dir = FileUtil.chooseFileInDir(msg, panel.currentDirectory, true)) == null || !dir.isDirectory())
				return;
			panel.currentDirectory = dir;
			final String replace = "MSG_CONFIRM_REPLACE";
			for (int id : selectedIds)
			{
				final File file = new File(dir.getAbsolutePath() + "/" + FileArchive.getFileName(id));
				if (file.isFile())
				{
					// An existing file is overwritten only after the user confirms; declining
					// skips just that entry.
					if (AppUtils.askConfirmation(null, file + "\n" + panel.resourceBundle.getString(replace)))
						FileArchive.downloadFile(file, id);
				}
				else
					FileArchive.downloadFile(file, id);
			}
		}
	}
}
