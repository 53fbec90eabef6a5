/*
 * Archives local files for the record the panel is bound to: after checking the record id it lets
 * the user pick several files, asks for a description per file, and stores each one as a new entry
 * carrying the panel's type and record id, saving the entry before uploading the file's content.
 */
package Tools.archive;

import app.contacts.AppUtils;
import Tools.widget.Dialogs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class AddButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	AddButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		// Zero or less means the record has not been saved yet, so no entry could be linked to it.
		if (panel.selectedId <= 0)
		{
			AppUtils.showErrorMessage(null, "Es wurde kein existierender Datensatz ausgewählt.\nEin neuer Datensatz muss zunächst abgespeichert werden, bevor Dateien zugewiesen werden können.");
			return;
		}
		JFileChooser fc;
		if (panel.currentDirectory.exists())
			fc = new JFileChooser(panel.currentDirectory);
		else
			fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setPreferredSize(new Dimension(800, 600));
		fc.setMultiSelectionEnabled(true);
		// Files are only added when the dialog is approved; a cancelled dialog adds nothing,
		// even if files were highlighted.
		if (fc.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION && fc.getSelectedFiles() != null)
		{
			panel.currentDirectory = fc.getCurrentDirectory();
			final File[] files = fc.getSelectedFiles();
			for (int i = 0; i < files.length; i++)
			{
				final File file = files[i];
				final String description = Dialogs.promptInput(panel, panel.resourceBundle.getString("MSG_INPUT_DESCRIPTION") + " " + file.getName(), null);
				// Cancelling a prompt ends the loop; files handled earlier stay archived and later
				// ones are skipped.
				if (description == null)
					return;
				final FileArchive archive = new FileArchive();
				archive.description = description;
				archive.type = panel.typeName; 
				archive.identId = panel.selectedId;
				archive.save();
				archive.uploadFile(file);
				// Refreshing per file shows each new row as soon as it exists.
				panel.refresh();
			}
		}
	}
}
