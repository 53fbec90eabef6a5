/*
 * Opens the selected archived file from a temporary copy and, once the user agrees, uploads that
 * edited copy back over the archived content.
 */
package Tools.archive;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	EditButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		final FileArchive archive;
		if((archive = panel.openForEditing()) == null)
			return;
		// Clears the selection only after openForEditing has read the row id.
		panel.archiveHelper.getTable().clearSelection();
		final int choice = AppUtils.showChoiceDialog("Datei ersetzen", "Die Datei wurde zur Bearbeitung geöffnet.\n\nSie haben jetzt die Möglichkeit, die Datei zu bearbeiten, abzuspeichern und anschließend\ndie archivierte Datei automatisch durch die bearbeitete Version zu ersetzen.", "Jetzt ersetzen", 0, true);
		// Choice 0 is the replace option; the temporary file that openForEditing stored on the
		// entry is uploaded, and a false result shows a save error.
		if (choice == 0)
			if (! archive.uploadFile(archive.file))
				AppUtils.showErrorMessage(null, "Fehler beim Speichern der Datei");
	}
}
