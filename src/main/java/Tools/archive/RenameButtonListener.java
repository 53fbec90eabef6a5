/*
 * Lets the user change the description of the selected archive entry, prompting with its file name
 * and current text, then saves it and reloads the list.
 */
package Tools.archive;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	RenameButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		final int id;
		final FileArchive archive;
		final String newDescription;
		if((id = panel.archiveHelper.getSelectedIdChecked(true, true)) <= 0 || (archive = FileArchive.findById(id, false)) == null)
			return;
		// A null result means the prompt was cancelled, so the stored description stays unchanged.
		if((newDescription  = Dialogs.promptInput(panel, panel.resourceBundle.getString("MSG_INPUT_DESCRIPTION") + " " + archive.filename, archive.description)) == null)
			return;
		archive.description = newDescription;
		archive.save();
		panel.refresh();
	}
}
